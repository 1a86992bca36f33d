/*
 * Shows the splash layout for about two seconds, then opens MainActivity when logged in or the
 * login screen otherwise, finishing itself either way. A background thread waits out the rest and
 * posts message 1 to a Handler that routes on the main thread.
 */
package com.obnefen.volafox.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.mine.UserLoginActivity;
import com.obnefen.volafox.utils.prefs.AppPrefs;
import com.obnefen.volafox.utils.prefs.AppSettings;

/**
 * 启动画面页
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends JYActivity {

    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();
        AppPrefs.init();
        new Thread(new SplashDelayTask()).start();
    }


    private class SplashDelayTask implements Runnable {

        public void run() {
            try {
                // Sleeps what is left of 2000 ms: after 300 ms elapsed it sleeps 1700. If more has
                // passed the argument is negative, sleep throws, and the catch still lets the
                // message go at once.
                Thread.sleep(2000
                        - (System.currentTimeMillis() - startTime));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages, and the
     * startActivity calls, run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (AppSettings.isLogin()) {
                        Intent intent = new Intent(SplashActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this,
                                UserLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
