package com.sina.sina973.custom.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get code" button: after a code is sent it counts down ("60秒后重发") and stays disabled until
 * the count ends or reset is called.
 */
public class CodeButton extends TextView {
    private CharSequence normalText;
    private CountDownTimer timer;

    public CodeButton(Context context) {
        this(context, null);
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = getText();
    }

    /** Disables the button for the given seconds, showing the seconds left. */
    public void startCountdown(int seconds) {
        cancelTimer();
        if (normalText == null || normalText.length() == 0) {
            normalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    public void startCountDown(int seconds) {
        startCountdown(seconds);
    }

    /** Stops any countdown and shows the button's own text again, enabled. */
    public void reset() {
        cancelTimer();
        setText(normalText);
        setEnabled(true);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
