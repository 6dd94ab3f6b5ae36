/*
 * Concrete holder for the ingredients-ranking layout, with the same slot layout as the
 * categories-ranking holder. The constructor maps eight slots, including two legend-item includes
 * inside the legends flexbox, links both legends as contained bindings and schedules a first bind.
 * Each dirty-state operation handles this object's flags and then forwards to legendSecond and
 * legendFirst, so the three stay in step.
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

public class SolidAnalysis4IngredientsRankingBindingImpl extends SolidAnalysis4IngredientsRankingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The two legend-item includes sit inside slot 1, the legends flexbox, at slots 3 and 4.
        sIncludes.setIncludes(1, 
            new String[] {"solid_analysis_legend_item", "solid_analysis_legend_item"},
            new int[] {3, 4},
            new int[] { R.layout.solid_analysis_legend_item,
                R.layout.solid_analysis_legend_item});
        // The histogram is looked up by the chart id at slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyMask, 2);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.chart, 6);
        sViewsWithIds.put(R.id.premiumMask, 7);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysis4IngredientsRankingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Slots: 0 root, 1 legends, 2 empty mask, 3 and 4 legend bindings, 5 subtitle, 6
        // histogram, 7 premium mask.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SolidAnalysis4IngredientsRankingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (NameXCountHistogram) bindings[6]
            , bindings[2] != null ? SolidAnalysisEmptyMaskBinding.bind((View) bindings[2]) : null
            , (SolidAnalysisLegendItemBinding) bindings[4]
            , (SolidAnalysisLegendItemBinding) bindings[3]
            , (FlexboxLayout) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[5]
            );
        // Contained legends send their rebind requests to this parent, not to their own roots.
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
                // Assignment, not OR, so earlier 0x1 or 0x2 bits are replaced by 0x4; any nonzero
                // value still counts as pending.
                mDirtyFlags = 0x4L;
        }
        // Invalidating both legends here keeps their flags dirty for the coming rebind.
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
        // Also reports true while either legend has work left, so a caller waiting for idle waits
        // for all three.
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
        // Both legends receive the same owner right after this holder.
        super.setLifecycleOwner(lifecycleOwner);
        legendSecond.setLifecycleOwner(lifecycleOwner);
        legendFirst.setLifecycleOwner(lifecycleOwner);
    }

    // fieldId 0 means the whole included binding changed
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 with fieldId 0 sets 0x1; field 1 goes through onChangeLegendSecond, which sets
        // 0x2 on fieldId 0. Every other case returns false.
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
            // Clearing happens before the legends execute, so a change they raise during execution
            // marks this holder dirty again.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(legendSecond);
        ViewDataBinding.executeBindingsOn(legendFirst);
    }
}
