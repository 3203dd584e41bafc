/*
 * Collects up to three referral entries in a list and posts them with the stored guard id to the
 * signUp4 endpoint, then opens the next screen chosen by the returned formStatus. onCreate binds
 * the views, sets up the toolbar and fonts, and seeds pool with one blank entry for ReferAdapter
 * to show. Each tap on refer appends another blank entry until the adapter reports three items.
 * Tapping tvNext picks flag 2 or 1 from the adapter's isFlag, checks each contact's length,
 * serializes the adapter's referList with Gson and sends it. On success the callback saves the
 * returned guard id and the login payload in Prefs before it navigates.
 */
package com.tordania.becomeaguard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.ReferAdapter;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.ReferData;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpStep4Activity extends AppCompatActivity {

    /**
     * Passed to ReferAdapter in initialize; onClick appends blank entries here and then notifies
     * the adapter.
     */
    List<String> pool = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvRefer)
    RecyclerView rvRefer;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.refer)
    TextView refer;

    /**
     * Created in initialize over pool; onClick and stepFourthApi read its item count, isFlag and
     * referList, so initialize must run before any click can reach them.
     */
    private ReferAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_step4);
        // Binding has to come first, because settoolbar, settypeface and initialize all
        // dereference the bound view fields.
        ButterKnife.bind(this);
        settoolbar();
        settypeface();
        initialize();
    }

    private void initialize() {
        rvRefer.setLayoutManager(new LinearLayoutManager(this));
        // Starts the list with one blank row so one referral field is shown at once; the first
        // refer tap then brings the count to 2.
        pool.add("");
        mAdapter = new ReferAdapter(this, pool);
        rvRefer.setAdapter(mAdapter);
    }

    private void settypeface() {
        tvTitle.setTypeface(AppGlobal.medium);
        tvNext.setTypeface(AppGlobal.semi_bold);
        tvStep1.setTypeface(AppGlobal.medium);

        refer.setTypeface(AppGlobal.medium);
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so these calls act
        // on it.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_grey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and is handled the same as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tvNext, R.id.refer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refer:
                // Caps the list at three rows: from the initial 1 row, a first tap gives 2 and a
                // second gives 3, and that second tap also hides refer so no further tap can
                // arrive.
                if (mAdapter.getItemCount() != 3) {
                    pool.add("");
                    // The new row's index is size minus one, e.g. 2 after the second tap;
                    // notifying only that insertion adds one row without rebinding the others.
                    mAdapter.notifyItemInserted(pool.size() - 1);
                    if (mAdapter.getItemCount() == 3) {
                        refer.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tvNext:
                // The adapter's isFlag decides the flag value that is sent: 2 when it is true, 1
                // otherwise.
                if (mAdapter.isFlag()) {
                    stepFourthApi(2);
                } else {
                    stepFourthApi(1);
                }

                break;
        }
    }

    private void stepFourthApi(int flag) {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            String guard_id = Prefs.with(this).getString("guardId", "");
            HashMap<String, String> params = new HashMap<>();
            List<ReferData> referList = mAdapter.getReferList();
            // Rejects the whole submission if any row holds 1 to 5 characters, e.g. "12345" fails
            // and "123456" passes; an empty contact passes, so blank rows are sent as they are.
            // The progress dialog shown above is dismissed before returning.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (referList.get(i).referal_contact.length() < 6 && referList.get(i).referal_contact.length() > 0) {
                    ProgressBarDialog.dismissProgressDialog();
                    Toast.makeText(this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Gson gson = new Gson();
            // The whole referList becomes one JSON array string, sent as the referals field.
            String referralsJson = gson.toJson(referList);
            params.put("user_guard_id", guard_id + "");
            params.put("flag", flag + "");
            params.put("referals", referralsJson + "");
            RestClient.getModalApiService().signUp4(params).enqueue(new Callback<PojoLogin>() {
                @Override
                public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Only HTTP 200 reads the body; any other code is reported with
                    // response.message().
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(SignUpStep4Activity.this, response.body().success)) {
                            // The returned guard id replaces the stored one and the full PojoLogin
                            // is kept under user_data before navigating, so the next screen can
                            // read them.
                            Prefs.with(SignUpStep4Activity.this).save("guardId", response.body().profile.user_guard_id);
                            Prefs.with(SignUpStep4Activity.this).save("user_data", response.body());
                            // formStatus 1 opens step 2, 2 opens step 3, 3 opens this step again,
                            // and any other value opens StatusActivity with CLEAR_TOP and
                            // NEW_TASK, after which finishAffinity closes this activity and those
                            // beneath it in the task.
                            switch (response.body().formStatus) {
                                case "1":
                                    startActivity(new Intent(SignUpStep4Activity.this, SignUpStep2Activity.class));
                                    break;
                                case "2":
                                    startActivity(new Intent(SignUpStep4Activity.this, SignUpStep3Activity.class));

                                    break;
                                case "3":
                                    startActivity(new Intent(SignUpStep4Activity.this, SignUpStep4Activity.class));
                                    break;
                                default:
                                    startActivity(new Intent(SignUpStep4Activity.this, StatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    finishAffinity();
                                    break;
                            }
                            overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                        } else {
                            GeneralFunctions.handleError(SignUpStep4Activity.this, response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(SignUpStep4Activity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoLogin> call, Throwable t) {
                    // A transport failure gets no response body, so only the throwable's message
                    // is shown.
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(SignUpStep4Activity.this, t.getMessage());

                }
            });
        } else {
            // Without a connection no request is built and the dialog is shown instead.
            connectionDetector.showNoInternetDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
