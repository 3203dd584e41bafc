/*
 * Reply for a guard's bookings. The data field is a list of lists of Datum, matching nested JSON
 * arrays, and on_going lists the bookings in progress.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PojoMyBookings {

    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("msg")
    @Expose
    public String msg;
    /**
     * Starts empty, not null.
     */
    @SerializedName("account_id")
    @Expose
    public String account_id = "";
    @SerializedName("data")
    @Expose
    public List<List<Datum>> data = new ArrayList<>();
    @SerializedName("on_going")
    @Expose
    public List<On_going> on_going = new ArrayList<>();
}
