/*
 * Shows three text links on a legal page. Tapping one opens NewWebActivity on a fixed HTML page
 * under the server's base URL. The text of the tapped view is passed as the page title, so
 * relabelling a link in the layout also changes the title that is shown.
 */
package com.tordania.becomeaguard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.NewWebActivity;
import com.tordania.becomeaguard.retrofit.Config;

public class LegalFragment extends Fragment {


    @BindView(R.id.tvccs)
    TextView tvccs;
    @BindView(R.id.tvpp)
    TextView tvpp;
    @BindView(R.id.tvLegal)
    TextView tvLegal;

    public LegalFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_legal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
    }

    @OnClick({R.id.tvLegal, R.id.tvccs, R.id.tvpp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLegal:
                // getText() returns a CharSequence, so the title extra is stored as a CharSequence
                // rather than a String.
                startActivity(new Intent(getActivity(), NewWebActivity.class)
                        .putExtra("url", Config.getBaseURL() + "uploads/toc.html")
                        .putExtra("title", tvLegal.getText()));
                break;
            case R.id.tvccs:
                startActivity(new Intent(getActivity(), NewWebActivity.class)
                        .putExtra("url", Config.getBaseURL() + "uploads/cc.html")
                        .putExtra("title", tvccs.getText()));
                break;
            case R.id.tvpp:
                startActivity(new Intent(getActivity(), NewWebActivity.class)
                        .putExtra("url", Config.getBaseURL() + "uploads/pp.html")
                        .putExtra("title", tvpp.getText()));
                break;
        }
    }
}
