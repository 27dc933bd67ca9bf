/*
 * One package choice as Gson reads it, kept in public String fields and marked Serializable so it
 * can pass through Java serialization. Duration and quantity arrive as text, so users must parse
 * them.
 */
package com.solderia.milk.models.subscribe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelPackageSelection implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("packageDescription")
    public String packageDescription;

    @SerializedName("packageDuration")
    public String packageDuration;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("quantity")
    public String quantity;


}
