/*
 * Abstract binding for an insight popup item: it keeps the views a binding pass writes to and two
 * bindable variables, the insight content and the click listener, whose setters the implementing
 * class provides.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.main.InsightPopup;

public abstract class InsightPopItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final WebView bodyWebView;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final FrameLayout expandContainer;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final FrameLayout likeButton;
    @NonNull
    public final View likeIcon;
    @NonNull
    public final TextView likeLabel;
    @NonNull
    public final FrameLayout shareButton;
    @NonNull
    public final View headerDivider;
    @NonNull
    public final TextView headerTitle;
    /**
     * Read by the implementing class for title, body, subtitle, image, like state and the premium,
     * collapsed and web content flags.
     */
    @Bindable
    public InsightPopup.InsightInterface insightInterface;
    /**
     * Supplies the source HTML and receives the like, share and source clicks.
     */
    @Bindable
    public InsightPopup.InsightListener insightListener;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Takes thirteen views after the base arguments; the image view and the relative layout are
     * accepted but not stored.
     */
    public InsightPopItemBinding(Object object, View view, int localFieldCount, WebView webView, ImageView imageView, TextView textView, RelativeLayout relativeLayout, FrameLayout frameLayout, TextView textView2, TextView textView3, FrameLayout frameLayout2, View view2, TextView textView4, FrameLayout frameLayout3, View view3, TextView textView5) {
        super(object, view, localFieldCount);
        this.bodyWebView = webView;
        this.bodyText = textView;
        this.expandContainer = frameLayout;
        this.subtitleText = textView2;
        this.actionText = textView3;
        this.likeButton = frameLayout2;
        this.likeIcon = view2;
        this.likeLabel = textView4;
        this.shareButton = frameLayout3;
        this.headerDivider = view3;
        this.headerTitle = textView5;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind; the variable id for
     * this one is 29.
     */
    public abstract void setInsightInterface(@Nullable InsightPopup.InsightInterface insightInterface);

    /**
     * Same contract, with variable id 31.
     */
    public abstract void setInsightListener(@Nullable InsightPopup.InsightListener insightListener);
}
