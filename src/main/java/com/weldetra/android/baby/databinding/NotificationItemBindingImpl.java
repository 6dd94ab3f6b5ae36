/*
 * Binds one notification row to its views. setNotificationInterface stores the row's interface and
 * sets dirty bit 0x1, while invalidateAll sets bit 0x2; both then ask for a rebind.
 * executeBindings later takes and clears the flags under the object lock. If either bit was set,
 * it reads the title, baby name, image URL, button texts and timestamp from the wrapper and writes
 * them to the views. The constructor finds the views once through mapBindings, three listener
 * classes are kept across rebinds to forward clicks, and both buttons' look follows whether the
 * notification has an image URL.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.media.R;

import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.storage.db.Notification;
import com.weldetra.android.baby.ui.alert.AlertFragment;
import com.weldetra.android.prime.utils.TimeUtil;

public class NotificationItemBindingImpl extends NotificationItemBinding {

    /**
     * Null tells mapBindings that this layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills; it is filled once in the
     * static block below.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The view with id title lands in slot 8, which the constructor passes to the superclass
        // as its RelativeLayout argument.
        sViewsWithIds.put(R.id.title, 8);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1; receives the baby name text.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * Slot 5, the secondary action button, which gets its own text, listener, background, text
     * color and visibility.
     */
    @NonNull
    public final android.widget.Button mboundView5;
    // listeners
    public OnClickListenerImpl mNotificationNotificationInterfaceOnSecondaryButtonClickAndroidViewViewOnClickListener;
    /**
     * Listener objects are created on the first bind with a non-null interface and then kept, so
     * later rebinds reuse them instead of allocating.
     */
    public OnClickListenerImpl1 mNotificationNotificationInterfaceOnHideClickedAndroidViewViewOnClickListener;
    public OnClickListenerImpl2 mNotificationNotificationInterfaceOnPrimaryButtonClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x2. Every
     * method of this class that reads or writes it does so inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public NotificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a nine-slot array, using sViewsWithIds for
        // slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed local fields, which matches onFieldChange never
        // reacting. Slots 4, 3, 7, 2, 6 and 8 become the superclass view fields, and slots 0, 1
        // and 5 stay in this class.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[8]
        );
        // Each view gets a null tag once it is held in a field.
        this.actionButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.imageView.setTag(null);
        this.notificationBabyName.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view before any notification is
        // set; with no interface, both buttons and the image end up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1. That is harmless because
            // executeBindings treats 0x1 and 0x2 alike through its 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not run since the last change, because that
            // method zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so the caller knows this layout has no such variable.
        boolean variableSet = true;
        // 8 is the binding id of the notification variable
        if (8 == variableId) {
            // A value that is not a NotificationInterface throws ClassCastException here; null
            // passes through and clears the row.
            setNotificationInterface((AlertFragment.NotificationInterface) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted: the next pass leaves every text null, removes all three listeners and
     * hides both buttons and the image.
     */
    public void setNotificationInterface(@Nullable AlertFragment.NotificationInterface NotificationInterface) {
        this.mNotificationNotificationInterface = NotificationInterface;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that binding id 8 changed before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter called mid-pass sets a fresh bit and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String notificationNotificationItemPrimaryButtonText = null;
        java.lang.String notificationNotificationItemNotificationTitle = null;
        java.lang.String notificationBabyName = null;
        java.lang.String notificationImageUrl = null;
        // Read once, so every view in this pass is bound from the same interface even if the
        // setter runs concurrently.
        com.weldetra.android.baby.ui.alert.AlertFragment.NotificationInterface notificationInterface = mNotificationNotificationInterface;
        android.graphics.drawable.Drawable actionButtonBgAndroidDrawablePrimaryActionButton = null;
        int notificationSecondaryActionButtonBgViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable actionButtonBgAndroidDrawableSecondaryActionButton = null;
        int colorAndroidColorWhite = 0;
        int actionButtonIndicatorStatusViewGONEViewVISIBLE = 0;
        boolean notificationSecondaryActionButtonBg = false;
        java.lang.String notificationDate = null;
        java.lang.String notificationNotificationItemSecondaryButtonText = null;
        java.lang.String stringPApmLowerCaseDateHerestringSubstring = null;
        boolean notificationPrimaryActionButtonBg = false;
        boolean actionButtonIndicatorStatus = false;
        int actionButtonTextColor = 0;
        int notificationPrimaryActionButtonBgViewGONEViewVISIBLE = 0;
        OnClickListenerImpl2 notificationNotificationInterfaceOnPrimaryButtonClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl notificationNotificationInterfaceOnSecondaryButtonClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 notificationNotificationInterfaceOnHideClickedAndroidViewViewOnClickListener = null;

        // True after either setNotificationInterface (0x1) or invalidateAll (0x2). For example,
        // flags 0x2 & 0x3 = 0x2, so a fresh binding still computes everything.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null interface every local keeps its default: null text, null listeners and
            // false flags.
            if (notificationInterface != null) {
                // Assumes the interface is a NotificationWrapper; any other implementation throws
                // ClassCastException.
                AlertFragment.NotificationWrapper wrapper = (AlertFragment.NotificationWrapper) notificationInterface;
                Notification notification = wrapper.notification;
                notificationBabyName = notification.babyName;
                notificationImageUrl = notification.getImageUrl();
                notificationNotificationItemPrimaryButtonText = wrapper.notificationItem.getPrimaryButtonText();
                notificationNotificationItemSecondaryButtonText = wrapper.notificationItem.getSecondaryButtonText();

                // Created once, then rebound through setValue on later passes.
                if (mNotificationNotificationInterfaceOnSecondaryButtonClickAndroidViewViewOnClickListener == null) {
                    mNotificationNotificationInterfaceOnSecondaryButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue hands back the listener itself here, since the interface is non-null.
                notificationNotificationInterfaceOnSecondaryButtonClickAndroidViewViewOnClickListener = mNotificationNotificationInterfaceOnSecondaryButtonClickAndroidViewViewOnClickListener.setValue(notificationInterface);

                notificationSecondaryActionButtonBg = wrapper.notificationItem.hasSecondaryButton();
                notificationPrimaryActionButtonBg = wrapper.notificationItem.hasPrimaryButton();
                // TextUtils.isEmpty is true for null or "", so only a non-empty URL shows the
                // image and picks the purple-button style.
                actionButtonIndicatorStatus = !android.text.TextUtils.isEmpty(notification.getImageUrl());

                if (mNotificationNotificationInterfaceOnHideClickedAndroidViewViewOnClickListener == null) {
                    mNotificationNotificationInterfaceOnHideClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                notificationNotificationInterfaceOnHideClickedAndroidViewViewOnClickListener = mNotificationNotificationInterfaceOnHideClickedAndroidViewViewOnClickListener.setValue(notificationInterface);

                notificationNotificationItemNotificationTitle = notification.title;

                if (mNotificationNotificationInterfaceOnPrimaryButtonClickAndroidViewViewOnClickListener == null) {
                    mNotificationNotificationInterfaceOnPrimaryButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                notificationNotificationInterfaceOnPrimaryButtonClickAndroidViewViewOnClickListener = mNotificationNotificationInterfaceOnPrimaryButtonClickAndroidViewViewOnClickListener.setValue(notificationInterface);

                // timestamp is in seconds
                notificationDate = TimeUtil.getRelativeTime(notification.timestamp * 1000L).toString();
                // capitalize the first letter and append a separator
                stringPApmLowerCaseDateHerestringSubstring = notificationDate.substring(0, 1);
                // Locale.US keeps the result independent of the device locale. An input such as
                // "yesterday" becomes "Yesterday, ". The string must be non-empty, since
                // substring(0, 1) throws StringIndexOutOfBoundsException on "".
                stringPApmLowerCaseDateHerestringSubstring = stringPApmLowerCaseDateHerestringSubstring.toUpperCase(java.util.Locale.US);
                stringPApmLowerCaseDateHerestringSubstring = stringPApmLowerCaseDateHerestringSubstring + notificationDate.substring(1);
                stringPApmLowerCaseDateHerestringSubstring = stringPApmLowerCaseDateHerestringSubstring + ", ";
            }
        if((dirtyFlags & 0x3L) != 0) {
            // GONE rather than INVISIBLE, so a row without a secondary button reserves no space
            // for it.
            notificationSecondaryActionButtonBgViewGONEViewVISIBLE = ((notificationSecondaryActionButtonBg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if((dirtyFlags & 0x3L) != 0) {
            notificationPrimaryActionButtonBgViewGONEViewVISIBLE = ((notificationPrimaryActionButtonBg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if((dirtyFlags & 0x3L) != 0) {
            // The image view is hidden exactly when the URL is empty, the same test that picks the
            // button colors.
            actionButtonIndicatorStatusViewGONEViewVISIBLE = ((actionButtonIndicatorStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
            if ((dirtyFlags & 0x3L) != 0) {
                if (notificationSecondaryActionButtonBg) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (notificationPrimaryActionButtonBg) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (actionButtonIndicatorStatus) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
        // both buttons are styled by whether the notification has an image
        if((dirtyFlags & 0x3L) != 0) {
            // With an image the button gets the purple background, and without one the white
            // rounded background. Both buttons use the same drawables, each resolved against its
            // own view.
            actionButtonBgAndroidDrawablePrimaryActionButton = ((actionButtonIndicatorStatus) ? (getDrawableFromResource(actionButton, com.weldetra.android.baby.R.drawable.button_purple_background)) : (getDrawableFromResource(actionButton, com.weldetra.android.baby.R.drawable.bg_round_corner_white)));
        }
        if((dirtyFlags & 0x3L) != 0) {
            // Secondary button text color, chosen to contrast its background: white with an image,
            // purple without.
            colorAndroidColorWhite = ((actionButtonIndicatorStatus) ? (getColorFromResource(mboundView5, com.weldetra.android.baby.R.color.white)) : (getColorFromResource(mboundView5, com.weldetra.android.baby.R.color.purple)));
        }
        if((dirtyFlags & 0x3L) != 0) {
            actionButtonBgAndroidDrawableSecondaryActionButton = ((actionButtonIndicatorStatus) ? (getDrawableFromResource(mboundView5, com.weldetra.android.baby.R.drawable.button_purple_background)) : (getDrawableFromResource(mboundView5, com.weldetra.android.baby.R.drawable.bg_round_corner_white)));
        }
        if((dirtyFlags & 0x3L) != 0) {
            // The same white-or-purple choice, applied to the primary button's text.
            actionButtonTextColor = ((actionButtonIndicatorStatus) ? (getColorFromResource(actionButton, com.weldetra.android.baby.R.color.white)) : (getColorFromResource(actionButton, com.weldetra.android.baby.R.color.purple)));
        }
        }

            // All view writes share the 0x3 test, so a pass updates either every view or none.
            if ((dirtyFlags & 0x3L) != 0) {
                // A null listener here removes any listener left from an earlier notification.
                this.actionButton.setOnClickListener(notificationNotificationInterfaceOnPrimaryButtonClickAndroidViewViewOnClickListener);
                this.actionButton.setBackground(actionButtonBgAndroidDrawablePrimaryActionButton);
                this.actionButton.setTextColor(actionButtonTextColor);
                this.actionButton.setVisibility(notificationPrimaryActionButtonBgViewGONEViewVISIBLE);
                // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
                // avoids a needless relayout.
                TextViewBindingAdapter.setText(this.actionButton, notificationNotificationItemPrimaryButtonText);
                TextViewBindingAdapter.setText(this.titleView, notificationNotificationItemNotificationTitle);
                // Tapping the subtitle view triggers the hide action.
                this.subtitleView.setOnClickListener(notificationNotificationInterfaceOnHideClickedAndroidViewViewOnClickListener);
                TextViewBindingAdapter.setText(this.mboundView1, notificationBabyName);
                this.mboundView5.setOnClickListener(notificationNotificationInterfaceOnSecondaryButtonClickAndroidViewViewOnClickListener);
                this.mboundView5.setBackground(actionButtonBgAndroidDrawableSecondaryActionButton);
                this.mboundView5.setTextColor(colorAndroidColorWhite);
                this.mboundView5.setVisibility(notificationSecondaryActionButtonBgViewGONEViewVISIBLE);
                TextViewBindingAdapter.setText(this.mboundView5, notificationNotificationItemSecondaryButtonText);
                this.imageView.setVisibility(actionButtonIndicatorStatusViewGONEViewVISIBLE);
                // A null URL is passed through when no interface is set.
                FrescoBindingAdapter.setImageUrl(this.imageView, notificationImageUrl, 80, 80);
                // Shows the capitalised relative date plus ", " in the view field named
                // notificationBabyName.
                TextViewBindingAdapter.setText(this.notificationBabyName, stringPApmLowerCaseDateHerestringSubstring);
            }
    }
    // Listener Stub Implementations
        public static class OnClickListenerImpl implements android.view.View.OnClickListener{
            /**
             * Holds the interface captured at the last bind, which is read on each click.
             */
            public AlertFragment.NotificationInterface value;
            /**
             * Returns null for a null value so the caller installs no listener; otherwise it
             * returns this for reuse.
             */
            public OnClickListenerImpl setValue(AlertFragment.NotificationInterface value) {
                this.value = value;
                return value == null ? null : this;
            }
            /**
             * Casts to NotificationWrapper and forwards the click with the clicked view; a value
             * of another type throws ClassCastException.
             */
            @Override
            public void onClick(android.view.View arg0) {
                ((AlertFragment.NotificationWrapper) this.value).onSecondaryButtonClick(arg0);
            }
        }
        /**
         * Same pattern, forwarding to onHideClicked; it is installed on the subtitle view.
         */
        public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
            public AlertFragment.NotificationInterface value;
            public OnClickListenerImpl1 setValue(AlertFragment.NotificationInterface value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                ((AlertFragment.NotificationWrapper) this.value).onHideClicked(arg0);
            }
        }
        /**
         * Same pattern, forwarding to onPrimaryButtonClick; it is installed on the primary action
         * button.
         */
        public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
            public AlertFragment.NotificationInterface value;
            public OnClickListenerImpl2 setValue(AlertFragment.NotificationInterface value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                ((AlertFragment.NotificationWrapper) this.value).onPrimaryButtonClick(arg0);
            }
        }

}
