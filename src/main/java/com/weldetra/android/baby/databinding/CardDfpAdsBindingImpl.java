/*
 * Fills the CardDfpAdsBinding fields from the inflated card_dfp_ads view tree. mapBindings
 * collects the root and eleven id-tagged views into a 12-slot array. The private constructor casts
 * the seven kept slots into the superclass and type-checks the rest. The layout has no variables
 * or expressions, so the dirty flags only record whether a pass is pending, and executeBindings
 * only clears them.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class CardDfpAdsBindingImpl extends CardDfpAdsBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 come from these ids. Slot 0 is the root, which is why 12 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.publisherAdViewCard, 1);
        sViewsWithIds.put(R.id.publisherAdViewContainer, 2);
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.adMedia, 4);
        sViewsWithIds.put(R.id.adHeadline, 5);
        sViewsWithIds.put(R.id.adDesc, 6);
        sViewsWithIds.put(R.id.adsAction, 7);
        sViewsWithIds.put(R.id.titleLayout, 8);
        sViewsWithIds.put(R.id.titleTop, 9);
        sViewsWithIds.put(R.id.adsMore, 10);
        sViewsWithIds.put(R.id.dotLine, 11);
    }

    public CardDfpAdsBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private CardDfpAdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes rootLayout, so the layout's root must be a RelativeLayout or
        // the cast throws ClassCastException.
        super(bindingComponent, root
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[7]
            , (View) bindings[11]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[9]
            );
        // type checks on the views this binding does not keep
        MediaView adMedia = (MediaView) bindings[4];
        NativeAdView adView = (NativeAdView) bindings[3];
        ImageView adsMore = (ImageView) bindings[10];
        CardView publisherAdViewCard = (CardView) bindings[1];
        LinearLayout titleLayout = (LinearLayout) bindings[8];
        // The root's binding tag is cleared once its slot is filled. setRootTag then ties this
        // binding to root, and invalidateAll queues the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag in use. hasPendingBindings reports true while it is set.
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
            // There are no expressions to evaluate, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flags, all set until the first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
