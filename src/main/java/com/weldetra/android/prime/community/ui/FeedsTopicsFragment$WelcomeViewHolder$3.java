package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.R;

/**
 * Deferred task that shows the new welcome message through the holder's fragment.
 */
class FeedsTopicsFragment$WelcomeViewHolder$3 implements Runnable {
    final FeedsTopicsFragment.WelcomeViewHolder holder;

    FeedsTopicsFragment$WelcomeViewHolder$3(FeedsTopicsFragment.WelcomeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.fragment.showMessage(R.string.community_welcome_new, 1);
    }
}
