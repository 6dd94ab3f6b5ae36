/*
 * Builds the concrete growth-log binding. The static tables tell mapBindings where the root, the
 * included weight layout and eight id-tagged views go in a ten-entry array, and the constructor
 * hands seven of them to the parent. A dirty-flag word, guarded by the object's lock, is set by
 * invalidateAll, added to by onChangeWeightInput and cleared by executeBindings. The weight
 * binding is invalidated, queried and executed alongside this one.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChartGrowthLogItemsBindingImpl extends ChartGrowthLogItemsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include: the weight_input layout, placed at array index
        // 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"weight_input"},
            new int[] {1},
            new int[] {com.weldetra.android.baby.R.layout.weight_input});
        // Maps view ids to array indices 2 to 9, so together with the root and the include all ten
        // entries of the array are assigned.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weldetra.android.baby.R.id.heightRow, 2);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.height_unit, 3);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.height_input_outer, 4);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.height_input, 5);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.headcircRow, 6);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.head_unit, 7);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.head_input_outer, 8);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.head_input, 9);
    }

    public ChartGrowthLogItemsBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChartGrowthLogItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume each view's type in the layout, and index 0 must be a LinearLayout for
        // the tag-clearing cast that follows; a different view type throws ClassCastException.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
            , (com.weldetra.android.baby.databinding.WeightInputBinding) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.weightInput);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing any pending weight-input bit 0x1 rather than adding
                // to it.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so a full refresh reaches its views.
        weightInput.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (weightInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is not stored, yet true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included weight binding shares the same lifecycle owner.
        weightInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local slot 0 is the included weight binding; any other slot reports no change.
            case 0 :
                return onChangeWeightInput((com.weldetra.android.baby.databinding.WeightInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWeightInput(com.weldetra.android.baby.databinding.WeightInputBinding WeightInput, int fieldId) {
        // Only field id 0 marks this binding dirty: after invalidateAll the flags go from 0x2 to
        // 0x3 and true is returned, while other field ids leave the flags alone and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Beyond the flag reset, a rebind only runs the included weight binding's bindings; no
        // view of this layout is written here.
        executeBindingsOn(weightInput);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): weightInput
        flag 1 (0x2L): null
    flag mapping end*/
}
