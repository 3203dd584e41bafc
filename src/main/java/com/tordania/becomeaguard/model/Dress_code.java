/*
 * One dress code choice from the server, with its id and name, plus an isSelected flag that starts
 * false for local selection.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dress_code {

    @SerializedName("dress_code_id")
    @Expose
    public String dress_code_id;
    @SerializedName("dress_code_name")
    @Expose
    public String dress_code_name;

    public boolean isSelected = false;

}
