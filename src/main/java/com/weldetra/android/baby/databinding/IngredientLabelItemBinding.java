/*
 * Base type for a read-only ingredient label row that holds the row layout, the label view and a
 * bindable ingredient-with-state value whose name the implementation shows.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.IngredientWithState;

public abstract class IngredientLabelItemBinding extends ViewDataBinding {

    public IngredientLabelItemBinding(Object bindingComponent, View root
        , LinearLayout rootLayout
        , TextView labelView
        ) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.labelView = labelView;
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView labelView;

    /**
     * Null until set through setVariable; a null value leaves the label empty.
     */
    @Bindable
    public IngredientWithState mIngredient;
}
