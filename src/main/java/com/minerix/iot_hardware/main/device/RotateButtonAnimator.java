/*
 * Spins an image view one full turn, from 0 to 360 degrees over one second, and lets subclasses
 * hook the start and end of each spin. startRotation refuses to start a spin while one is running,
 * and callers use that to block repeated actions.
 */
package com.minerix.iot_hardware.main.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

public class RotateButtonAnimator {
    private ObjectAnimator animator;

    public RotateButtonAnimator(ImageView rotateImageView) {
        animator = ObjectAnimator.ofFloat(rotateImageView, View.ROTATION, 0, 360);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onRotationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onRotationEnd();
            }
        });
    }

    /**
     * Returns true only when a new spin was started; each start runs from 0 degrees again.
     */
    public boolean startRotation() {
        if(animator.isStarted() && animator.isRunning()) {
            return false;
        } else {
            animator.start();
            return true;
        }
    }

    /**
     * Empty hooks called from the animator listener; override them to react when a spin starts or
     * ends.
     */
    protected void onRotationStart() {}

    protected void onRotationEnd() {}
}
