/*
 * Spins a view half a turn with an Android property animation, using 300 ms by default and
 * skipping null views.
 */
package com.zennotro.doctor.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ZMAnimationUtil {

    public static void rotation(View view){
        rotation(view, 300);
    }

    public static void rotation(View view, int duration){
        if(view == null){
            return;
        }
        // Animates rotation from an explicit 0 to 180 degrees, so each call starts again from 0
        // instead of adding to the current angle.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        rotation.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation);
        set.start();
    }
}
