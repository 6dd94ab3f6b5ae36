/*
 * Writes a milestone row from three variables: the milestone, the handlers and a helper used for
 * the title text. Setters and setVariable each raise one bit in mDirtyFlags. executeBindings
 * clears the bits under the lock and tests whether the milestone is stored. It adds a derived bit
 * for that answer, which picks the drawables and which of two cached listeners the container gets.
 * No observable is registered, so a row changes only when a variable is set again or all bindings
 * are invalidated.
 */
package com.weldetra.android.baby.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneWithState;
import com.weldetra.android.baby.ui.milestone.StagePage;

/**
 * Binds one milestone row. The check mark, background, title text and click action all depend on
 * whether the milestone is stored.
 */
public class MilestoneListItemBindingImpl extends MilestoneListItemBinding {
    // listeners
    public OnClickListenerImpl mHandlersShowActionsAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created on first use and reused, with only their handlers replaced.
     */
    public OnClickListenerImpl1 mHandlersSelectMilestoneAndroidViewViewOnClickListener;
    // dirty flags: 0x1 handlers, 0x2 milestone, 0x4 helper, 0x8 invalidate all
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final View mboundView1;

    public MilestoneListItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // Four slots: root, container, check-mark view and title view; this layout needs no extra
        // id map.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    private MilestoneListItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (TextView) bindings[3], (FrameLayout) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.mboundView1 = (View) bindings[2];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        // Bit 0x8, set by invalidateAll, lies in every mask used by executeBindings, so the first
        // rebind writes every view.
        invalidateAll();
    }

    /**
     * Bit 0x2 re-derives the stored state, drawables, title and click listener.
     */
    public final void setMilestone(@Nullable MilestoneWithState Milestone) {
        this.mMilestone = Milestone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * The helper bit 0x4 is only in the text mask 0xe, so a new helper re-renders the title and
     * nothing else.
     */
    public final void setHelper(@Nullable MilestoneHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Flags are taken and cleared under the lock first. The stored test raises derived bit 0x20
     * for stored or 0x10 for not, and those bits choose which listener is built; each view write
     * runs under the same mask as the value it uses.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StagePage.Handlers handlers = mHandlers;
        MilestoneWithState milestone = mMilestone;
        MilestoneHelper helper = mHelper;
        boolean milestoneHasState;
        Drawable checkButtonDrawable;
        Drawable containerBackgroundDrawable;
        long stateDirty;
        // stateDirty is assigned only once 0xf passes. With only the helper dirty, 0xb is zero and
        // this else branch leaves the state false, which is harmless because the drawables and
        // listener are then written under masks that are also zero.
        if ((dirtyFlags & 0xfL) != 0L && (stateDirty = dirtyFlags & 0xbL) != 0L) {
            // A null milestone reads the same as one not stored.
            milestoneHasState = milestone != null && milestone.milestoneView != null;
            if (stateDirty != 0L) {
                // Exactly one derived bit is raised per pass.
                if (milestoneHasState) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                if (milestoneHasState) {
                    dirtyFlags |= 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                // Each drawable resolves through its own view's context: the selected pair for a
                // stored milestone, the unselected pair otherwise.
                checkButtonDrawable = AppCompatResources.getDrawable(mboundView1.getContext(),
                        milestoneHasState ? R.drawable.check_button_selected : R.drawable.check_button_unselected);
                containerBackgroundDrawable = AppCompatResources.getDrawable(container.getContext(),
                        milestoneHasState ? R.drawable.milestone_list_item_bg_selected : R.drawable.milestone_list_item_bg);
            } else {
                checkButtonDrawable = null;
                containerBackgroundDrawable = null;
            }
        } else {
            milestoneHasState = false;
            checkButtonDrawable = null;
            containerBackgroundDrawable = null;
        }
        long textDirty = dirtyFlags & 0xeL;
        String milestoneContent;
        // The title needs both helper and milestone; if either is null, the title view is cleared.
        if (textDirty != 0L && helper != null && milestone != null) {
            // A stored milestone shows the helper's replaceBabyName of milestone.milestone, otherwise
            // getTitle().
            milestoneContent = milestone.milestoneView != null ? helper.replaceBabyName(milestone.milestone) : milestone.getTitle();
        } else {
            milestoneContent = null;
        }
        View.OnClickListener containerClickListener;
        OnClickListenerImpl1 handlersSelectMilestoneAndroidViewViewOnClickListener;
        // Only the listener matching the derived bit is built, and only when handlers are present.
        if ((dirtyFlags & 0x30L) != 0L) {
            if ((dirtyFlags & 0x20L) != 0L && handlers != null) {
                OnClickListenerImpl handlersShowActionsAndroidViewViewOnClickListener = this.mHandlersShowActionsAndroidViewViewOnClickListener;
                if (handlersShowActionsAndroidViewViewOnClickListener == null) {
                    handlersShowActionsAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mHandlersShowActionsAndroidViewViewOnClickListener = handlersShowActionsAndroidViewViewOnClickListener;
                }
                handlersShowActionsAndroidViewViewOnClickListener.value = handlers;
                containerClickListener = handlersShowActionsAndroidViewViewOnClickListener;
            } else {
                containerClickListener = null;
            }
            if ((dirtyFlags & 0x10L) != 0L && handlers != null) {
                handlersSelectMilestoneAndroidViewViewOnClickListener = this.mHandlersSelectMilestoneAndroidViewViewOnClickListener;
                if (handlersSelectMilestoneAndroidViewViewOnClickListener == null) {
                    handlersSelectMilestoneAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    this.mHandlersSelectMilestoneAndroidViewViewOnClickListener = handlersSelectMilestoneAndroidViewViewOnClickListener;
                }
                handlersSelectMilestoneAndroidViewViewOnClickListener.value = handlers;
            } else {
                handlersSelectMilestoneAndroidViewViewOnClickListener = null;
            }
        } else {
            containerClickListener = null;
            handlersSelectMilestoneAndroidViewViewOnClickListener = null;
        }
        // For a stored row containerClickListener already holds the show-actions listener, so only
        // the unstored case is swapped. Example: a null milestone raises 0x10, so the select
        // listener is built and set on the container; with null handlers both listeners are null
        // and the container's click listener is removed.
        long clickDirty = dirtyFlags & 0xbL;
        if (clickDirty != 0L) {
            // a milestone with state shows its actions, one without gets selected
            if (!milestoneHasState) {
                containerClickListener = handlersSelectMilestoneAndroidViewViewOnClickListener;
            }
        } else {
            containerClickListener = null;
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView1, checkButtonDrawable);
            ViewBindingAdapter.setBackground(this.container, containerBackgroundDrawable);
        }
        if (textDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleView, milestoneContent);
        }
        if (clickDirty != 0L) {
            this.container.setOnClickListener(containerClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            this.mHandlers = (StagePage.Handlers) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        } else if (28 == variableId) {
            setMilestone((MilestoneWithState) variable);
        } else {
            if (33 != variableId) {
                return false;
            }
            setHelper((MilestoneHelper) variable);
        }
        return true;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        public StagePage.Handlers value;

        /**
         * Attached only when handlers are non-null, so value is set whenever this runs.
         */
        @Override
        public void onClick(View arg0) {
            this.value.showActions();
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public StagePage.Handlers value;

        @Override
        public void onClick(View arg0) {
            this.value.selectMilestone();
        }
    }
}
