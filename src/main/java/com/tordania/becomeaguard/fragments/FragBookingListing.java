/*
 * Shows one page of a tabbed list in a RecyclerView and picks the data source from the two
 * arguments set by newInstance. With the agent-request flag set, page 0 shows the booking requests
 * cached under the "notification" preference key, and any other page fetches notifications from
 * the server. Without the flag, the page index selects one inner list from the "bookings"
 * preference entry. The cached entries must be saved to Prefs before this fragment's view is
 * created, and noData is shown whenever the chosen list is empty.
 */
package com.tordania.becomeaguard.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.BookingAdapter;
import com.tordania.becomeaguard.adapters.NotificationAdapter;
import com.tordania.becomeaguard.adapters.RequestAdapter;
import com.tordania.becomeaguard.model.PojoBookingReq;
import com.tordania.becomeaguard.model.PojoMyBookings;
import com.tordania.becomeaguard.model.PojoNotifications;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.StaticFunction;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragBookingListing extends Fragment {

    /**
     * Argument keys that are read back in initialize(), so the fragment must be created through
     * newInstance.
     */
    private static final String FRAGMENT_TYPE = "fragment_type";
    @BindView(R.id.rvBookings)
    RecyclerView rvBookings;
    @BindView(R.id.noData)
    TextView noData;
    private static final String ARG_PAGE_NUMBER = "page_number";

    /**
     * page picks the list shown. With isAgentRequest true, 0 means requests and any other value
     * means notifications; otherwise page is an index into bookings.data.
     */
    public static FragBookingListing newInstance(int page, boolean isAgentRequest) {
        FragBookingListing fragment = new FragBookingListing();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, page);
        args.putBoolean(FRAGMENT_TYPE,isAgentRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain rvBookings and noData, which the binding looks up by
        // id.
        return inflater.inflate(R.layout.layout_recylerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initialize(), which uses both bound views.
        ButterKnife.bind(this, view);
        initialize();
    }

    private void initialize() {
        noData.setTypeface(AppGlobal.semi_bold);
        rvBookings.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This is the key under which NotificationFragment.setdata stores the requests it fetched.
        PojoBookingReq pojoBookingReq = Prefs.with(getActivity()).getObject("notification", PojoBookingReq.class);
        if (getArguments().getBoolean(FRAGMENT_TYPE)){
            if (getArguments().getInt(ARG_PAGE_NUMBER) == 0) {
                // The adapter is set even when the list is empty; in that case noData replaces the
                // list on screen.
                RequestAdapter adapter = new RequestAdapter(getActivity(), pojoBookingReq.data);
                rvBookings.setAdapter(adapter);
                if (pojoBookingReq.data.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    rvBookings.setVisibility(View.GONE);

                } else {
                    noData.setVisibility(View.GONE);
                    rvBookings.setVisibility(View.VISIBLE);

                }
            } else {
                // Notifications are not read from Prefs, so this page loads them from the server
                // and fills the list in setdata.
                getNotifications();
            }

        }else {
            // bookings.data is a list of lists. For example, page 1 shows bookings.data.get(1),
            // and a page index at or beyond its size throws IndexOutOfBoundsException.
            PojoMyBookings bookings = Prefs.with(getActivity()).getObject("bookings", PojoMyBookings.class);
            BookingAdapter adapter = new BookingAdapter(getActivity(), bookings.data.get(getArguments().getInt(ARG_PAGE_NUMBER)));
            rvBookings.setAdapter(adapter);
            // The empty-state text is replaced only on this path; the agent-request paths keep the
            // text from the layout.
            noData.setText(getString(R.string.no_booking));
            if (bookings.data.get(getArguments().getInt(ARG_PAGE_NUMBER)).size() == 0) {
                noData.setVisibility(View.VISIBLE);
                rvBookings.setVisibility(View.GONE);

            } else {
                noData.setVisibility(View.GONE);
                rvBookings.setVisibility(View.VISIBLE);

            }

        }

    }

    private void getNotifications() {
        // Without a connection no request is made and only the dialog is shown, so the list stays
        // without an adapter.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<>();
            // The server identifies the user by the stored access token.
            params.put("access_token", StaticFunction.getAccessToken(getActivity()));
            Call<PojoNotifications> call = RestClient.getModalApiService().getNotifications(params);
            call.enqueue(new Callback<PojoNotifications>() {
                @Override
                public void onResponse(Call<PojoNotifications> call, Response<PojoNotifications> response) {

                    // Only HTTP 200 is parsed. After that, the body's own success field decides
                    // between showing the data and reporting its msg.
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
                public void onFailure(Call<PojoNotifications> call, Throwable t) {
                    // Failures to reach the server or to process the response end up here.
                    GeneralFunctions.handleError(getActivity(), t.getMessage());
                }
            });

        } else {
            cd.showNoInternetDialog(getActivity());
        }
    }

    private void setdata(PojoNotifications body) {

        // An empty list shows noData; the adapter is still set, just with no rows.
        if (body.notifications.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);

        }
        rvBookings.setAdapter(new NotificationAdapter(getActivity(), body.notifications));
    }
}
