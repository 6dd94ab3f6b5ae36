/*
 * Wraps the account settings screen's view tree for the data binding framework. The static table
 * gives each of eleven view ids a slot, and the public constructor has mapBindings fill a
 * twelve-slot array from the root. The private constructor then hands those slots to the base
 * class as typed fields. Nothing in this class stores a variable or observes a field, so the dirty
 * flag only records that a bind is pending, and executeBindings just clears it.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;
import com.weldetra.android.prime.utils.NotificationSwitchCompat;
import com.weldetra.android.swerve.widget.PremiumStatusView;

public class AccountSettingsActivityBindingImpl extends AccountSettingsActivityBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must match the index cast in the private constructor; for example,
        // val_email goes to slot 4 and is read back as bindings[4] for the email TextView. Slot 0
        // is left for the root ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.val_first_name, 1);
        sViewsWithIds.put(R.id.val_last_name, 2);
        sViewsWithIds.put(R.id.val_birthday, 3);
        sViewsWithIds.put(R.id.val_email, 4);
        sViewsWithIds.put(R.id.button_email_confirm, 5);
        sViewsWithIds.put(R.id.notification_button, 6);
        sViewsWithIds.put(R.id.switch_notification_samsung, 7);
        sViewsWithIds.put(R.id.key_notification, 8);
        sViewsWithIds.put(R.id.val_notification, 9);
        sViewsWithIds.put(R.id.premium, 10);
        sViewsWithIds.put(R.id.tosTextView, 11);
    }

    public AccountSettingsActivityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Twelve covers slot 0 for the root plus slots 1 through 11 from the table; no included
        // layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private AccountSettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[5]
            , (TextView) bindings[8]
            , (PremiumStatusView) bindings[10]
            , (SwitchCompat) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (NotificationSwitchCompat) bindings[9]
            );
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true; 0x1 is the only bit
                // this class's methods set.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
