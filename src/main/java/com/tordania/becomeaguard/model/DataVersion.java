/*
 * Version pair sent by the server inside PojoVersion, with the current version and the forced
 * version held as plain strings.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataVersion {

    @SerializedName("current_version")
    @Expose
    public String current_version;
    @SerializedName("forced_version")
    @Expose
    public String forced_version;

}
