/*
 * Binds a ChartTutorial object to a tutorial row made of a title TextView, a description TextView
 * and an ImageView under a RelativeLayout root. Setting the object marks a dirty bit and requests
 * a rebind. executeBindings then takes and clears the bits under the object's lock and pushes the
 * tutorial's three resource ids into the views. The constructor ends with invalidateAll, so a
 * first pass runs even before any tutorial is set.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SummaryTutorialItemBindingImpl extends SummaryTutorialItemBinding {

    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    /**
     * ImageView at binding position 3; its image comes from the tutorial's drawableId.
     */
    @NonNull
    public final android.widget.ImageView mboundView3;

    public SummaryTutorialItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four views under root into an array indexed by binding
        // position, and the private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private SummaryTutorialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The TextViews at positions 1 and 2 go to the superclass, and later code reaches them as
        // titleText and descriptionText; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared once the views have been collected.
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, leaving only the full-refresh
                // bit 0x2, which executeBindings handles the same as a tutorial change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the only variable id this row accepts; any other id changes nothing and returns
        // false.
        if (29 == variableId) {
            bindChartTutorial((com.weldetra.android.baby.ui.chart.SummaryChartTutorialActivity.ChartTutorial) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bindChartTutorial(@Nullable com.weldetra.android.baby.ui.chart.SummaryChartTutorialActivity.ChartTutorial ChartTutorial) {
        this.mChartTutorial = ChartTutorial;
        synchronized(this) {
            // Bit 0x1 records a tutorial change; it is ORed in so that a pending full refresh is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change made during the update
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chartTutorialTextId = 0;
        int chartTutorialContentId = 0;
        int chartTutorialDrawableId = 0;
        com.weldetra.android.baby.ui.chart.SummaryChartTutorialActivity.ChartTutorial chartTutorial = mChartTutorial;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null tutorial the three ids stay 0, and those zeros are what the views
                // receive.
                if (chartTutorial != null) {
                    // read chartTutorial.textId
                    chartTutorialTextId = chartTutorial.textId;
                    // read chartTutorial.contentId
                    chartTutorialContentId = chartTutorial.contentId;
                    // read chartTutorial.drawableId
                    chartTutorialDrawableId = chartTutorial.drawableId;
                }
        }
        // Mask 0x3 covers both bits, so flags 0x1 after bindChartTutorial and 0x2 after
        // invalidateAll both reach these setters.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setText(chartTutorialTextId);
            this.descriptionText.setText(chartTutorialContentId);
            this.mboundView3.setImageResource(chartTutorialDrawableId);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chartTutorial
        flag 1 (0x2L): null
    flag mapping end*/
}
