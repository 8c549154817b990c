/*
 * Plain activity whose onCreate only sets the sample_percent layout as its content, with no other
 * logic.
 */
package com.minerix.iot_hardware.test;

import android.app.Activity;
import android.os.Bundle;

import com.minerix.iot_hardware.R;

public class SampleCode extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_percent);
    }
}
