/*
 * Binds one group row: the name text shows the group's name, and the icon is visible only when the
 * bound group's id equals mGroupId. Both values arrive through setVariable (41 for the id, 13 for
 * the group) or setGroup, each setting its own dirty bit before a rebind is requested.
 * executeBindings reads both values after taking the flag snapshot and updates name and icon under
 * separate masks.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.prime.community.bean.Group;

public class MilestoneShareGroupBindingImpl extends MilestoneShareGroupBinding {

    // views
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView iconView;

    public MilestoneShareGroupBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // No id map is needed: all three views carry binding tags, in slot 0 the root, slot 1 the
        // name and slot 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private MilestoneShareGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            // The cast unboxes a Long, so passing null for id 41 throws a NullPointerException.
            this.mGroupId = (Long) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(41);
            super.requestRebind();
        }
        else if (13 == variableId) {
            setGroup((Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Changing the group marks bit 0x2, which falls inside both the name mask 0x6 and the icon
     * mask 0x7.
     */
    public final void setGroup(@Nullable Group Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        long groupId = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        groupId = mGroupId;
        Group group = mGroup;
        String groupName = null;
        boolean groupId_group_Id = false;
        int groupIdView = 0;

        // Mask 0x7 means either variable or invalidate-all changed; the icon depends on both
        // values, the name only on the group.
        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x6L) != 0 && group != null) {
                    groupName = group.getName();
                }

                // the check mark shows only for the selected group
                groupId_group_Id = (groupId == (group != null ? group.getId() : 0L));
            if((dirtyFlags & 0x7L) != 0) {
                if(groupId_group_Id) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Example: groupId 5 with a group of id 5 gives View.VISIBLE, with id 7 gives
                // View.GONE. A null group compares as id 0.
                groupIdView = (groupId_group_Id) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, groupName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.iconView.setVisibility(groupIdView);
        }
    }
    // dirty flags: 0x1 groupId, 0x2 group, 0x4 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
