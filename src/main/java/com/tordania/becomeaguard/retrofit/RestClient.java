/*
 * Builds the Retrofit implementation of Api on first use and caches it in a static field, so every
 * later call shares one client and base URL. Config.getBaseURL is read only at that first build,
 * so later changes to the mode or system property don't affect it.
 */
package com.tordania.becomeaguard.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {


    private static Api apiServiceModel;


    public static Api getModalApiService() {

        if (apiServiceModel == null) {

            OkHttpClient httpClient = new OkHttpClient();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Config.getBaseURL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.newBuilder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build())
                    .build();

            apiServiceModel = retrofit.create(Api.class);
        }

        return apiServiceModel;
    }



}
