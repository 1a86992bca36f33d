/*
 * Stand-in for the business-card scanner, whose camera is a device that can't be had here (README:
 * "Stand-ins"). A plain screen that says so; Back returns to the caller with no card, as a
 * cancelled scan does.
 */
package com.obnefen.volafox.ui.crm.scanner;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CardScannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫描名片：此处没有摄像头");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
