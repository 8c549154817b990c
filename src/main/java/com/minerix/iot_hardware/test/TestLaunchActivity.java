/*
 * AppCompat activity whose onCreate only sets the testlaunch layout as its content, with no other
 * state or logic.
 */
package com.minerix.iot_hardware.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.minerix.iot_hardware.R;

public class TestLaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testlaunch);
    }
}
