/*
 * Login reply from the server: a success code, a message, the guard Profile, and account flags
 * such as approve, first_login and form_status.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoLogin {

    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("profile")
    @Expose
    public Profile profile;
    /**
     * This is a primitive int, so it reads as 0 when the key is absent. Profile keeps its own
     * is_online as a string.
     */
    @SerializedName("is_online")
    @Expose
    public int is_online;
    @SerializedName("user_guard_id")
    @Expose
    public String user_guard_id;

    @SerializedName("approve")
    @Expose
    public String approve = "";

    @SerializedName("first_login")
    @Expose
    public String first_login;

    @SerializedName("form_status")
    @Expose
    public String formStatus;
}
