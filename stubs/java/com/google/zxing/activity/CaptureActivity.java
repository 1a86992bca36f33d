/*
 * Stand-in for the QR scanner's CaptureActivity, whose camera is a device that can't be had here
 * (README: "Stand-ins"). A plain screen that says so; Back returns to the caller with no result,
 * as a cancelled scan does.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫：此处没有摄像头");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
