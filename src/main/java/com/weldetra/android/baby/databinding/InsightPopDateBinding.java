/*
 * Base type for a pop-up date row that exposes its date text view and a bindable date string,
 * which the implementation copies into that view.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class InsightPopDateBinding extends ViewDataBinding {

    public InsightPopDateBinding(Object bindingComponent, View root
        , TextView dateText
        ) {
        super(bindingComponent, root, 0);
        this.dateText = dateText;
    }
    @NonNull
    public final TextView dateText;

    /**
     * Set through setVariable id 48; null shows as empty text.
     */
    @Bindable
    public String mDate;
}
