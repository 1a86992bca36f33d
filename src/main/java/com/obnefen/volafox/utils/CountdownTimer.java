package com.obnefen.volafox.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: while running the button is disabled and shows the seconds
 * left ("59s"); at the end (or when cancel() is followed by onFinish()) it is enabled again with
 * its own text back.
 */
public class CountdownTimer extends CountDownTimer {

    private final TextView button;
    private final CharSequence text;

    public CountdownTimer(TextView button, long millisInFuture) {
        super(millisInFuture, 1000);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
