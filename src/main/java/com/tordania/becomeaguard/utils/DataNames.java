/*
 * Shared constants: intent-extra and preference keys, tab tags, activity request codes, a photo
 * directory path and image URL built once when the class loads, and the API status codes that
 * GeneralFunctions.isSuccess interprets.
 */
package com.tordania.becomeaguard.utils;

import android.os.Environment;

import com.tordania.becomeaguard.retrofit.Config;

public class DataNames
{
    /**
     * Evaluated once at class initialisation, under the external storage root.
     */
    public static final String LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS =
            Environment.getExternalStorageDirectory() + "/GuardGrabber/User/GuardGrabber/";
    public static final String LOCAL_FILE_PREFIX = "file://";
    public static final String NOTIFICATION = "notification";
    public static final String INTENT_IMAGE_LIST = "image_list";
    public static final String POSITION = "position";
    public static final String BOOKINGS = "bookings";

    public static final String TAB1 = "HOME";
    public static final String TAB2 = "REST";
    public static final String TAB3 = "IRONDETAILPICKUP";

    public static final String EMAIL_ID = "emailId";
    public static final String PASSWORD = "password";
    public static final String FULL_NAME = "full name";
    public static final String GUARDID = "guardId";
    public static final String IS_ACCOUNT_SETUP = "is_account_setup";
    public static final String USER_DATA = "user_data";
    public static final String PUSH_TOKEN = "push_token";
    public static final String BOOK_GUARD_DETAILS_ID = "book_guard_details_id";


    /**
     * Request codes that tell a camera result apart from a gallery result.
     */
    public static final int CAMERA_REQUEST = 1888;
    public static final int GALLERY_REQUEST = 1;

    /**
     * Built from Config.getBaseURL() once, when DataNames is first loaded.
     */
    public static final String IMAGE_URL = Config.getBaseURL() + "resize/";

    /**
     * isSuccess treats only SUCCESS as success, and TOKEN_EXPIRED also triggers a logout.
     */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;
    public static final int TOKEN_EXPIRED = 2;

}
