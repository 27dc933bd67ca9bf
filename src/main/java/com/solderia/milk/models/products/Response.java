/*
 * Payload with the product list, server clock and cart count, filled by Gson from upper-case keys.
 * It is Serializable, like ProductListItem and ServerTime, so the object graph can be
 * Java-serialized.
 */
package com.solderia.milk.models.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Response implements Serializable {
    @SerializedName("PRODUCTLIST")
    private ArrayList<ProductListItem> productList;

    @SerializedName("SERVERTIME")
    private ServerTime serverTime;

    @SerializedName("CARTCOUNT")
    private String cartCount;

    public ServerTime getServerTime() {
        return serverTime;
    }

    public ArrayList<ProductListItem> getProductList() {
        return productList;
    }

    public String getCartCount() {
        return cartCount;
    }
}
