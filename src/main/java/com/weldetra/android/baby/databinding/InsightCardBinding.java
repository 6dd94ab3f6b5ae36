/*
 * Holds direct references to eighteen views of an insight card, from its title, date and tags
 * through a secondary card, footer, badge and an embedded web view, so holders reach each view
 * without lookups. The constructor only stores the references it is given, and getRoot returns the
 * root card. Nothing in this class writes to any of the views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Implementing ViewBinding lets generic code take the root through getRoot without knowing the
 * card's fields.
 */
public final class InsightCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout tagsLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final CardView secondaryCard;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final View secondaryDivider;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final WebView webView;

    /**
     * The annotations state that no argument may be null, but the constructor does no checks, so a
     * null shows up only when that field is first used.
     */
    public InsightCardBinding(@NonNull CardView rootCard,
            @NonNull TextView titleText, @NonNull TextView dateText,
            @NonNull LinearLayout tagsLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull View divider, @NonNull TextView valueText,
            @NonNull ConstraintLayout detailLayout, @NonNull ImageView iconImage,
            @NonNull TextView actionText, @NonNull CardView secondaryCard,
            @NonNull TextView secondaryText, @NonNull View secondaryDivider,
            @NonNull TextView footerText, @NonNull FrameLayout imageContainer,
            @NonNull ImageView badgeImage, @NonNull TextView badgeText, @NonNull WebView webView) {
        this.rootCard = rootCard;
        this.titleText = titleText;
        this.dateText = dateText;
        this.tagsLayout = tagsLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.valueText = valueText;
        this.detailLayout = detailLayout;
        this.iconImage = iconImage;
        this.actionText = actionText;
        this.secondaryCard = secondaryCard;
        this.secondaryText = secondaryText;
        this.secondaryDivider = secondaryDivider;
        this.footerText = footerText;
        this.imageContainer = imageContainer;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // This is the card passed first to the constructor; secondaryCard is a separate card and
        // is never returned here.
        return rootCard;
    }
}
