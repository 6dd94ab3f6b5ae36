/*
 * Shows one selectable ingredient. setVariable stores an ingredient, marks bit 0x1 and requests a
 * rebind, and executeBindings copies its selected flag into the checkbox and its name into the
 * label. The constructor maps three tagged views without an id table, clears their tags and
 * schedules a full pass with bit 0x2.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.ui.dailyLog.IngredientWithState;

public class IngredientItemBindingImpl extends IngredientItemBinding {

    @NonNull
    public final TextView labelText;

    public IngredientItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // No view is looked up by id; the three slots hold the row layout (0), the checkbox (1)
        // and the label (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private IngredientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatCheckBox) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.checkBox.setTag(null);
        this.itemLayout.setTag(null);
        // The label is held only by this class, not by the base type.
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still passes the 0x3 mask, so a fresh binding writes both views
                // before any ingredient is set, leaving the box unchecked and the label empty.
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
            // A value of another type fails the cast with a ClassCastException, while null is
            // stored as is.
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
            // Reading and clearing under the lock means a setVariable that runs during this pass
            // re-marks its bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IngredientWithState ingredient = mIngredient;
        boolean ingredientSelected = false;
        String ingredientName = null;
        // Nonzero for the ingredient bit (0x1) or the full-rebind bit (0x2); either one leads to
        // both views being written.
        long ingredientDirty = dirtyFlags & 0x3L;
        if (ingredientDirty != 0) {
            boolean hasIngredient = ingredient != null;
            if (ingredientDirty != 0) {
                if (hasIngredient) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A null ingredient leaves the box unchecked and the label empty.
            ingredientSelected = ((hasIngredient) ? (ingredient.selected) : (false));
            ingredientName = ((hasIngredient) ? (ingredient.name) : (null));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written together; for example, flags 0x1 with selected true and name
            // set check the box and show that name.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, ingredientSelected);
            TextViewBindingAdapter.setText(this.labelText, ingredientName);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
