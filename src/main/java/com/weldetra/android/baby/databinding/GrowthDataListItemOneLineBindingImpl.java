/*
 * Fills one line of a growth list row from a display combo and a label. setDisplayCombo and
 * setLabel each store their value, set a dirty bit and request a rebind. executeBindings then
 * updates only the views tied to the bits that are set. The bits are 0x1 for the combo, 0x2 for
 * the label and 0x4 for a full invalidation.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.util.GrowthDataUtil;

public class GrowthDataListItemOneLineBindingImpl extends GrowthDataListItemOneLineBinding {

    public GrowthDataListItemOneLineBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Seven slots are mapped with no includes and no id lookups, so every view is found
        // through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private GrowthDataListItemOneLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.sectionTitle.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.sectionValue.setTag(null);
        this.sceneLayout.setTag(null);
        this.sceneLayout0.setTag(null);
        this.sceneLayout1.setTag(null);
        this.sceneLayout2.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting flags with 0x4, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 29 go to their setters; any other id returns false.
        if (10 == variableId) {
            setDisplayCombo((GrowthDataUtil.GrowthDataDisplayCombo) variable);
        }
        else if (29 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setDisplayCombo(@Nullable GrowthDataUtil.GrowthDataDisplayCombo displayCombo) {
        this.mDisplayCombo = displayCombo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public final void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GrowthDataUtil.GrowthDataDisplayCombo displayCombo = mDisplayCombo;
        String label = mLabel;
        String displayComboExtraText = null;
        int displayComboExtraVisibility = 0;
        String displayComboTrailingText = null;
        String displayComboExtraLabel = null;
        String displayComboPrimaryText = null;
        String displayComboSecondaryText = null;
        boolean displayComboShowExtra = false;

        // 0x5 means a new combo or full invalidation. A null combo leaves every text null and the
        // extra flag false, which hides both extra views.
        if ((dirtyFlags & 0x5L) != 0) {

                if (displayCombo != null) {
                    displayComboPrimaryText = displayCombo.getValue();
                    displayComboTrailingText = displayCombo.getLabel();
                    displayComboSecondaryText = displayCombo.getUnit();
                    displayComboExtraText = displayCombo.getNote();
                    displayComboShowExtra = displayCombo.getHighlighted();
                    displayComboExtraLabel = displayCombo.getHint();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(displayComboShowExtra) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // the extra label and text are shown only when the combo asks for them
                displayComboExtraVisibility = ((displayComboShowExtra) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x6 means a new label or full invalidation. A new label alone (0x2) misses 0x5, so the
        // combo views keep their text.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.sectionTitle, label);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The combo's fields go to these views: the label to sectionValue, the hint and note
            // to the two extra views sceneLayout and sceneLayout0, the unit to sceneLayout1 and
            // the value to sceneLayout2. Example: a combo with highlighted false still has its
            // hint and note written, but both views are GONE.
            TextViewBindingAdapter.setText(this.sectionValue, displayComboTrailingText);
            this.sceneLayout.setVisibility(displayComboExtraVisibility);
            TextViewBindingAdapter.setText(this.sceneLayout, displayComboExtraLabel);
            this.sceneLayout0.setVisibility(displayComboExtraVisibility);
            TextViewBindingAdapter.setText(this.sceneLayout0, displayComboExtraText);
            TextViewBindingAdapter.setText(this.sceneLayout1, displayComboSecondaryText);
            TextViewBindingAdapter.setText(this.sceneLayout2, displayComboPrimaryText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
