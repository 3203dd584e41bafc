/*
 * Gson-mapped bonded option with an id and a name, plus a local isSelected flag that starts false.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bonded {

    @SerializedName("bonded_id")
    @Expose
    public String bonded_id;
    @SerializedName("name")
    @Expose
    public String name;
    public boolean isSelected = false;
}
