/*
 * Drives the symptom layout's title from its one variable. The constructor maps a four-slot array,
 * clears the bound views' tags and marks everything dirty. The title fills slot 1 through its
 * layout tag rather than an entry in sViewsWithIds. setSymptom, or setVariable with id 46, stores
 * the symptom, sets flag 0x1 and requests a rebind. executeBindings then snapshots and clears the
 * flags and, when either flag is set, writes the symptom's label resource id into the title.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Symptom;

public class SymptomViewBindingImpl extends SymptomViewBinding  {

    /**
     * Only image and overlay are listed here, in slots 2 and 3. Title takes slot 1 through its
     * tag, which is why it is cast from bindings[1].
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.overlay, 3);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public SymptomViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 4 is the root slot plus slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SymptomViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title's tag is cleared along with the root's once mapping has read it.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x2, the whole-layout flag. executeBindings treats it like a
                // symptom change because it tests the mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Ids other than 46 leave the variable untouched and report false.
        boolean variableSet = true;
        // 46 is the binding id of the symptom variable
        if (46 == variableId) {
            setSymptom((Symptom) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSymptom(@Nullable Symptom Symptom) {
        this.mSymptom = Symptom;
        synchronized(this) {
            // Flag 0x1 records the change. It is ORed in, so a pending 0x2 from invalidateAll is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 46 are told before the rebind is requested.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset inside the lock, so a setSymptom arriving during this
            // pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Symptom symptom = mSymptom;
        int symptomLabelResId = 0;

        // Example: after setSymptom alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // title is updated. A second call with nothing changed sees 0 and writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
                // symptomLabelResId keeps its default of 0 unless a symptom is set.
                if (symptom != null) {
                    // read symptom.labelResId
                    symptomLabelResId = symptom.getLabelResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.title.setText(symptomLabelResId);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): symptom
        flag 1 (0x2L): null
        flag mapping end*/
}
