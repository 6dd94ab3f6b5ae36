package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.StarRater;

/**
 * Holds the review popup's views under a RelativeLayout root. The constructor takes imageView and
 * starRater but keeps no field for them, so they are reachable only through the root.
 */
public final class ReviewCardPopupBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ReviewCardPopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
            @NonNull TextView dateText, @NonNull ImageView imageView, @NonNull TextView submitText,
            @NonNull EditText commentInput, @NonNull TextView subtitleText,
            @NonNull StarRater starRater, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.dateText = dateText;
        this.submitText = submitText;
        this.commentInput = commentInput;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
