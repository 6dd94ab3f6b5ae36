/*
 * Shows a milestone tutorial card with a fixed title, a message chosen by the tutorial object's
 * fadeIn flag, and a clickable frame that forwards taps to the handlers object. setVariable stores
 * one of the two variables, sets dirty bit 1 or 2, and requests a rebind. executeBindings then
 * updates only the views whose inputs changed. Bit 4 stands for a full refresh set by the
 * constructor, and only that bit rewrites the title. The click listener instance is created once
 * and reused, and its handlers reference is replaced on each pass.
 */
package com.weldetra.android.baby.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;
import com.weldetra.android.baby.ui.milestone.StagePage;

public class MilestoneListTutorialItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id table, mapBindings finds the four views by their binding tags, and the card root
     * takes slot 0.
     */
    private static final SparseIntArray viewIndexes = null;

    public final FrameLayout clickableFrame;

    private final CardView cardView;

    public final TextView messageView;

    public final TextView titleView;

    private StagePage.TutorialObject tutorialObject;

    private StagePage.Handlers handlers;

    private OnClickListenerImpl clickListener;

    private long mDirtyFlags = -1L;

    public MilestoneListTutorialItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes);
        this.titleView = (TextView) bindings[1];
        // Each bound view's tag is cleared once the view has been captured here.
        this.titleView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.messageView = (TextView) bindings[3];
        this.messageView.setTag(null);
        this.clickableFrame = (FrameLayout) bindings[2];
        this.clickableFrame.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Only bit 4 is set, meaning neither variable has been supplied yet. Because 4
            // overlaps both masks 5 and 6, the first pass writes the title, the message from a
            // null object (the fadeIn-false string) and a null click listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // 29 is the variable id of the tutorial object, 13 the one of the handlers.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            // The cast throws ClassCastException for any other type, but null is accepted.
            this.tutorialObject = (StagePage.TutorialObject) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies observers of this binding under the same id, then super.requestRebind
            // schedules the pass.
            notifyPropertyChanged(29);
            super.requestRebind();
        }
        else if (13 == variableId) {
            this.handlers = (StagePage.Handlers) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        }
        else {
            // Any other id is left untouched and reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected final void executeBindings() {
        // The flags are copied and cleared under the lock, so a setVariable arriving during the
        // pass marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StagePage.TutorialObject tutorialObject = this.tutorialObject;
        java.lang.String viewMessageView2131690219 = null;
        boolean tutorialObjectFadeIn = false;
        java.lang.String titleText = null;
        StagePage.Handlers handlers = this.handlers;

        OnClickListenerImpl handlersOnClickNullOnClickListenerImplHandlersOnClickAndroidViewViewMessageOnClick = null;

        // Mask 5 covers bits 1 and 4, so the message is recomputed when the tutorial object
        // changed or on a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {

                if (tutorialObject != null) {
                    // A null tutorial object leaves fadeIn false.
                    tutorialObjectFadeIn = tutorialObject.fadeIn;
                }

            if ((dirtyFlags & 0x5L) != 0) {
                if(tutorialObjectFadeIn) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }

            // The string is looked up through messageView's resources: fadeIn true selects the
            // first id, while false or a null tutorial object selects the second.
            viewMessageView2131690219 = messageView.getResources().getString(tutorialObjectFadeIn ? 2131690217 : 2131690219);
        }

        // Mask 6 covers bits 2 and 4, so the click target is rebuilt when the handlers changed or
        // on a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {

                if (handlers != null) {
                    // The same listener object is reused across passes and only its handlers
                    // reference is replaced; with null handlers the frame's listener is set to
                    // null.
                    handlersOnClickNullOnClickListenerImplHandlersOnClickAndroidViewViewMessageOnClick = clickListener;
                    if (clickListener == null) {
                        handlersOnClickNullOnClickListenerImplHandlersOnClickAndroidViewViewMessageOnClick = (clickListener = new OnClickListenerImpl());
                    }
                    handlersOnClickNullOnClickListenerImplHandlersOnClickAndroidViewViewMessageOnClick.handlers = handlers;

                }else {
                    handlersOnClickNullOnClickListenerImplHandlersOnClickAndroidViewViewMessageOnClick = null;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The title depends on no variable, so only bit 4 rewrites it, and it goes through the
            // custom adapter rather than setText.
            titleText = titleView.getResources().getString(2131690218);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            CustomBindingAdapter.bindText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, viewMessageView2131690219);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.clickableFrame.setOnClickListener(handlersOnClickNullOnClickListenerImplHandlersOnClickAndroidViewViewMessageOnClick);
        }
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        StagePage.Handlers handlers;
        @Override
        public void onClick(android.view.View view) {
            this.handlers.onClick();
        }
    }
}
