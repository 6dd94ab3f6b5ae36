/*
 * Binds a growth list row in which one day's data decides which of three included one-line
 * sections are shown. Setting the data marks bit 0x8 and requests a rebind. executeBindings reads
 * the head, weight and height combos and shows a section only when its combo is present, then runs
 * each section's own bindings. The sections are registered as child bindings and take part in
 * every invalidateAll, lifecycle owner change and pending-binding check. Bits 0x1, 0x2 and 0x4 are
 * set by local field changes, 0x8 by new data and 0x10 by a full invalidation.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel;
import com.weldetra.android.baby.util.GrowthDataUtil;

public class GrowthDataListItemBindingImpl extends GrowthDataListItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 is the root, 1 to 3 hold the three included one-line bindings,
        // and 4 is the header found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"growth_data_list_item_one_line", "growth_data_list_item_one_line", "growth_data_list_item_one_line"},
            new int[] {1, 2, 3},
            new int[] {R.layout.growth_data_list_item_one_line,
                    R.layout.growth_data_list_item_one_line,
                    R.layout.growth_data_list_item_one_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 4);
    }

    public GrowthDataListItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GrowthDataListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's order, so sectionOne gets slot 3,
        // sectionTwo slot 1 and sectionThree slot 2.
        super(bindingComponent, root
            , (GrowthDataListItemOneLineBinding) bindings[3]
            , (TextView) bindings[4]
            , (GrowthDataListItemOneLineBinding) bindings[1]
            , (GrowthDataListItemOneLineBinding) bindings[2]
            );
        setContainedBinding(this.sectionOne);
        setContainedBinding(this.sectionTwo);
        ((LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.sectionThree);
        setRootTag(root);
        // This replaces the all-ones starting flags with 0x10, so the first pass sets the
        // visibility of every section.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        sectionTwo.invalidateAll();
        sectionThree.invalidateAll();
        sectionOne.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionTwo.hasPendingBindings()) {
            return true;
        }
        if (sectionThree.hasPendingBindings()) {
            return true;
        }
        if (sectionOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 38 is the only variable of this layout; any other id returns false.
        if (38 == variableId) {
            setOneDayData((GrowthDataListViewModel.OneDayGrowthData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setOneDayData(@Nullable GrowthDataListViewModel.OneDayGrowthData oneDayData) {
        this.mOneDayData = oneDayData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionTwo.setLifecycleOwner(lifecycleOwner);
        sectionThree.setLifecycleOwner(lifecycleOwner);
        sectionOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0, 1 and 2 set bits 0x1, 0x2 and 0x4 when the field id is 0. Anything else
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeSectionOne((GrowthDataListItemOneLineBinding) object, fieldId);
            case 1 :
                return onChangeSectionTwo(fieldId);
            case 2 :
                return onChangeSectionThree(fieldId);
        }
        return false;
    }
    private boolean onChangeSectionOne(GrowthDataListItemOneLineBinding SectionOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSectionTwo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSectionThree(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // sets its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GrowthDataListViewModel.OneDayGrowthData oneDayData = mOneDayData;
        int thirdComboVisibility = 0;
        boolean thirdComboPresent = false;
        boolean secondComboPresent = false;
        boolean firstComboPresent = false;
        GrowthDataUtil.GrowthDataDisplayCombo oneDayDataThirdCombo = null;
        int firstComboVisibility = 0;
        int secondComboVisibility = 0;
        GrowthDataUtil.GrowthDataDisplayCombo oneDayDataFirstCombo = null;
        GrowthDataUtil.GrowthDataDisplayCombo oneDayDataSecondCombo = null;

        // 0x18 means new data or full invalidation. A null oneDayData leaves all three combos
        // null, so every section is hidden.
        if ((dirtyFlags & 0x18L) != 0) {


                if (oneDayData != null) {
                    oneDayDataThirdCombo = oneDayData.getHeadCombo();
                    oneDayDataSecondCombo = oneDayData.getWeightCombo();
                    oneDayDataFirstCombo = oneDayData.getHeightCombo();
                }


                thirdComboPresent = oneDayDataThirdCombo != null;
                secondComboPresent = oneDayDataSecondCombo != null;
                firstComboPresent = oneDayDataFirstCombo != null;
            if((dirtyFlags & 0x18L) != 0) {
                if(thirdComboPresent) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(secondComboPresent) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(firstComboPresent) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // Each section is VISIBLE only when its combo is non-null and GONE otherwise, so a
                // missing value takes no space.
                thirdComboVisibility = ((thirdComboPresent) ? (View.VISIBLE) : (View.GONE));
                secondComboVisibility = ((secondComboPresent) ? (View.VISIBLE) : (View.GONE));
                firstComboVisibility = ((firstComboPresent) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The pairing is not by position: sectionOne follows the head combo, sectionTwo the
            // height combo and sectionThree the weight combo. Example: data with only a weight
            // combo shows sectionThree and hides the other two.
            this.sectionOne.getRoot().setVisibility(thirdComboVisibility);
            this.sectionTwo.getRoot().setVisibility(firstComboVisibility);
            this.sectionThree.getRoot().setVisibility(secondComboVisibility);
        }
        // Only visibility is set above, and no combo is passed down. The child bindings run
        // afterwards on every pass, whatever bits were set.
        executeBindingsOn(sectionTwo);
        executeBindingsOn(sectionThree);
        executeBindingsOn(sectionOne);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
