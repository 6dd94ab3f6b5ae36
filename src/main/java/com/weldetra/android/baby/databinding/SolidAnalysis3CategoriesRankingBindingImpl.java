/*
 * Concrete holder for the categories-ranking layout, which nests two legend-item bindings inside
 * the legends flexbox. The constructor maps eight slots, including both included layouts, passes
 * them to the parent, links the legends as contained bindings and schedules a first bind.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * object's own flags or state first and then on legendSecond and legendFirst.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.NameXCountHistogram;
import com.google.android.flexbox.FlexboxLayout;

public class SolidAnalysis3CategoriesRankingBindingImpl extends SolidAnalysis3CategoriesRankingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the legends flexbox, contains two includes of solid_analysis_legend_item, placed
        // in slots 3 and 4.
        sIncludes.setIncludes(1, 
            new String[] {"solid_analysis_legend_item", "solid_analysis_legend_item"},
            new int[] {3, 4},
            new int[] { R.layout.solid_analysis_legend_item,
                R.layout.solid_analysis_legend_item});
        // Slot 6 is keyed by the chart id but is cast to a NameXCountHistogram below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyMask, 2);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.chart, 6);
        sViewsWithIds.put(R.id.premiumMask, 7);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysis3CategoriesRankingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Eight slots: 0 root, 1 legends, 2 empty mask, 3 and 4 the legend bindings, 5 subtitle, 6
        // histogram, 7 premium mask.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SolidAnalysis3CategoriesRankingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (NameXCountHistogram) bindings[6]
            , bindings[2] != null ? SolidAnalysisEmptyMaskBinding.bind((View) bindings[2]) : null
            , (SolidAnalysisLegendItemBinding) bindings[4]
            , (SolidAnalysisLegendItemBinding) bindings[3]
            , (FlexboxLayout) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[5]
            );
        // Marks each legend as contained, so a rebind that a legend requests is routed through
        // this parent.
        setContainedBinding(this.legendFirst);
        setContainedBinding(this.legendSecond);
        this.legends.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any 0x1 or 0x2 bits set by onFieldChange with 0x4; the
                // value stays nonzero, so a rebind follows.
                mDirtyFlags = 0x4L;
        }
        // Both legends are invalidated too, so their own flags are dirty before this parent
        // rebinds.
        legendSecond.invalidateAll();
        legendFirst.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this holder or either legend still has unbound changes; the check stops at
        // the first true.
        if (legendSecond.hasPendingBindings()) {
            return true;
        }
        if (legendFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner goes to both legends so their observation follows one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        legendSecond.setLifecycleOwner(lifecycleOwner);
        legendFirst.setLifecycleOwner(lifecycleOwner);
    }

    // fieldId 0 means the whole included binding changed
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 sets bit 0x1, and local field 1 sets bit 0x2 through onChangeLegendSecond,
        // each only when fieldId is 0. Any other combination returns false and leaves the flags
        // unchanged.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeLegendSecond(fieldId);
        }
        return false;
    }
    public final boolean onChangeLegendSecond(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Own flags are cleared first; then each legend runs its pending bindings right away,
            // second before first.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(legendSecond);
        ViewDataBinding.executeBindingsOn(legendFirst);
    }
}
