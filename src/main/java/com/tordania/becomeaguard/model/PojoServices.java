/*
 * Reply carrying the selectable option lists for a guard profile: services, operating modes, dress
 * codes and bonded options. Each element carries its own isSelected flag for local selection.
 * Every list starts empty, and guard_bonded is filled from the JSON key guard_bonded.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PojoServices {
    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("services")
    @Expose
    public List<Service> services = new ArrayList<>();
    @SerializedName("operating_modes")
    @Expose
    public List<Operating_mode> operating_modes = new ArrayList<>();
    @SerializedName("dress_code")
    @Expose
    public List<Dress_code> dress_code = new ArrayList<>();

    @SerializedName("guard_bonded")
    @Expose
    public List<Bonded> guard_bonded = new ArrayList<>();
}
