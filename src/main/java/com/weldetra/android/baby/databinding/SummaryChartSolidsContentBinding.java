/*
 * Abstract data-binding base for a solids summary row. It exposes the amount text and the
 * IngredientTextView as final fields and holds the BabyLog variable. The concrete binding reads
 * that variable only for the start time.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.ui.newhome.cards.widgets.IngredientTextView;

public abstract class SummaryChartSolidsContentBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountText;
    @NonNull
    public final IngredientTextView ingredientText;

    @Bindable
    public BabyLog mBabyLog;

    /**
     * Takes the two views that carry ids. The concrete binding passes them from slots 2 and 3 of
     * its mapped array.
     */
    public SummaryChartSolidsContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amountText,
            IngredientTextView ingredientText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.ingredientText = ingredientText;
    }
}
