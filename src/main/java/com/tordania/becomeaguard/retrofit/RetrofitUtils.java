package com.tordania.becomeaguard.retrofit;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the parts of the multipart requests in Api.
 */
public class RetrofitUtils {

    public static RequestBody stringToRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * The file goes under the form name partName, with its own file name.
     */
    public static MultipartBody.Part imageToRequestBody(File file, String partName) {
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
