/*
 * Keeps the device's Firebase push token in local preferences and, for a logged-in user, on the
 * server. When Firebase issues a new token, onTokenRefresh posts it with the stored access token
 * through setRegId, but only if that access token is non-empty.
 */
package com.tordania.becomeaguard.fcm;

import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "TOKEN";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Send the token to the server only when the user is logged in.
        if (StaticFunction.getAccessToken(this) != null && !StaticFunction.getAccessToken(this).equals("")) {
            registerRegid(refreshedToken);
        }

        // Saved whether or not it was sent, so the latest token is always kept locally under
        // "push_token".
        Prefs.with(this).save("push_token", refreshedToken);
    }


    private void registerRegid(String regId) {

        HashMap<String, String> data = new HashMap<>();
        data.put("access_token", StaticFunction.getAccessToken(this));
        data.put("reg_id", regId);

        // The request runs asynchronously and both callbacks are empty, so neither success nor
        // failure changes anything here.
        RestClient.getModalApiService().setRegId(data).enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {

            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {

            }
        });
    }

}
