/*
 * Drives a one-number-per-second countdown on a TextView using a main-looper Handler and a single
 * Runnable that reposts itself. start() resets currentCount from startCount and posts the
 * Runnable. Each run shows and animates the current number, decrements it and reposts a second
 * later. When the count reaches zero, the run hides the view and notifies the listener instead.
 */
package com.velnovex.screenrec.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down on a TextView: startCount, startCount - 1 … 1, one number a second, playing the
 * animation on each; then hides the text and tells the listener.
 */
public class CountDownAnimation {
    public final TextView textView;
    /**
     * Bound to the main looper, so every run touches the TextView on the UI thread from whichever
     * thread start() is called.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Animation animation;
    public int startCount;
    public int currentCount;
    public CountDownListener countDownListener;

    public final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With startCount 3 the runs show 3, 2 and 1 at 0 s, 1 s and 2 s, and the run at 3 s
            // ends. A startCount of zero or less hides the view and calls the listener on the very
            // first run.
            if (currentCount > 0) {
                textView.setText(String.valueOf(currentCount));
                textView.setVisibility(View.VISIBLE);
                if (animation != null) {
                    textView.startAnimation(animation);
                }
                currentCount--;
                handler.postDelayed(this, 1000);
            } else {
                textView.clearAnimation();
                textView.setVisibility(View.GONE);
                if (countDownListener != null) {
                    countDownListener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    /**
     * A new start cancels a countdown that is still running.
     */
    public void start() {
        handler.removeCallbacks(countDown);
        // setStartCount only takes effect at the next start(), because a running chain reads
        // currentCount alone.
        currentCount = startCount;
        handler.post(countDown);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }
}
