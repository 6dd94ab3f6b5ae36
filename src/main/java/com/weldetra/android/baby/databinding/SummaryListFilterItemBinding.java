/*
 * Abstract data-binding base for a summary list filter row. It exposes only the label TextView and
 * declares no bindable variable.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryListFilterItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

    /**
     * Also receives the checkbox view, but only the label is kept in a field.
     */
    public SummaryListFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelText,
            AppCompatCheckBox option) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
}
