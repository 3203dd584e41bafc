// Stand-in for the Facebook SDK's AccessToken: holds the signed-in profile.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private static AccessToken current;

    /**
     * Unlike the SDK's token, this holds profile JSON.
     */
    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    JSONObject getProfile() {
        return profile;
    }
}
