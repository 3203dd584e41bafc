/*
 * One notification entry from the server, read by Gson inside PojoNotifications. Every field is a
 * string, including is_read, so any read check compares text rather than a boolean.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("notification_id")
    @Expose
    public String notification_id;
    /**
     * Filled from the JSON key first_name.
     */
    @SerializedName("first_name")
    @Expose
    public String name;
    @SerializedName("profile_pic")
    @Expose
    public String profile_pic;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("book_guard_id")
    @Expose
    public String book_guard_id;
    @SerializedName("book_guard_details_id")
    @Expose
    public String book_guard_details_id;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("is_read")
    @Expose
    public String is_read;
    @SerializedName("other_id")
    @Expose
    public String other_id;
}
