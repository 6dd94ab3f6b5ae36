/*
 * Base type for an ingredient row that holds a checkbox, the row layout and a bindable
 * ingredient-with-state value. The implementation copies that value's selected flag into the
 * checkbox and its name into the label.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.IngredientWithState;

public abstract class IngredientItemBinding extends ViewDataBinding {

    public IngredientItemBinding(Object bindingComponent, View root
        , AppCompatCheckBox checkBox
        , LinearLayout itemLayout
        ) {
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.itemLayout = itemLayout;
    }
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final LinearLayout itemLayout;

    /**
     * Set through setVariable with id 28 in the implementation, and null until then.
     */
    @Bindable
    public IngredientWithState mIngredient;
}
