/*
 * One service option, with its id and name from JSON, plus an isSelected flag that starts false
 * for local selection.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Service {
    @SerializedName("service_id")
    @Expose
    public String service_id;
    @SerializedName("service_name")
    @Expose
    public String service_name;
    public boolean isSelected = false;
}
