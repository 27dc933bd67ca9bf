package com.solderia.milk.models.mysubscriptions;

import com.solderia.milk.models.products.ServerTime;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the user's subscriptions. "response" is one object with the active subscriptions and
 * the server clock, under the same keys as the other answers of user/subscription/list.
 */
public class Mysubs {

    @SerializedName("responsecode")
    private String responsecode;

    /**
     * "response" maps to one object here, not a list. A reply with an array under this key fails
     * to parse.
     */
    @SerializedName("response")
    private ModelChangeMySubscription modelChangeMySubscription;

    @SerializedName("message")
    private String message;

    public String getResponsecode() {
        return responsecode;
    }

    public ModelChangeMySubscription getModelChangeMySubscription() {
        return modelChangeMySubscription;
    }

    public String getMessage() {
        return message;
    }

    public static class ModelChangeMySubscription {

        /**
         * Gson matches keys case-sensitively, so these upper-case names must match the JSON
         * exactly.
         */
        @SerializedName("ACTIVESUBSCRIPTIONS")
        private List<ResponseItem> response;

        @SerializedName("SERVERTIME")
        private ServerTime serverTime;

        public List<ResponseItem> getResponse() {
            return response;
        }

        public ServerTime getServerTime() {
            return serverTime;
        }
    }
}
