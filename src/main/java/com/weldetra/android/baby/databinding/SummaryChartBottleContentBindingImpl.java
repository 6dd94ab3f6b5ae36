/*
 * Fills a bottle-feed summary row from a BabyFeedDataView. setVariable stores the feed, sets a
 * dirty bit and requests a rebind. executeBindings then writes the feed's start time and bottle
 * amount into two TextViews. Dirty bits are read and cleared under the object's lock, so a feed
 * set during a pass marks the binding dirty again for a later pass.
 */
package com.weldetra.android.baby.databinding;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.db.BabyFeedDataView;

public class SummaryChartBottleContentBindingImpl extends SummaryChartBottleContentBinding {

    /**
     * Bit 0x1 marks a changed feed and bit 0x2 marks a full invalidation. The starting value -1
     * has every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;

    public SummaryChartBottleContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three bound views into an array, which the private constructor
        // unpacks by index: 0 for the layout, 1 and 2 for the text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private SummaryChartBottleContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first bind, so both text views are filled even if no feed is ever set; with no
        // feed they receive timestamp 0 and amount 0f.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, because 0x2 alone already passes the 0x3 mask in
                // executeBindings and rebinds every view.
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
        // 29 is the only id this binding accepts. Any other id changes nothing and returns false,
        // so the caller knows the variable was not handled here.
        if (29 == variableId) {
            this.mFeedDataView = (BabyFeedDataView) variable;
            synchronized(this) {
                // Set under the same lock executeBindings uses to read and clear the flags, so the
                // bit cannot be lost between that read and clear.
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
            // Copying and then zeroing inside the lock lets any change made after this point set a
            // bit again and trigger another pass.
            mDirtyFlags = 0;
        }
        long feedDataViewStartTimestamp = 0;
        float feedDataViewBottleMl = 0f;
        com.weldetra.android.baby.storage.db.BabyFeedDataView feedDataView = mFeedDataView;

        // The 0x3 mask matches either a changed feed (0x1) or a full invalidation (0x2). With only
        // one variable, either case rebinds both views.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null feed keeps the defaults 0 and 0f, so the row is still bound with zero
                // values.
                if (feedDataView != null) {
                    feedDataViewBottleMl = feedDataView.bottleMl;
                    feedDataViewStartTimestamp = feedDataView.startTimestamp;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BabyApplication_MembersInjector.setSecondsToDayTime(this.mboundView1, feedDataViewStartTimestamp);
            TextView amountText = this.mboundView2;
            Context context = amountText.getContext();
            // A new LocalPrefs is built from the text view's context on every pass, and its
            // formatMilkDisplay turns the float amount, for example 120f, into the displayed
            // string.
            amountText.setText(new LocalPrefs(context).formatMilkDisplay(feedDataViewBottleMl));
        }
    }
}
