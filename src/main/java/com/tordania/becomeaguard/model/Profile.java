/*
 * A guard's full profile as returned inside PojoLogin, mapped field by field from JSON by Gson.
 * Every scalar field is a string, including is_online, hourly_rate and dob. The lists hold the
 * guard's chosen services, operating modes, dress codes, images and bonded options.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Profile {

    @SerializedName("user_guard_id")
    @Expose
    public String user_guard_id;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("hourly_rate")
    @Expose
    public String hourly_rate;
    @SerializedName("country_code")
    @Expose
    public String country_code;
    @SerializedName("middle_name")
    @Expose
    public String middle_name;
    @SerializedName("phone_number")
    @Expose
    public String phone_number;
    @SerializedName("fb_id")
    @Expose
    public String fb_id;
    @SerializedName("is_online")
    @Expose
    public String is_online;
    @SerializedName("access_token")
    @Expose
    public String access_token;
    @SerializedName("first_name")
    @Expose
    public String first_name;
    @SerializedName("last_name")
    @Expose
    public String last_name;
    @SerializedName("profile_pic")
    @Expose
    public String profile_pic;
    @SerializedName("resume_headline")
    @Expose
    public String resume_headline;
    @SerializedName("services_list")
    @Expose
    public List<Services_list> services_list = new ArrayList<>();
    /**
     * Unlike services_list and guard_images, this list, dress_code and guard_bonded all start
     * null. Code reading them must check for null when the key is missing.
     */
    @SerializedName("operating_mode")
    @Expose
    public List<Operating_mode> operating_mode = null;
    @SerializedName("dress_code")
    @Expose
    public List<Dress_code> dress_code = null;
    @SerializedName("guard_images")
    @Expose
    public List<Image> guard_images = new ArrayList<>();
    @SerializedName("dob")
    @Expose
    public String dob;
    /**
     * Filled from the JSON key bonded, not from guard_bonded as in PojoServices.
     */
    @SerializedName("bonded")
    @Expose
    public List<Bonded> guard_bonded = null;


}
