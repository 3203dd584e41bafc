/*
 * Server reply for a single booking: a success code, a message and one Datum. The Datum stays null
 * when the data key is absent.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoBookingDetail {
    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("data")
    @Expose
    public Datum data;
}
