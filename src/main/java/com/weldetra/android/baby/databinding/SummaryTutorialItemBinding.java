/*
 * Abstract data-binding base for a summary tutorial item. It exposes the title and description
 * TextViews and holds a ChartTutorial variable. A concrete binding sets that variable through
 * bindChartTutorial.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.chart.SummaryChartTutorialActivity;

public abstract class SummaryTutorialItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    @Bindable
    public SummaryChartTutorialActivity.ChartTutorial mChartTutorial;

    public SummaryTutorialItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
            TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Declared with a nullable argument, so an implementation must accept a null tutorial.
     */
    public abstract void bindChartTutorial(@Nullable SummaryChartTutorialActivity.ChartTutorial chartTutorial);
}
