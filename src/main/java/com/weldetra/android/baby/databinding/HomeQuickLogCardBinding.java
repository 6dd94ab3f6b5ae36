package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Declares the container view for the quick-log card. The layout has no bindable variables.
 */
public abstract class HomeQuickLogCardBinding extends ViewDataBinding {

    public HomeQuickLogCardBinding(Object bindingComponent, View root
        , FrameLayout container
        ) {
        super(bindingComponent, root, 0);
        // Fixed at construction. The subclass passes the view found by id.
        this.container = container;
    }
    @NonNull
    public final FrameLayout container;
}
