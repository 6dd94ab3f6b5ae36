/*
 * Fills a diaper summary row from a BabyLog. setVariable stores the log and requests a rebind.
 * executeBindings writes the start time into one TextView. It then splits the log's integer value
 * into a pee flag and poo bits, and builds a localized sentence from string resources and the
 * decoded PooColor and PooTexture labels. The dirty flags are read and cleared under the object's
 * lock.
 */
package com.weldetra.android.baby.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.data.PooColor;
import com.weldetra.android.baby.data.PooTexture;
import com.weldetra.android.baby.storage.db.BabyLog;

public class SummaryChartDiaperContentBindingImpl extends SummaryChartDiaperContentBinding {

    /**
     * 0x1 marks a changed log and 0x2 a full invalidation. -1 sets every bit until invalidateAll
     * stores 0x2 in the constructor.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;

    public SummaryChartDiaperContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views are mapped: the root layout at 0, the time text at 1 and the diaper
        // description at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private SummaryChartDiaperContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Triggers an initial pass, so the description is computed even with no log; with no log
        // it comes out empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The log is accepted only under id 29. Any other id returns false without changing state.
        if (29 == variableId) {
            this.mBabyLog = (BabyLog) variable;
            synchronized(this) {
                // The bit is set under the lock that executeBindings holds while it copies and
                // clears the flags.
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
            // After this reset, a log set mid-pass marks the binding dirty again.
            mDirtyFlags = 0;
        }
        long babyLogStartTimestamp = 0;
        com.weldetra.android.baby.storage.db.BabyLog babyLog = mBabyLog;

        // Either dirty bit recomputes both texts from the one log variable.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null log leaves the timestamp at 0.
                if (babyLog != null) {
                    babyLogStartTimestamp = babyLog.getStartTimestamp();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The time text is set before the description is worked out.
            BabyApplication_MembersInjector.setSecondsToDayTime(this.mboundView1, babyLogStartTimestamp);
            TextView diaperText = this.mboundView2;
            PooTexture unknownTexture = PooTexture.UNKNOWN;
            // A null log yields 0, which has neither pee nor poo bits, so the description ends up
            // as an empty string.
            long diaperValue = babyLog != null ? babyLog.getValInt() : 0L;
            // bits 16-19 mark pee, the low 16 bits hold the poo color and texture
            boolean babyLogHasPee = (0xf0000L & diaperValue) > 0L;
            // Any set bit in the low 16 bits counts as poo, whatever the color or texture fields
            // decode to.
            boolean babyLogHasPoo = (diaperValue & 0xffffL) > 0L;
            Context context = diaperText.getContext();
            String babyLogDescription = null;
            if (babyLogHasPoo) {
                // Reached only when low bits are set, which needs a non-null log, so babyLog is
                // non-null here. Both decoders receive the full value, not only the low 16 bits.
                PooTexture texture = PooTexture.fromBits(babyLog.getValInt());
                PooColor color = PooColor.fromBits(babyLog.getValInt());
                PooColor unknownColor = PooColor.UNKNOWN;
                // When both fields decode to UNKNOWN, the plain poo string is used, with no
                // labels.
                if (color == unknownColor && texture == unknownTexture) {
                    babyLogDescription = context.getString(R.string.summary_chart_diaper_poo_simple_value);
                } else if (color != unknownColor && texture != unknownTexture) {
                    babyLogDescription = context.getString(R.string.summary_chart_diaper_poo_value,
                            context.getString(color.labelRes), context.getString(texture.labelRes).toLowerCase());
                } else {
                    // When exactly one is known, the one-item string gets that label. A texture
                    // label is lower-cased; a color label is not.
                    babyLogDescription = context.getString(R.string.summary_chart_diaper_poo_one_item_value,
                            color == unknownColor ? context.getString(texture.labelRes).toLowerCase()
                            : context.getString(color.labelRes));
                }
            }
            // Four outcomes: pee with a poo description wraps the description in
            // summary_chart_diaper_value; pee alone uses the pee-only string; poo alone shows the
            // description with its first character upper-cased; neither gives "". For example,
            // value 0x10000 has a pee bit and no low bits, so it shows the pee-only text.
            diaperText.setText(babyLogHasPee && !TextUtils.isEmpty(babyLogDescription)
                    ? context.getString(R.string.summary_chart_diaper_value, babyLogDescription)
                    : babyLogHasPee ? context.getString(R.string.summary_chart_diaper_value_only_pee)
                    : babyLogDescription != null
                    ? babyLogDescription.substring(0, 1).toUpperCase() + babyLogDescription.substring(1) : "");
        }
    }
}
