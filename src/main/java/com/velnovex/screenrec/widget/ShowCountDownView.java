/*
 * Builds a countdown overlay: a RotateLayout inflated from countdown_layout holds a text view that
 * CountDownAnimation counts down from 3, with this class as its listener. The caller attaches
 * getView() to the WindowManager and then calls startCountDownAnimation. When the countdown ends,
 * onCountDownEnd removes that same layout through wm, so the view must have been added through wm
 * first.
 */
package com.velnovex.screenrec.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.liuniantech.luping.R;

public class ShowCountDownView implements CountDownAnimation.CountDownListener {

    public WindowManager wm;
    public TextView countDownView;
    public CountDownAnimation countDownAnimation;
    public RotateLayout rotateLayout;
    public Context mApplication;

    public ShowCountDownView(Context mApplication, WindowManager wm) {
        this.mApplication = mApplication;
        this.wm = wm;
        initFloatingWindow();
    }

    public final void initFloatingWindow() {
        LayoutInflater inflater = LayoutInflater.from(mApplication);
        // Inflated with a null parent because the layout is attached to the WindowManager, not to
        // a view hierarchy.
        rotateLayout = (RotateLayout) inflater.inflate(R.layout.countdown_layout, null);
        countDownView = rotateLayout.findViewById(R.id.countdown_text);

        initCountDownAnimation();
    }

    public final void initCountDownAnimation() {
        countDownAnimation = new CountDownAnimation(countDownView, 3);
        countDownAnimation.setCountDownListener(this);
    }

    public void startCountDownAnimation() {
        // Each step shrinks from full size to zero around the view's centre (pivot 0.5 of its own
        // width and height) while fading from opaque to transparent.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        countDownAnimation.setAnimation(animationSet);
        // Sets the start count on every call, matching the 3 given to the constructor.
        countDownAnimation.setStartCount(3);
        countDownAnimation.start();
    }

    @Override
    public void onCountDownEnd(CountDownAnimation animation) {
        wm.removeView(rotateLayout);
    }

    public RotateLayout getView() {
        return rotateLayout;
    }
}
