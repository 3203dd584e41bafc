/*
 * Summary of a booking in progress, delivered by Gson in the on_going list of PojoMyBookings. It
 * carries a subset of Datum's fields under the same JSON keys, but unlike Datum it is not
 * Parcelable.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class On_going {
    @SerializedName("user_customer_id")
    @Expose
    public String user_customer_id;
    @SerializedName("book_guard_id")
    @Expose
    public String book_guard_id;
    @SerializedName("start_date")
    @Expose
    public String start_date;
    @SerializedName("start_time")
    @Expose
    public String start_time;
    /**
     * Mapped from first_name, as in Datum.
     */
    @SerializedName("first_name")
    @Expose
    public String name;
    @SerializedName("profile_pic")
    @Expose
    public String profile_pic;
    @SerializedName("book_fee")
    @Expose
    public String book_fee;
    @SerializedName("charge_rate")
    @Expose
    public String charge_rate;
    @SerializedName("book_guard_details_id")
    @Expose
    public String book_guard_details_id;
}
