/*
 * Fetches booking requests, saves them under the "notification" preference key that
 * FragBookingListing reads, and then builds a two-tab pager with requests and activity titles.
 * getNotifications sends the stored access token to the requests endpoint. On success, setdata
 * saves the body before setupTabs creates a new pager adapter. The fetch runs both when the view
 * is created and in every onResume, and each success rebuilds the titles and the adapter.
 */
package com.tordania.becomeaguard.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.PagerAdater;
import com.tordania.becomeaguard.model.PojoBookingReq;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.tordania.becomeaguard.utils.pagetabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {

    @BindView(R.id.pager_tab_strip)
    PagerSlidingTabStrip pager_tab_strip;
    /**
     * Tab titles, rebuilt by setupTabs on each successful fetch.
     */
    private List<String> titles = new ArrayList<>();
    @BindView(R.id.viewPagerBookings)
    ViewPager viewPagerBookings;
    /**
     * The tab selected after each rebuild; setupTabs always resets it to 0.
     */
    private int currentItem;
    /**
     * setupTabs casts the tab strip's first child to LinearLayout, and that cast throws if the
     * child is of another type.
     */
    private LinearLayout mTabsLinearLayout;


    public NotificationFragment() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initialize();

    }

    private void initialize() {
        // The request is only queued here, and Retrofit runs its callback later on the main
        // thread, so the styling below is in place before setupTabs attaches the pager.
        getNotifications();
        pager_tab_strip.setTextColor(ContextCompat.getColor(getActivity(), R.color.view_pager_item));
        // The later setTypeface call with AppGlobal.regular overrides this one.
        pager_tab_strip.setTypeface(AppGlobal.medium, Typeface.NORMAL);
        pager_tab_strip.setIndicatorColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        // getDimension returns pixels as a float, and the cast truncates; for example, 2.75
        // becomes 2.
        pager_tab_strip.setIndicatorHeight((int) getResources().getDimension(R.dimen.value_2));
        pager_tab_strip.setTextSize((int) getResources().getDimension(R.dimen.text_size_14));
        pager_tab_strip.setShouldExpand(true);
        pager_tab_strip.setTypeface(AppGlobal.regular, Typeface.NORMAL);
        pager_tab_strip.setDividerColor(ContextCompat.getColor(getActivity(), android.R.color.white));
    }

    private void setupTabs() {
        titles = new ArrayList<String>();
        titles.add(getString(R.string.reqest));
        titles.add(getString(R.string.activity));
        currentItem = 0;

        PagerAdater adapter = new PagerAdater(getChildFragmentManager(), titles, true);
        viewPagerBookings.setAdapter(adapter);
        // setViewPager comes after setAdapter so that the strip is attached to a pager that
        // already has its adapter.
        pager_tab_strip.setViewPager(viewPagerBookings);
        mTabsLinearLayout = (LinearLayout) pager_tab_strip.getChildAt(0);
        viewPagerBookings.setCurrentItem(currentItem);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment returns to the foreground so that the tabs reflect
        // current server data.
        getNotifications();
    }

    private void getNotifications() {
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.isConnectingToInternet()) {
            // Both callbacks dismiss this dialog, so every queued request closes it.
            ProgressBarDialog.showProgressBar(getActivity());
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", StaticFunction.getAccessToken(getActivity()));
            Call<PojoBookingReq> call = RestClient.getModalApiService().getRequests(params);
            call.enqueue(new Callback<PojoBookingReq>() {
                @Override
                public void onResponse(Call<PojoBookingReq> call, Response<PojoBookingReq> response) {

                    ProgressBarDialog.dismissProgressDialog();
                    // The callback can arrive after the fragment has been detached. Returning here
                    // keeps setdata from using getActivity or getChildFragmentManager then, and
                    // because the dialog is dismissed first it does not stay open.
                    if (!isAdded()) return;

                    // Only HTTP 200 is read, and its success field then chooses between setdata
                    // and showing msg.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(getActivity(), response.body().success)) {
                            setdata(response.body());
                        } else {
                            GeneralFunctions.handleError(getActivity(), response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(getActivity(), response.message());
                    }

                }

                @Override
                public void onFailure(Call<PojoBookingReq> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(getActivity(), t.getMessage());
                }
            });

        } else {
            cd.showNoInternetDialog(getActivity());
        }
    }

    private void setdata(PojoBookingReq body) {
        // FragBookingListing reads this key for its request page, so the save must come before
        // setupTabs.
        Prefs.with(getActivity()).save("notification", body);
        setupTabs();

    }

}
