/*
 * Holds the root layout of a date view and its day and month text views, with getRoot returning
 * the layout; nothing here writes to the texts.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InsightDateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView dayText;

    @NonNull
    public final TextView monthText;

    public InsightDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayText,
            @NonNull TextView monthText) {
        this.rootView = rootView;
        this.dayText = dayText;
        this.monthText = monthText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The layout passed first is the root, not either of the text views.
        return rootView;
    }
}
