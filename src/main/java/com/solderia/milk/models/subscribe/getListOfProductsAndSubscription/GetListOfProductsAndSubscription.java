/*
 * Gson target for a combined reply. The top level keeps status code, message and timestamp, and
 * "response" is one object whose upper-case keys PRODUCTLIST and ACTIVESUBSCRIPTIONS fill a
 * product list and an active-subscription list. Callers go through getResponse() and then the list
 * getters; if response or either key is absent, the matching getter returns null.
 */
package com.solderia.milk.models.subscribe.getListOfProductsAndSubscription;

import com.solderia.milk.models.mysubscriptions.ResponseItem;
import com.solderia.milk.models.products.ProductListItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetListOfProductsAndSubscription {

    @SerializedName("responsecode")
    private String responsecode;

    @SerializedName("response")
    private Response response;

    @SerializedName("message")
    private String message;

    @SerializedName("timestamp")
    private String timestamp;

    public String getResponsecode() {
        return responsecode;
    }

    public Response getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public class Response {

        @SerializedName("PRODUCTLIST")
        private List<ProductListItem> productList;

        /**
         * Declared as ArrayList rather than List, so Gson creates an ArrayList and callers can use
         * it where that concrete type is required.
         */
        @SerializedName("ACTIVESUBSCRIPTIONS")
        private ArrayList<ResponseItem> subscriptionList;

        public List<ProductListItem> getProductList() {
            return productList;
        }

        public ArrayList<ResponseItem> getSubscriptionList() {
            return subscriptionList;
        }
    }
}
