/*
 * Shows the ongoing-booking screen by inflating its layout on creation; it has no other behaviour,
 * bindings or state.
 */
package com.tordania.becomeaguard.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tordania.becomeaguard.R;

public class OnGoingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_booking);

    }
}
