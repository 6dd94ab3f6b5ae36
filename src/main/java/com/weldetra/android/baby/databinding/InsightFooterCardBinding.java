/*
 * Holds the footer card's root layout, its text and its icon image as final references for direct
 * access, with getRoot returning the layout passed first to the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InsightFooterCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconImage;

    public InsightFooterCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView footerText, @NonNull ImageView iconImage) {
        // The references are stored as given, with no null checks.
        this.rootView = rootView;
        this.footerText = footerText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
