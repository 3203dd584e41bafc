/*
 * Carries the figures of a finished booking, filled by Gson from JSON keys and passed between
 * Android components as a Parcelable. Every field is a String, so numbers such as rate, subTotal
 * and total arrive as text and are neither checked nor parsed here. The Parcel constructor and
 * writeToParcel move the same thirteen strings in the same order, and CREATOR rebuilds instances
 * from a Parcel through that constructor.
 */
package com.tordania.becomeaguard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingComplete implements Parcelable {
    @SerializedName("user_customer_id")
    @Expose
    public String user_customer_id;
    @SerializedName("book_guard_id")
    @Expose
    public String book_guard_id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("profile_pic")
    @Expose
    public String profilePic;
    @SerializedName("startTime")
    @Expose
    public String startTime;
    @SerializedName("endTime")
    @Expose
    public String endTime;
    @SerializedName("duration")
    @Expose
    public String duration;
    @SerializedName("billingHours")
    @Expose
    public String billingHours;
    @SerializedName("rate")
    @Expose
    public String rate;
    @SerializedName("subTotal")
    @Expose
    public String subTotal;
    @SerializedName("total")
    @Expose
    public String total;
    @SerializedName("book_fee")
    @Expose
    public String book_fee;
    /**
     * Filled from the JSON key book_fee_charges, which is separate from book_fee above.
     */
    @SerializedName("book_fee_charges")
    @Expose
    public String bookFeeCharegs;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping any two lines on
     * only one side would shift values, for example putting the name into book_guard_id.
     */
    public BookingComplete(Parcel in) {
        user_customer_id = in.readString();
        book_guard_id = in.readString();
        name = in.readString();
        profilePic = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        duration = in.readString();
        billingHours = in.readString();
        rate = in.readString();
        subTotal = in.readString();
        total = in.readString();
        book_fee = in.readString();
        bookFeeCharegs = in.readString();
    }

    /**
     * No-argument constructor for building an instance by hand or through Gson.
     */
    public BookingComplete(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_customer_id);
        dest.writeString(book_guard_id);
        dest.writeString(name);
        dest.writeString(profilePic);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(duration);
        dest.writeString(billingHours);
        dest.writeString(rate);
        dest.writeString(subTotal);
        dest.writeString(total);
        dest.writeString(book_fee);
        dest.writeString(bookFeeCharegs);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<BookingComplete> CREATOR = new Creator<BookingComplete>() {
        @Override
        public BookingComplete createFromParcel(Parcel in) {
            return new BookingComplete(in);
        }

        @Override
        public BookingComplete[] newArray(int size) {
            return new BookingComplete[size];
        }
    };
}
