/*
 * Shows a web page given through the EXTRA_URL extra and completes an account connection from it.
 * The WebView runs JavaScript and keeps all navigation inside itself, and a progress bar follows
 * each page load. When a finished page's URL starts with the base URL plus the account-details
 * path and its code parameter, the code is sent with the user's access token to the addAccount
 * API. On success the "is_account_setup" preference is set to "1", and the screen closes after the
 * success dialog. Back and the toolbar's home button both close it with a slide-down animation.
 */
package com.tordania.becomeaguard.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.Config;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.Log;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Intent key callers must set to the page to open; its value is passed to loadUrl unchanged.
     */
    public static final String EXTRA_URL = "extra_url";
    private static final String TAG = "WebViewActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Looked up with findViewById rather than bound, and used by the WebViewClient callbacks.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        settoolbar();
        WebView myWebView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // The cache mode prefers cached copies, but the cache is cleared a moment later, so the
        // first load comes from the network.
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.clearHistory();
        myWebView.clearCache(true);
        myWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this WebView
                view.loadUrl(url);
                // Returning true after loading the URL here tells the WebView that the app handled
                // the request itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar appears for each page start, including redirects, and hides again in
                // onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                Log.i(TAG, "Page finished");
                // The account authorization redirect carries the code as a query parameter
                if(url != null && url.startsWith(Config.getBaseURL()+"account-details?scope=read_write&code=")) {
                    Log.i(TAG, "URL matches");
                    // Example: with base URL B, a finished page at B +
                    // "account-details?scope=read_write&code=abc" gives the code "abc", which is
                    // then sent to the server.
                    Uri uri = Uri.parse(url);
                    if(uri != null) {
                        Log.i(TAG, "URI non-null");
                        try {
                            String code = uri.getQueryParameter("code");
                            Log.i(TAG, "Code received");
                            addAccount(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar has run on the line
        // above.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_grey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break, so control goes on to the super call; onBackPressed has already
            // finished the activity by then.
            case android.R.id.home: {
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void addAccount(String code) {

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        // When offline, the no-internet dialog is shown and the received code is not sent
        // anywhere.
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("code", "" + code);
            hashMap.put("access_token", "" + StaticFunction.getAccessToken(this));
            Call<PojoSuccess> call = RestClient.getModalApiService().addAccount(hashMap);
            call.enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(WebViewActivity.this, response.body().success)) {
                            // The flag is saved before the dialog appears, so it holds even if the
                            // user leaves without tapping the dialog's button.
                            Prefs.with(WebViewActivity.this).save("is_account_setup", "1");
                            GeneralFunctions.handleSuccess(WebViewActivity.this, response.body().msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes this screen through the same animated exit as the
                                    // back button.
                                    onBackPressed();
                                }
                            });
                        } else {
                            GeneralFunctions.handleError(WebViewActivity.this, response.body().msg);
                        }

                    } else {
                        GeneralFunctions.handleError(WebViewActivity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(WebViewActivity.this, t.getMessage());
                }
            });


        } else {
            connectionDetector.showNoInternetDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish to take effect: the screen below stays
        // still while this one slides down.
        finish();
        overridePendingTransition(R.anim.anim_nothing, R.anim.down_to_bottom);
    }
}
