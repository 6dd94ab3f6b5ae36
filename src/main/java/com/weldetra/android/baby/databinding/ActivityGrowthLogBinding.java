/*
 * Abstract data binding base for the growth log screen. It exposes the date text, the save button
 * and the binding of an included chart items layout, and carries a bindable SimpleDate that the
 * subclass writes to the date text.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.trion.data.SimpleDate;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class ActivityGrowthLogBinding extends ViewDataBinding {
    public static final int VISIBLE;
    /**
     * The subclass writes this in setVariable and marks it dirty; assigning the field directly
     * sets no dirty bit and requests no rebind.
     */
    @Bindable
    public SimpleDate date;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ChartGrowthLogItemsBinding chartItems;
    @NonNull
    public final Button save;

    static {
        VISIBLE = View.VISIBLE;
    }

    public ActivityGrowthLogBinding(Object _bindingComponent, View _root
        , TextView dateText
        , ChartGrowthLogItemsBinding chartItems
        , Button save
    ) {
        // One local field observer is reserved, the count the subclass relies on for the included
        // chart binding.
        super(_bindingComponent, _root, 1);
        this.dateText = dateText;
        this.chartItems = chartItems;
        this.save = save;
    }

  @NonNull
  public static ActivityGrowthLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach through the data binding framework, using the default
    // component.
    return ViewDataBinding.<ActivityGrowthLogBinding>inflateInternal(inflater, R.layout.activity_growth_log, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
