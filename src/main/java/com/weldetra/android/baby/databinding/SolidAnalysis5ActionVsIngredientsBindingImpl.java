/*
 * Concrete holder for the action-versus-ingredients layout. It maps six slots into the parent
 * fields, clears the root tag, registers itself on the root and schedules a first bind. A single
 * dirty bit under this object's lock tracks pending work. executeBindings only clears that bit.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class SolidAnalysis5ActionVsIngredientsBindingImpl extends SolidAnalysis5ActionVsIngredientsBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; ids 1 to 5 fill the remaining fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyMask, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.reactionIcon, 3);
        // The ingreContainer id supplies the ingredientContainer field.
        sViewsWithIds.put(R.id.ingreContainer, 4);
        sViewsWithIds.put(R.id.premiumMask, 5);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysis5ActionVsIngredientsBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots and no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SolidAnalysis5ActionVsIngredientsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When slot 1 is empty the emptyMask field is null; otherwise the view gets its own
        // empty-mask binding.
        super(bindingComponent, root
            , bindings[1] != null ? SolidAnalysisEmptyMaskBinding.bind((View) bindings[1]) : null
            , (LinearLayout) bindings[4]
            , (View) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind so the holder is not left pending.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Accepts any id and returns true without storing the value.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing else runs, so after this hasPendingBindings reports false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
