/*
 * Describes one booking as it arrives in server JSON and as it travels between Android components
 * in a Parcel. Gson fills the annotated fields, and the JSON key first_name lands in name. The
 * Parcel constructor and writeToParcel copy twenty-three strings and then the image list, always
 * in one fixed order. The class appears alone in PojoBookingDetail and in lists in PojoBookingReq
 * and PojoMyBookings, so a field added here shows up in each of those responses. Because the
 * Parcel constructor is protected, CREATOR is how outside code rebuilds an instance.
 */
package com.tordania.becomeaguard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Datum implements Parcelable {

    @SerializedName("book_guard_id")
    @Expose
    public String book_guard_id;
    @SerializedName("user_customer_id")
    @Expose
    public String user_customer_id;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("first_name")
    @Expose
    public String name;
    @SerializedName("profile_pic")
    @Expose
    public String profile_pic;
    @SerializedName("booking_start_date")
    @Expose
    public String booking_start_date;
    @SerializedName("booking_start_time")
    @Expose
    public String booking_start_time;
    /**
     * Starts as an empty string, but the Parcel constructor replaces it with whatever was written,
     * which is null if null was written.
     */
    @SerializedName("reccurring_event")
    @Expose
    public String reccurring_event = "";
    @SerializedName("phone_number")
    @Expose
    public String phone_number;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("book_fee")
    @Expose
    public String book_fee;
    @SerializedName("actual_start_date1")
    @Expose
    public String actual_start_date1;
    @SerializedName("actual_start_time1")
    @Expose
    public String actual_start_time1;
    @SerializedName("actual_start_date")
    @Expose
    public String actual_start_date;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("actual_start_time")
    @Expose
    public String actual_start_time;
    @SerializedName("book_guard_details_id")
    @Expose
    public String book_guard_details_id;

    @SerializedName("start_date")
    @Expose
    public String start_date;

    @SerializedName("start_time")
    @Expose
    public String start_time;

    /**
     * Starts empty rather than null. Only the Parcel path sets it to null, when the flag byte it
     * reads is not 0x01.
     */
    @SerializedName("images")
    @Expose
    public List<Image> images = new ArrayList<>();

    @SerializedName("charge_rate")
    @Expose
    public String charge_rate;

    @SerializedName("booking_status")
    @Expose
    public String booking_status = "";

    @SerializedName("details")
    @Expose
    public String details;

    /**
     * Must read in exactly the order writeToParcel writes. The images list comes last, behind a
     * one-byte flag that records whether the list was null.
     */
    protected Datum(Parcel in) {
        id = in.readString();
        actual_start_date = in.readString();
        actual_start_time = in.readString();
        book_guard_id = in.readString();
        user_customer_id = in.readString();
        address = in.readString();
        name = in.readString();
        profile_pic = in.readString();
        booking_start_date = in.readString();
        booking_start_time = in.readString();
        reccurring_event = in.readString();
        phone_number = in.readString();
        book_fee = in.readString();
        actual_start_date1 = in.readString();
        actual_start_time1 = in.readString();
        longitude = in.readString();
        book_guard_details_id = in.readString();
        latitude = in.readString();
        start_date = in.readString();
        start_time = in.readString();
        charge_rate = in.readString();
        booking_status = in.readString();
        details = in.readString();
        // 0x01 means a list follows, even an empty one. Any other byte, such as the 0x00 written
        // for null, leaves images null.
        if (in.readByte() == 0x01) {
            images = new ArrayList<Image>();
            in.readList(this.images, Image.class.getClassLoader());
        } else {
            images = null;
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads the fields
        dest.writeString(id);
        dest.writeString(actual_start_date);
        dest.writeString(actual_start_time);
        dest.writeString(book_guard_id);
        dest.writeString(user_customer_id);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(profile_pic);
        dest.writeString(booking_start_date);
        dest.writeString(booking_start_time);
        dest.writeString(reccurring_event);
        dest.writeString(phone_number);
        dest.writeString(book_fee);
        dest.writeString(actual_start_date1);
        dest.writeString(actual_start_time1);
        dest.writeString(longitude);
        dest.writeString(book_guard_details_id);
        dest.writeString(latitude);
        dest.writeString(start_date);
        dest.writeString(start_time);
        dest.writeString(charge_rate);
        dest.writeString(booking_status);
        dest.writeString(details);
        // The flag byte keeps null and empty apart. A null list writes only 0x00, while an empty
        // list writes 0x01 followed by a list of size zero.
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList can only write elements of types a Parcel supports, so each Image must be
            // one of those.
            dest.writeList(images);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };
}
