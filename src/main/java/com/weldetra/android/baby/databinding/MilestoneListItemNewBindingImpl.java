/*
 * Binds a milestone row: a click on the root row layout calls selectMilestone on the handlers, and
 * the row's background and title follow the milestone item's checked flag and title. Setters and
 * setVariable store a value, OR a bit into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears the flags under the lock and updates only the views whose bits are set. The
 * constructor runs invalidateAll so the first pass sets every view.
 */
package com.weldetra.android.baby.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneWithState;
import com.weldetra.android.baby.ui.milestone.StagePage;

public class MilestoneListItemNewBindingImpl extends MilestoneListItemNewBinding {

    /**
     * Puts the view with id milestone_icon in slot 2 of the array built by mapBindings; the size 3
     * passed there covers slots 0 to 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.milestone_icon, 2);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // listeners
    public OnClickListenerImpl clickListener;

    public MilestoneListItemNewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the root RelativeLayout and slot 1 the title TextView handed to the superclass;
     * their tags are cleared after lookup, and invalidateAll comes last so every binding runs on
     * the first pass.
     */
    private MilestoneListItemNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (TextView) bindings[1], bindingComponent);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (14 == variableId) {
            this.mHandlers = (StagePage.Handlers) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else if (28 == variableId) {
            setItem((MilestoneWithState) variable);
        }
        else {
            if (33 != variableId) {
                return false;
            }
            // the helper is accepted but not bound by this layout
            MilestoneHelper helper = (MilestoneHelper) variable;
        }
        return true;
    }

    /**
     * Marks bit 0x2 only, so the next pass redoes background and title but leaves the click
     * listener as it is.
     */
    public final void setItem(@Nullable MilestoneWithState Item) {
        this.mMilestone = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StagePage.Handlers handlers = this.mHandlers;
        MilestoneWithState item = mMilestone;
        String itemTitle = null;
        Drawable backgroundDrawable = null;
        OnClickListenerImpl clickListenerObj;

        // With null handlers the listener stays null, and setting it below then removes any
        // earlier click handling from the row.
        if ((dirtyFlags & 0x9L) != 0 && handlers != null) {
            clickListenerObj = this.clickListener;
            if (clickListenerObj == null) {
                clickListenerObj = new OnClickListenerImpl();
                this.clickListener = clickListenerObj;
            }
            clickListenerObj.value = handlers;
        } else {
            clickListenerObj = null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
                boolean itemChecked;
                // A null item counts as unchecked with a null title, which selects the white
                // background.
                if (item != null) {
                    itemChecked = item.checked;
                    itemTitle = item.getTitle();
                } else {
                    itemChecked = false;
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(itemChecked) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // checked items get the grey rounded background
                backgroundDrawable = AppCompatResources.getDrawable(rootLayout.getContext(),
                        itemChecked ? R.drawable.bg_round_corner_grey_big : R.drawable.bg_white);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.rootLayout.setOnClickListener(clickListenerObj);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, backgroundDrawable);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * Replaced on each pass that sees handlers; onClick reads whatever is stored at click
         * time.
         */
        public StagePage.Handlers value;

        @Override
        public void onClick(View arg0) {
            // value is non-null here because the listener is attached only on passes where
            // handlers were non-null.
            this.value.selectMilestone();
        }
    }
    // dirty flags: 0x1 handlers, 0x2 item, 0x8 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
