/*
 * Shows an ingredient's name in a single label. setVariable stores the ingredient under id 28 and
 * marks bit 0x1, and executeBindings writes its name into the label, or null when there is no
 * ingredient. The constructor maps the two tagged views, clears their tags and schedules a full
 * pass with bit 0x2.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.ui.dailyLog.IngredientWithState;

public class IngredientLabelItemBindingImpl extends IngredientLabelItemBinding {

    public IngredientLabelItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Two slots hold the root layout (0) and the label (1), so no id table is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private IngredientLabelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the first pass clears the label even with no
                // ingredient set.
                mDirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (28 == variableId) {
            // A value of another type fails the cast, while null is stored and later shows as an
            // empty label.
            this.mIngredient = (IngredientWithState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else {
            // Any other id is ignored and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IngredientWithState ingredient = mIngredient;
        String ingredientName = null;

        // Covers both the ingredient bit and the full-rebind bit; with neither set, the label is
        // left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ingredient != null) {
                // Only the name is read here; the ingredient's selected flag is not shown by this
                // row.
                ingredientName = ingredient.name;
            }
            TextViewBindingAdapter.setText(this.labelView, ingredientName);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
