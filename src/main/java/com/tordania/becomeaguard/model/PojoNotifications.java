/*
 * Notification list reply with a success code and a message. The notifications list starts empty,
 * so it can be iterated before any JSON fills it.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PojoNotifications {
    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("notifications")
    @Expose
    public List<Notification> notifications = new ArrayList<>();

}
