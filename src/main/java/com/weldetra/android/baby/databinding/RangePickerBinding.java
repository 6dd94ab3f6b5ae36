/*
 * Holds direct references to the views of a range picker, namely a label, a spinner and previous
 * and next buttons, along with the root that getRoot returns. The constructor only stores what it
 * is given and does no lookup of its own, so callers must pass views that belong to the same tree.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

public final class RangePickerBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageButton previousButton;

    @NonNull
    public final TextView rangeLabel;

    @NonNull
    public final AppCompatSpinner rangeSpinner;

    public RangePickerBinding(@NonNull View rootView, @NonNull ImageButton nextButton,
            @NonNull ImageButton previousButton, @NonNull TextView rangeLabel,
            @NonNull AppCompatSpinner rangeSpinner) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.rangeLabel = rangeLabel;
        this.rangeSpinner = rangeSpinner;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
