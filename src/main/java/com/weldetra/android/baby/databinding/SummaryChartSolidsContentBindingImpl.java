/*
 * Binds a solids summary row from a BabyLog. Only the start time is written, by executeBindings
 * into one TextView; the amount and ingredient views are exposed through the base class and are
 * not set here. A static id table lets mapBindings place those two views in fixed array slots.
 * Dirty flags are read and cleared under the object's lock.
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

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.ui.newhome.cards.widgets.IngredientTextView;

public class SummaryChartSolidsContentBindingImpl extends SummaryChartSolidsContentBinding {

    /**
     * Maps view ids to slots in the bindings array. It is filled once in the static block and
     * shared by all instances.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;

    static {
        // These ids must land in slots 2 and 3, because the private constructor casts those exact
        // indexes to TextView and IngredientTextView.
        sViewsWithIds.put(R.id.amountText, 2);
        sViewsWithIds.put(R.id.ingredientText, 3);
    }

    public SummaryChartSolidsContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 and 1 for the root layout and the time text, 2 and 3 for the id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SummaryChartSolidsContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The id-mapped views go to the base constructor, which stores them as amountText and
        // ingredientText.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (IngredientTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the time text shows timestamp 0 until a log is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 29 is the only accepted variable. Other ids return false and leave the log and flags
        // alone.
        if (29 == variableId) {
            this.mBabyLog = (BabyLog) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(29);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are snapshotted and reset together, so a later setVariable raises them again
            // for another pass.
            mDirtyFlags = 0;
        }
        long babyLogStartTimestamp = 0;
        com.weldetra.android.baby.storage.db.BabyLog babyLog = mBabyLog;

        // Either dirty bit rebinds the time text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (babyLog != null) {
                    babyLogStartTimestamp = babyLog.getStartTimestamp();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only index 1 is bound. amountText and ingredientText keep whatever was last put into
            // them.
            BabyApplication_MembersInjector.setSecondsToDayTime(this.mboundView1, babyLogStartTimestamp);
        }
    }
}
