/*
 * Declares the server endpoints as a Retrofit interface. RestClient turns it into an
 * implementation whose methods each return a Call for the caller to enqueue, as SchedulerReciever
 * does with updateLatLong. Every method is a POST to a path resolved against the base URL from
 * Config, and Gson parses each response into the named Pojo type. Parameters travel three ways:
 * @QueryMap puts the map into the URL query string, @FormUrlEncoded with @FieldMap sends it as a
 * form body, and @Multipart sends text parts from @PartMap plus file parts.
 */
package com.tordania.becomeaguard.retrofit;

import com.tordania.becomeaguard.model.PojoBookingDetail;
import com.tordania.becomeaguard.model.PojoBookingReq;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.PojoMyBookings;
import com.tordania.becomeaguard.model.PojoNotifications;
import com.tordania.becomeaguard.model.PojoServices;
import com.tordania.becomeaguard.model.PojoSignup;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.model.PojoVersion;
import com.tordania.becomeaguard.model.SubmitReport;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface Api {

    /**
     * Query-map endpoints like this one place every value in the map into the request URL, so the
     * server reads them as query parameters of the POST rather than from a body.
     */
    @POST("api/guard/signup1")
    Call<PojoSignup> signUp1(@QueryMap HashMap<String, String> data);

    @FormUrlEncoded
    @POST("api/guard/signup2")
    Call<PojoSignup> signStep2(@FieldMap HashMap<String, String> data);

    @Multipart
    @POST("api/guard/signup3")
    Call<PojoSignup> signUpStep2(@PartMap HashMap<String, RequestBody> data,
                                 @Part MultipartBody.Part part1,
                                 @Part MultipartBody.Part part2,
                                 @Part MultipartBody.Part part3,
                                 @Part MultipartBody.Part part4,
                                 @Part MultipartBody.Part part5,
                                 @Part("bonded_id") Integer bonded_id);

    /**
     * These overloads and the two signUpStep2 variants all post to the same signup3 endpoint. Java
     * picks one by argument count, so the three-, four- and five-file versions differ only in how
     * many file parts the server receives.
     */
    @Multipart
    @POST("api/guard/signup3")
    Call<PojoSignup> signUpStep2WithoutPermit(@PartMap HashMap<String, RequestBody> data,
                                              @Part MultipartBody.Part part1,
                                              @Part MultipartBody.Part part2,
                                              @Part MultipartBody.Part part3,
                                              @Part("bonded_id") Integer bonded_id);

    @Multipart
    @POST("api/guard/signup3")
    Call<PojoSignup> signUpStep2WithoutPermit(@PartMap HashMap<String, RequestBody> data,
                                              @Part MultipartBody.Part part1,
                                              @Part MultipartBody.Part part2,
                                              @Part MultipartBody.Part part3,
                                              @Part MultipartBody.Part part4,
                                              @Part("bonded_id") Integer bonded_id);

    @Multipart
    @POST("api/guard/signup3")
    Call<PojoSignup> signUpStep2(@PartMap HashMap<String, RequestBody> data,
                                 @Part MultipartBody.Part part1,
                                 @Part MultipartBody.Part part2,
                                 @Part MultipartBody.Part part3,
                                 @Part MultipartBody.Part part4,
                                 @Part("bonded_id") Integer bonded_id);

    /**
     * signUp3 and signUp4 share this endpoint and signature, so either can be called.
     */
    @POST("api/guard/signup4")
    Call<PojoLogin> signUp3(@QueryMap HashMap<String, String> data);

    @POST("api/guard/signup4")
    Call<PojoLogin> signUp4(@QueryMap HashMap<String, String> data);

    @POST("api/guard/login")
    Call<PojoLogin> login(@QueryMap HashMap<String, String> data);

    @POST("api/guard/forgot-password")
    Call<PojoSuccess> forgotPassword(@QueryMap HashMap<String, String> data);

    /**
     * Unlike most endpoints here, online and checkVersion send their map as a form body.
     */
    @FormUrlEncoded
    @POST("api/guard/online")
    Call<PojoSuccess> online(@FieldMap HashMap<String, String> data);

    @POST("api/guard/guard-notifications")
    Call<PojoNotifications> getNotifications(@QueryMap HashMap<String, String> data);

    @POST("api/guard/my-bookings")
    Call<PojoMyBookings> myBookings(@QueryMap HashMap<String, String> data);

    @POST("api/guard/change-password")
    Call<PojoSuccess> changePassword(@QueryMap HashMap<String, String> data);

    @POST("api/guard/cancel-booking")
    Call<PojoSuccess> cancelBooking(@QueryMap HashMap<String, String> data);

    @POST("api/guard/guard-requests")
    Call<PojoBookingReq> getRequests(@QueryMap HashMap<String, String> data);

    @POST("api/guard/logout")
    Call<PojoSuccess> logout(@QueryMap HashMap<String, String> data);

    @POST("api/guard/booking-details")
    Call<PojoBookingDetail> getBookingDetail(@QueryMap HashMap<String, String> data);

    @POST("api/guard/start-booking")
    Call<PojoSuccess> startBooking(@QueryMap HashMap<String, String> data);

    /**
     * The whole SubmitReport object is serialized by Gson into a JSON body instead of being sent
     * as a parameter map.
     */
    @POST("api/guard/submit-report")
    Call<PojoSuccess> submitReport(@Body SubmitReport submitReport);

    @POST("api/guard/end-booking")
    Call<PojoSuccess> endBooking(@QueryMap HashMap<String, String> data);

    /**
     * Paths are relative, so this one and email-validation below hang directly off the base URL
     * without the api/guard prefix.
     */
    @POST("api/add-guard-account")
    Call<PojoSuccess> addAccount(@QueryMap HashMap<String, String> data);

    @POST("api/guard/reg-id")
    Call<PojoSuccess> setRegId(@QueryMap HashMap<String, String> data);

    @POST("api/guard/accept-reject")
    Call<PojoSuccess> acceptRejectBooking(@QueryMap HashMap<String, String> data);

    @POST("email-validation")
    Call<PojoSuccess> checkEmail(@QueryMap HashMap<String, String> data);

    /**
     * Takes no arguments, so the request carries no parameters at all.
     */
    @POST("api/guard/services")
    Call<PojoServices> guardServices();

    @Multipart
    @POST("api/guard/guard-profile")
    Call<PojoLogin> editProfile(@PartMap HashMap<String, RequestBody> data, @Part("bonded_id") Integer bonded_id);

    /**
     * Same endpoint as editProfile, with an added profile_pic file part for a new picture.
     */
    @Multipart
    @POST("api/guard/guard-profile")
    Call<PojoLogin> editProfileImage(@PartMap HashMap<String, RequestBody> data, @Part MultipartBody.Part profile_pic, @Part("bonded_id") Integer bonded_id);

    /**
     * SchedulerReciever calls this only when a location is known, passing access_token, latitude
     * and longitude as query parameters.
     */
    @POST("api/guard/guard-lat-long")
    Call<PojoSuccess> updateLatLong(@QueryMap HashMap<String, String> data);

    @FormUrlEncoded
    @POST("version-list")
    Call<PojoVersion> checkVersion(@FieldMap HashMap<String, String> dataMap);
}
