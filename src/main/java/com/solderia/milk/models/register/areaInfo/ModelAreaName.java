/*
 * Gson target for an area-name reply. The status fields arrive as text, and the "response" array
 * fills areaNames with one AreaName per entry. Keys missing from the JSON leave fields null, or 0
 * for id.
 */
package com.solderia.milk.models.register.areaInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelAreaName {
    @SerializedName("responsecode")
    public String responsecode;

    @SerializedName("message")
    public String message;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("response")
    public List<AreaName> areaNames;

    public static class AreaName {
        @SerializedName("id")
        public int id;
        @SerializedName("area")
        public String area;

    }
}
