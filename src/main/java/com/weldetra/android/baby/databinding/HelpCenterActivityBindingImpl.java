/*
 * Connects the help-center screen layout to its binding. A static table gives seven views (FAQ,
 * web, blog, two social links, terms, privacy) fixed slots, and the constructor maps the view tree
 * into those slots and hands the text views to the superclass. The other methods manage a single
 * dirty flag. No variables or expressions are bound, so a rebind only clears that flag.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class HelpCenterActivityBindingImpl extends HelpCenterActivityBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root, so these seven entries fill slots 1 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.faq, 1);
        sViewsWithIds.put(R.id.web, 2);
        sViewsWithIds.put(R.id.blog, 3);
        sViewsWithIds.put(R.id.facebook, 4);
        sViewsWithIds.put(R.id.twitter, 5);
        sViewsWithIds.put(R.id.tos, 6);
        sViewsWithIds.put(R.id.privacy, 7);
    }

    public HelpCenterActivityBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 8 is the slot count: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private HelpCenterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table: 3 is R.id.blog, 4 facebook, 1 faq, 7 privacy, 6 tos, 5 twitter
        // and 2 web, so reordering the table means reordering these casts.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones start value with
        // 0x1 and requests the first rebind.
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
            // Any nonzero value counts as pending, so this stays true from invalidateAll until
            // executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so executing only clears the bit that invalidateAll set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
