/*
 * Signup reply holding a success code, a message, user_guard_id as userGuardId, and form_status as
 * formStatus.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoSignup {

    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("user_guard_id")
    @Expose
    public String userGuardId;

    @SerializedName("form_status")
    @Expose
    public String formStatus;

}
