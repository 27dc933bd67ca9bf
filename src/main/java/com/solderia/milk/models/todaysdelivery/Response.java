/*
 * Maps the body of a JSON reply onto private fields that Gson fills by reflection from upper-case
 * keys. There are no setters or constructors, so the fields change only during parsing. The count
 * and the flags are primitives and read as 0 or false when a key is missing, while the lists and
 * the date object stay null, so callers null-check them before iterating. The nested
 * SignUpBonusProduct type describes each entry of the SIGNUPBONUSPRODUCT array, and every getter
 * hands back the parsed object itself.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Response {

    /**
     * Primitive int: a missing or null CARTCOUNT leaves 0, which looks the same as an empty cart.
     */
    @SerializedName("CARTCOUNT")
    private int CARTCOUNT;

    /**
     * Gson builds an ArrayList for this List-typed field; it stays null, not empty, when the key
     * is absent.
     */
    @SerializedName("PRODUCTDELIVERY")
    private List<ProductDeliveryItem> PRODUCTDELIVERY;

    @SerializedName("DATE")
    private ModelDate DATE;

    /**
     * Only the annotation string ties the LOCATIONSET key to this field. Renaming the field or its
     * isLocation() getter is harmless, but editing the string breaks the mapping.
     */
    @SerializedName("LOCATIONSET")
    private boolean isLocation;

    @SerializedName("SIGNUPBONUS")
    private boolean SIGNUPBONUS;

    @SerializedName("FEEDBACK")
    private List<ModelFeedBack> FEEDBACK;

    @SerializedName("SUBSCRIPTIONDELIVERY")
    private List<SubscriptionDeliveryItem> SUBSCRIPTIONDELIVERY;

    /**
     * Declared as ArrayList rather than List, so Gson creates exactly that class and the getter
     * can expose it without a cast.
     */
    @SerializedName("SIGNUPBONUSPRODUCT")
    private ArrayList<SignUpBonusProduct> SignUpBonusProductList;

    /**
     * Returns the live list, so adding or removing items changes what every later caller of this
     * Response sees.
     */
    public List<ProductDeliveryItem> getPRODUCTDELIVERY() {
        return PRODUCTDELIVERY;
    }

    public ModelDate getDATE() {
        return DATE;
    }

    public boolean getSIGNUPBONUS() {
        return SIGNUPBONUS;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public List<SubscriptionDeliveryItem> getSUBSCRIPTIONDELIVERY() {
        return SUBSCRIPTIONDELIVERY;
    }

    public List<ModelFeedBack> getFEEDBACK() {
        return FEEDBACK;
    }

    public int getCARTCOUNT() {
        return CARTCOUNT;
    }


    public ArrayList<SignUpBonusProduct> getSignUpBonusProductList() {
        return SignUpBonusProductList;
    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing Response, as in
     * outer.new SignUpBonusProduct(). Boolean and Long wrappers let a missing key show up as null,
     * and unboxing such a value into boolean or long throws NullPointerException.
     */
    public class SignUpBonusProduct {

        @SerializedName("createdAt")
        private String mCreatedAt;

        @SerializedName("description")
        private String mDescription;

        @SerializedName("enableForSubscription")
        private Boolean mEnableForSubscription;

        @SerializedName("enabled")
        private Boolean mEnabled;

        @SerializedName("id")
        private Long mId;

        @SerializedName("imageURL")
        private String mImageURL;

        @SerializedName("locationID")
        private Long mLocationID;

        @SerializedName("maxDaysAllow")
        private Long mMaxDaysAllow;

        @SerializedName("maxQuantity")
        private Long mMaxQuantity;

        @SerializedName("metric")
        private String mMetric;

        @SerializedName("minQuantity")
        private Long mMinQuantity;

        @SerializedName("name")
        private String mName;

        @SerializedName("netWeight")
        private String mNetWeight;

        /**
         * The prepaid and postpaid groups each carry their own enabled flag, quantity bounds and
         * price, beside the general minQuantity, maxQuantity and price. Nothing here chooses
         * between them, so the caller decides which set applies.
         */
        @SerializedName("postpaidEnabled")
        private Boolean mPostpaidEnabled;

        @SerializedName("postpaidMaxQuantity")
        private Long mPostpaidMaxQuantity;

        @SerializedName("postpaidMinQuantity")
        private Long mPostpaidMinQuantity;

        @SerializedName("postpaidPrice")
        private String mPostpaidPrice;

        @SerializedName("prepaidEnabled")
        private Boolean mPrepaidEnabled;

        @SerializedName("prepaidMaxQuantity")
        private Long mPrepaidMaxQuantity;

        @SerializedName("prepaidMinQuantity")
        private Long mPrepaidMinQuantity;

        @SerializedName("prepaidPrice")
        private String mPrepaidPrice;

        /**
         * Prices and taxPercentage are kept as text: a caller summing prices must parse each one
         * and expect null when a key was missing.
         */
        @SerializedName("price")
        private String mPrice;

        /**
         * Stored as sent and never used for sorting, so entries keep the order of the JSON array.
         */
        @SerializedName("productOrderIndex")
        private Long mProductOrderIndex;

        @SerializedName("shortName")
        private String mShortName;

        @SerializedName("taxPercentage")
        private String mTaxPercentage;

        @SerializedName("updatedAt")
        private String mUpdatedAt;

        public String getmCreatedAt() {
            return mCreatedAt;
        }

        public String getmDescription() {
            return mDescription;
        }

        public Boolean getmEnableForSubscription() {
            return mEnableForSubscription;
        }

        public Boolean getmEnabled() {
            return mEnabled;
        }

        public Long getmId() {
            return mId;
        }

        public String getmImageURL() {
            return mImageURL;
        }

        public Long getmLocationID() {
            return mLocationID;
        }

        public Long getmMaxDaysAllow() {
            return mMaxDaysAllow;
        }

        public Long getmMaxQuantity() {
            return mMaxQuantity;
        }

        public String getmMetric() {
            return mMetric;
        }

        public Long getmMinQuantity() {
            return mMinQuantity;
        }

        public String getmName() {
            return mName;
        }

        public String getmNetWeight() {
            return mNetWeight;
        }

        public Boolean getmPostpaidEnabled() {
            return mPostpaidEnabled;
        }

        public Long getmPostpaidMaxQuantity() {
            return mPostpaidMaxQuantity;
        }

        public Long getmPostpaidMinQuantity() {
            return mPostpaidMinQuantity;
        }

        public String getmPostpaidPrice() {
            return mPostpaidPrice;
        }

        public Boolean getmPrepaidEnabled() {
            return mPrepaidEnabled;
        }

        public Long getmPrepaidMaxQuantity() {
            return mPrepaidMaxQuantity;
        }

        public Long getmPrepaidMinQuantity() {
            return mPrepaidMinQuantity;
        }

        public String getmPrepaidPrice() {
            return mPrepaidPrice;
        }

        public String getmPrice() {
            return mPrice;
        }

        public Long getmProductOrderIndex() {
            return mProductOrderIndex;
        }

        public String getmShortName() {
            return mShortName;
        }

        public String getmTaxPercentage() {
            return mTaxPercentage;
        }

        public String getmUpdatedAt() {
            return mUpdatedAt;
        }
    }
}
