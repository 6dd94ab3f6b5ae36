/*
 * Binds a rating status to the rating card's yes and no buttons and its feedback text. setVariable
 * stores the status, sets bit 4 and requests a rebind. executeBindings copies and clears the flags
 * under the lock and rewrites only the views whose masks match. The button and feedback texts come
 * from string resources, so the status reaches only the click listeners, which are created once
 * and then reused with the latest status.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.home.RatingCardPresenter;

import java.util.Objects;

public class HomeRatingCardBindingImpl extends HomeRatingCardBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Listeners are kept across passes so a rebind only swaps the status they hold.
     */
    public OnClickListenerImpl noClickListener;
    public OnClickListenerImpl1 yesClickListener;
    // Bits 1 and 2 track the observed fields, 4 the status variable; 8 forces a full rebind.
    public long dirtyFlags = -1;
    @NonNull
    public final CardView cardView;

    static {
        sViewsWithIds.put(R.id.enjoy_section, 4);
        sViewsWithIds.put(R.id.image, 5);
    }

    public HomeRatingCardBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private HomeRatingCardBindingImpl(@Nullable DataBindingComponent component, @NonNull View view,
            Object[] bindings) {
        // Two local field slots back the ids 0 and 1 checked in onFieldChange. Slot 3 becomes
        // noButton, slot 2 yesButton and slot 1 the feedback text.
        super(component, view, 2, (Button) bindings[3], (Button) bindings[2], (RelativeLayout) bindings[4],
                (ImageView) bindings[5], (TextView) bindings[1]);
        this.noButton.setTag(null);
        this.yesButton.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.feedbackText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RatingCardPresenter.Status status = this.status;
        String feedback = null;
        String noText;
        String yesText;
        OnClickListenerImpl noListener;
        OnClickListenerImpl1 yesListener;
        // Mask 0xf covers both observed slots (1, 2), the status (4) and full rebind (8).
        if ((dirtyFlags & 0xfL) != 0L) {
            // Registering null in slot 0 removes whatever that slot observed before, so nothing is
            // watched there after this pass.
            this.updateRegistration(0, (Observable) null);
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags = dirtyFlags | 0x40L | 0x100L;
            }
            if ((dirtyFlags & 0xfL) != 0L) {
                // Bit 0x400 is what lets the feedback block below run, so any dirty bit reloads
                // the feedback string.
                dirtyFlags |= 0x400L;
            }
            // Mask 0xd is slot 0 (1), status (4) and full rebind (8); the texts are fixed
            // resources and do not read the status.
            if ((dirtyFlags & 0xdL) != 0L) {
                noText = this.noButton.getResources().getString(R.string.rating_card_no);
                yesText = this.yesButton.getResources().getString(R.string.rating_card_yes);
            } else {
                noText = null;
                yesText = null;
            }
            // Mask 0xc is status (4) plus full rebind (8). With a null status both listeners stay
            // null, and the buttons then lose their click handlers when the listeners are set
            // below.
            if ((dirtyFlags & 0xcL) != 0L && status != null) {
                noListener = this.noClickListener;
                if (noListener == null) {
                    noListener = new OnClickListenerImpl();
                    this.noClickListener = noListener;
                }
                // Reusing the same listener object and only replacing its status keeps one
                // allocation per button for the binding's life.
                noListener.value = status;
                yesListener = this.yesClickListener;
                if (yesListener == null) {
                    yesListener = new OnClickListenerImpl1();
                    this.yesClickListener = yesListener;
                }
                yesListener.value = status;
            } else {
                noListener = null;
                yesListener = null;
            }
        } else {
            noText = null;
            yesText = null;
            noListener = null;
            yesListener = null;
        }
        long feedbackDirty = 0x400L & dirtyFlags;
        String feedbackString;
        if (feedbackDirty != 0L) {
            this.updateRegistration(1, (Observable) null);
            if (feedbackDirty != 0L) {
                dirtyFlags |= 0x10L;
            }
            feedbackString = this.feedbackText.getResources().getString(R.string.rating_card_feedback);
        } else {
            feedbackString = null;
        }
        // Because 0x400 was set under the same 0xf condition, feedbackString is loaded whenever
        // textDirty is non-zero.
        long textDirty = 0xfL & dirtyFlags;
        if (textDirty != 0L) {
            feedback = feedbackString;
        }
        if ((0xcL & dirtyFlags) != 0L) {
            this.noButton.setOnClickListener(noListener);
            this.yesButton.setOnClickListener(yesListener);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.noButton, noText);
            TextViewBindingAdapter.setText(this.yesButton, yesText);
        }
        if (textDirty != 0L) {
            TextViewBindingAdapter.setText(this.feedbackText, feedback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask executeBindings tests, so the next pass rewrites all views.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 0 sets bit 1 and slot 1 sets bit 2, and only for field id 0, which data binding
        // uses for a change to the whole object; any other slot returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            ObservableBoolean observable = (ObservableBoolean) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        ObservableBoolean observable = (ObservableBoolean) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean handled;
        // Id 18 is the one setStatus in the base class passes; any other id returns false.
        if (18 == variableId) {
            this.status = (RatingCardPresenter.Status) object;
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            this.notifyPropertyChanged(18);
            super.requestRebind();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Click listener installed on the no button, holding the status from the last binding pass.
     */
    public static class OnClickListenerImpl
    implements View.OnClickListener {
        public RatingCardPresenter.Status value;

        @Override
        public void onClick(View view) {
            Objects.requireNonNull(this.value);
            throw null;
        }
    }

    /**
     * Click listener for the yes button, filled the same way.
     */
    public static class OnClickListenerImpl1
    implements View.OnClickListener {
        public RatingCardPresenter.Status value;

        @Override
        public void onClick(View view) {
            Objects.requireNonNull(this.value);
            throw null;
        }
    }

}
