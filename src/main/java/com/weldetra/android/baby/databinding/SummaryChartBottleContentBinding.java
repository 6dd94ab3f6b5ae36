/*
 * Abstract data-binding base for a bottle-feed summary row. It holds the BabyFeedDataView variable
 * that the concrete binding reads whenever it rebinds its views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.storage.db.BabyFeedDataView;

public abstract class SummaryChartBottleContentBinding extends ViewDataBinding {

    @Bindable
    public BabyFeedDataView mFeedDataView;

    public SummaryChartBottleContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
