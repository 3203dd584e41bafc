/*
 * Sends the guard's current position to the server when the broadcast arrives, then re-arms the
 * schedule. onReceive goes straight to updateLatLongApi. That method puts the access token into a
 * query map for updateLatLong, plus the latitude and longitude when the shared AppGlobal.location
 * is set. StaticFunction.alarmFunction runs on every path: after the reply or failure when a
 * request is sent, or at once when no location is known.
 */
package com.tordania.becomeaguard.recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.StaticFunction;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulerReciever extends BroadcastReceiver {


    public SchedulerReciever() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        updateLatLongApi(context);
    }

    private void updateLatLongApi(final Context context) {

        HashMap<String, String> map = new HashMap<>();
        // String concatenation turns a null token into the text "null" instead of leaving the key
        // out.
        map.put("access_token", "" + StaticFunction.getAccessToken(context));
        if (AppGlobal.location != null) {
            map.put("latitude", "" + AppGlobal.location.getLatitude());
            map.put("longitude", "" + AppGlobal.location.getLongitude());

            // Keeps the broadcast alive until the reply, so the next alarm is set even in the
            // background.
            final PendingResult pendingResult = goAsync();
            RestClient.getModalApiService().updateLatLong(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    StaticFunction.alarmFunction(context);
                    // Each callback re-arms first and then ends the broadcast kept open by
                    // goAsync, so both paths call finish exactly once.
                    pendingResult.finish();
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    StaticFunction.alarmFunction(context);
                    pendingResult.finish();
                }
            });
        }else{
            StaticFunction.alarmFunction(context);
        }

    }
}
