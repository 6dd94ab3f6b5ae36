/*
 * Fills the premium card from two inputs: a premium flag that shows or hides the whole card, and a
 * feature config whose plan feature supplies the title and banner text and whose own button text
 * fills the third text view. setVariable and setFeatureConfig store an input, set its dirty bit
 * and request a rebind. executeBindings then takes and clears the bits under the lock and touches
 * only the views whose inputs changed, so a premium-only change leaves the texts alone.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.FeatureConfig;
import com.weldetra.android.swerve.rest.response.PlanFeature;

public class HomePremiumCardBindingImpl extends HomePremiumCardBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image view is looked up by id, into slot 4; slots 0 to 3 hold the card and the
        // three text views kept as fields, so the array has 5 slots.
        sViewsWithIds.put(R.id.premium_image_view, 4);
    }
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView bannerTextView;
    @NonNull
    public final TextView configTextView;

    public HomePremiumCardBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private HomePremiumCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.cardView = (CardView) bindings[0];
        // Each kept view's tag is cleared once it has been mapped into its field.
        this.cardView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.bannerTextView = (TextView) bindings[2];
        this.bannerTextView.setTag(null);
        this.configTextView = (TextView) bindings[3];
        this.configTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 selects both blocks in executeBindings, since 0x4 & 0x5 and 0x4 & 0x6 are
                // both nonzero, so visibility and all three texts are reapplied.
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
        if (43 == variableId) {
            // The value is unboxed into a boolean, so it must be a non-null Boolean; a null fails
            // with a NullPointerException.
            this.mPremium = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Tells observers of this binding that property 43 changed before the rebind is
            // queued.
            notifyPropertyChanged(43);
            // Only bit 0x1 is set, so the next pass updates visibility but skips the three texts.
            super.requestRebind();
        }
        else if (12 == variableId) {
            setFeatureConfig((FeatureConfig) variable);
        }
        else {
            // Any other id leaves all state untouched and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null config is accepted; the next pass then sets all three texts to null.
     */
    public final void setFeatureConfig(@Nullable FeatureConfig FeatureConfig) {
        this.mFeatureConfig = FeatureConfig;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a variable set during this
            // pass sets fresh bits and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean premium = mPremium;
        FeatureConfig featureConfig = mFeatureConfig;
        // 0 is View.VISIBLE, so a premium user sees the card and anyone else gets GONE.
        int cardVisibility = 0;
        // Nonzero for a premium change (0x1) or a full rebind (0x4).
        long premiumDirty = dirtyFlags & 0x5L;
        if (premiumDirty != 0) {
            if (premiumDirty != 0) {
                dirtyFlags |= premium ? 0x10L : 0x8L;
            }
            if (!premium) {
                cardVisibility = View.GONE;
            }
        }
        String title = null;
        // Nonzero for a config change (0x2) or a full rebind (0x4); for example, flags 0x1 give
        // 0x1 & 0x6 = 0, so the texts keep their old values.
        long featureConfigDirty = dirtyFlags & 0x6L;
        String configText;
        String bannerText;
        if (featureConfigDirty != 0) {
            PlanFeature planFeature;
            // A config without a plan feature still supplies the button text, while the title and
            // banner become null.
            if (featureConfig != null) {
                planFeature = featureConfig.getFeature();
                configText = featureConfig.getBtnText();
            } else {
                configText = null;
                planFeature = null;
            }
            if (planFeature != null) {
                title = planFeature.getTitle();
                bannerText = planFeature.getBannerText();
            } else {
                bannerText = null;
            }
        } else {
            // These nulls are never written, because the text block below is skipped under the
            // same condition.
            configText = null;
            bannerText = null;
        }
        // For example, premium false with flags 0x1 gives 0x1 & 0x5 = 0x1, so the card is set to
        // GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            this.cardView.setVisibility(cardVisibility);
        }
        if (featureConfigDirty != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.bannerTextView, bannerText);
            TextViewBindingAdapter.setText(this.configTextView, configText);
        }
    }
    // 0x1: premium, 0x2: featureConfig, 0x4: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
