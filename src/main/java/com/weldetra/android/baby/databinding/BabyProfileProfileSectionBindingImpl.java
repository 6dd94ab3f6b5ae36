/*
 * Holds the views of the profile section layout and hands them to the superclass: twelve text
 * views and two RelativeLayout rows, each found by id. It takes no variables and evaluates no
 * expressions, so its dirty flags only record whether a binding pass is pending, and
 * executeBindings just clears them.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;

public class BabyProfileProfileSectionBindingImpl extends BabyProfileProfileSectionBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the indexes run from 1 to 14 and the size passed below must be at least 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_profile_name, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.key_profile_last_name, 3);
        sViewsWithIds.put(R.id.last_name, 4);
        sViewsWithIds.put(R.id.gender_section, 5);
        sViewsWithIds.put(R.id.key_profile_sex, 6);
        sViewsWithIds.put(R.id.sex, 7);
        sViewsWithIds.put(R.id.birthday_section, 8);
        sViewsWithIds.put(R.id.key_profile_birthday, 9);
        sViewsWithIds.put(R.id.birthday, 10);
        sViewsWithIds.put(R.id.key_profile_due_date, 11);
        sViewsWithIds.put(R.id.due_day, 12);
        sViewsWithIds.put(R.id.key_profile_relationship, 13);
        sViewsWithIds.put(R.id.relationship, 14);
    }

    public BabyProfileProfileSectionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks root once and returns 15 slots. The private constructor then casts
        // each slot to the type the superclass expects, so a layout whose view types differ fails
        // here with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private BabyProfileProfileSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[7]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // setRootTag stores this binding on root so it can be found from the view later, and
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses. Any non-zero value makes
                // hasPendingBindings report true until executeBindings runs.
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flags, all set until the first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
