/*
 * Chooses the server base URL and bank setup link from the fixed appMode. getBaseURL runs init to
 * set both static fields for that mode, then lets the becomeaguard.base_url system property
 * replace the base URL. BANK_SETUP_URL stays null until getBaseURL has been called once, since
 * only that path runs init.
 */
package com.tordania.becomeaguard.retrofit;

public class Config  {
    public static String getStripeBankSetupUrl() {
        return BANK_SETUP_URL;
    }

    private static String BANK_SETUP_URL;

    public enum AppMode{
        DEV,TEST,LIVE
    }
    static String BASE_URL = "";

    static AppMode appMode = AppMode.LIVE;


    public static String getBaseURL() {
        // Because init runs on every call, BASE_URL is first reset from the mode, so a property
        // that is later cleared no longer applies.
        init(appMode);
        // A base URL given as a system property (e.g. a stub server on this machine) wins.
        BASE_URL = System.getProperty("becomeaguard.base_url", BASE_URL);
        return BASE_URL;
    }

    private static void init(AppMode appMode) {
        switch (appMode){
            case DEV:
                BASE_URL="https://app.sentryhub.example/service_api_dev/public/";
                BANK_SETUP_URL = "https://connect.stripe.com/oauth/authorize?response_type=code&client_id=YOUR_STRIPE_CLIENT_ID_DEV&scope=read_write";
                break;
            case LIVE:
                BASE_URL="https://app.sentryhub.example/service_api/public/";
                BANK_SETUP_URL = "https://connect.stripe.com/oauth/authorize?response_type=code&client_id=YOUR_STRIPE_CLIENT_ID_LIVE&scope=read_write";
                break;
            case TEST:
                BASE_URL="http://192.168.100.12:8080";
                BANK_SETUP_URL = "https://connect.stripe.com/oauth/authorize?response_type=code&client_id=YOUR_STRIPE_CLIENT_ID_DEV&scope=read_write";
                break;
        }

    }


    public static String getSenderNumber() {
        return "55555";
    }


}
