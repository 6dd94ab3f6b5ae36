/*
 * Animation listener that, when its animation ends, makes the profile screen's root view invisible
 * and then closes the activity.
 */
package com.weldetra.android.baby.ui.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BabyProfileHideAndFinishListener extends AnimatorListenerAdapter {
    public final BabyProfileActivity activity;
    
    public BabyProfileHideAndFinishListener(final BabyProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.binding.getRoot().setVisibility(4);
        this.activity.finish();
    }
}
