/*
 * Connects a chart summary list row's views to the parent binding's fields without data
 * expressions. executeBindings has nothing to write and only clears the flag that invalidateAll
 * sets, so callers fill each row's content through those fields.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;

public class ChartSummaryListItemBindingImpl extends ChartSummaryListItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 7 of the bindings array; slot 0 is the root row layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.more_info, 4);
        sViewsWithIds.put(R.id.timestamp, 5);
        sViewsWithIds.put(R.id.actionUser, 6);
        sViewsWithIds.put(R.id.fullDivider, 7);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ChartSummaryListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root and seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ChartSummaryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent parameters take the slots in this order: actionUser 6, content 1, description 3,
        // fullDivider 7, icon 2, more_info 4, timestamp 5.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[7]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; setting it makes hasPendingBindings true until the
                // next bind pass.
                mDirtyFlags = 0x1L;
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
            return true;
        }

        @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no bound expressions, clearing the flags is the whole bind pass, and the views keep
        // whatever callers set on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
