/*
 * Base type for an empty pop-up binding with no view fields and no bindable variables; it only
 * passes the root to ViewDataBinding with zero observed fields.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InsightPopEmptyBinding extends ViewDataBinding {

    public InsightPopEmptyBinding(Object bindingComponent, View root
        ) {
        super(bindingComponent, root, 0);
    }
}
