/*
 * Holds the tab bar, toolbar and view pager of a chart summary screen for callers to use directly;
 * it declares no bindable variables.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ChartSummaryActivityBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The app bar is received to keep the argument order but is not kept as a field;
     * localFieldCount goes straight to ViewDataBinding.
     */
    public ChartSummaryActivityBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appbar, TabLayout tabs, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
