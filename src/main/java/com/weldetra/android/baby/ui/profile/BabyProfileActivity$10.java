package com.weldetra.android.baby.ui.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animation end hides the profile's root view and then closes the screen.
 */
class BabyProfileActivity$10 extends AnimatorListenerAdapter {
    public final BabyProfileActivity this$0;
    
    public BabyProfileActivity$10(final BabyProfileActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        // 4 is View.INVISIBLE.
        this.this$0.binding.getRoot().setVisibility(4);
        this.this$0.finish();
    }
}
