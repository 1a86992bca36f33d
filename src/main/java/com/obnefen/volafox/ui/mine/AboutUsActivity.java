/*
 * Shows a titled screen with the app's version name from AppUtils.getVersionName. The title joins
 * 关于 with the app_name string.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.AppUtils;

/**
 * 关于: the app's name and version.
 */
public class AboutUsActivity extends JYActivity {

    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tvVersion = findView(R.id.tv_about_version);
        setTitleText("关于" + getString(R.string.app_name));
        // Puts 版本 and a space before the version name, so 2.1 shows as 版本 2.1.
        tvVersion.setText("版本 " + AppUtils.getVersionName(getContext()));
    }
}
