/*
 * Binds the views of a solids-feeding form layout to typed public fields, and the layout has no
 * data variables to push into them. The constructor resolves thirteen view slots through
 * mapBindings. It uses the static id-to-slot table for twelve children and slot 0 for the root,
 * then marks the binding dirty and requests a rebind. A single dirty flag tracks whether a rebind
 * is pending. executeBindings only clears that flag, because there are no expressions to evaluate.
 */
package com.weldetra.android.baby.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.percent.PercentFrameLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldetra.android.baby.ui.dailyLog.ReactionPicker;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.google.android.flexbox.FlexboxLayout;

public class FeedingSolidsFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexes;

    public final EditText amountEditText;

    public final TextInputLayout amountLayout;

    public final PercentFrameLayout percentFrame;

    public final AppCompatSpinner foodSpinner;

    public final LinearLayout contentLayout;

    public final MaterialDatePicker datePicker;

    public final FlexboxLayout foodChipsLayout;

    public final EditText noteEditText;

    public final TextInputLayout noteLayout;

    public final Button saveButton;

    public final MaterialTimePicker timePicker;

    private final RelativeLayout rootLayout;

    public final ReactionPicker reactionPicker;

    /**
     * Starts at -1 so every bit reads dirty until the constructor narrows it to bit 1; any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps each child view's id to its index in the bindings array; the root takes index 0 and
        // is not listed, which gives thirteen slots in all.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131296539, 1);
        viewIndexes.put(2131297072, 2);
        viewIndexes.put(2131297075, 3);
        viewIndexes.put(2131296722, 4);
        viewIndexes.put(2131296720, 5);
        viewIndexes.put(2131296647, 6);
        viewIndexes.put(2131296367, 7);
        viewIndexes.put(2131296369, 8);
        viewIndexes.put(2131296366, 9);
        viewIndexes.put(2131296365, 10);
        viewIndexes.put(2131296953, 11);
        viewIndexes.put(2131297002, 12);
    }

    public FeedingSolidsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 13 must be at least the largest index in viewIndexes plus one, or the casts
        // below would read past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIndexes);
        this.amountEditText = (EditText) bindings[10];
        this.amountLayout = (TextInputLayout) bindings[9];
        this.percentFrame = (PercentFrameLayout) bindings[7];
        this.foodSpinner = (AppCompatSpinner) bindings[8];
        this.contentLayout = (LinearLayout) bindings[1];
        this.foodChipsLayout = (FlexboxLayout) bindings[6];
        this.noteEditText = (EditText) bindings[5];
        this.noteLayout = (TextInputLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag drops the layout marker the inflater left on it, and setRootTag
        // then records this binding on the root view.
        this.rootLayout.setTag(null);
        this.reactionPicker = (ReactionPicker) bindings[11];
        this.saveButton = (Button) bindings[12];
        this.datePicker = (MaterialDatePicker) bindings[2];
        this.timePicker = (MaterialTimePicker) bindings[3];
        setRootTag(root);
        synchronized (this) {
            // Setting bit 1 before requestRebind makes the first scheduled executeBindings run as
            // a full pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return a(localFieldId, fieldId);
    }

    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

}
