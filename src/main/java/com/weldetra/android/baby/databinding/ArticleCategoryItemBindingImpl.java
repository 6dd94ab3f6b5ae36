/*
 * Turns the tile's title, category and selection state into view updates. Each setter stores its
 * value, ORs one bit into mDirtyFlags, notifies listeners and requests a rebind. The selected flag
 * is also observed, so a change inside the ObservableBoolean marks the same bit. executeBindings
 * snapshots and clears the flags, derives the tag visibility, mask alpha and name text, and writes
 * only to views whose inputs changed.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.ui.article.Category;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;

public class ArticleCategoryItemBindingImpl extends ArticleCategoryItemBinding  {

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final View maskView;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView nameText;

    public ArticleCategoryItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Five slots and no id map: slot 0 is the root and slots 1 to 4 are the icon, mask, tag
        // and name.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private ArticleCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SimpleDraweeView) bindings[1]
            );
        this.iconView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.maskView = (View) bindings[2];
        this.maskView.setTag(null);
        this.tagText = (TextView) bindings[3];
        this.tagText.setTag(null);
        this.nameText = (TextView) bindings[4];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 selected, 0x2 title, 0x4 category and 0x8 full invalidation. 0x8
                // alone makes every mask test in executeBindings true.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18, 8 and 26 are the property ids for title, category and selected, the same ids each
        // setter notifies. Any other id returns false.
        if (18 == variableId) {
            setTitle((String) variable);
        }
        else if (8 == variableId) {
            setCategory((Category) variable);
        }
        else if (26 == variableId) {
            setSelected((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public final void setCategory(@Nullable Category category) {
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public final void setSelected(@Nullable ObservableBoolean selected) {
        // Registers a listener on the new ObservableBoolean at local field 0, replacing any
        // earlier one, so flips of its value reach onFieldChange.
        updateRegistration(0, selected);
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is selected. A value change sets the same 0x1 bit that setSelected
                // sets.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter call during this pass sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        Category category = this.category;
        ObservableBoolean selected = this.selected;

        String categoryTitle = null;
        String lowerTitle = null;
        int tagVisibility = 0;
        boolean isBreastfeeding = false;
        boolean selectedGet = false;
        float maskAlpha = 0f;

        // 0xc means category or full invalidation. A null category or a null title leaves
        // isBreastfeeding false and categoryTitle null, so the tag stays visible and the name text
        // is set to null.
        if ((dirtyFlags & 0xcL) != 0) {
                if (category != null) {
                    categoryTitle = category.getTitle();
                }
                if (categoryTitle != null) {
                    lowerTitle = categoryTitle.toLowerCase();
                }
                if (lowerTitle != null) {
                    isBreastfeeding = lowerTitle.contains("breastfeeding");
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(isBreastfeeding) {
                            // Bits 0x10 and above only record in the local copy which branch was
                            // taken. Of these, only 0x40 is read below.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // the tag is hidden for breastfeeding categories
                tagVisibility = ((isBreastfeeding) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // 0xd covers selected, category and full invalidation. A null selected reads as false.
        if ((dirtyFlags & 0xdL) != 0) {
                if (selected != null) {
                    selectedGet = selected.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(selectedGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Runs when not selected and repeats the category check. When only selected changed (flags
        // 0x1), the first block was skipped, so this lets the mask alpha still see the category.
        // Example: clearing selection on a category titled Breastfeeding Basics gives dirty 0x1,
        // this block sets isBreastfeeding true, and the alpha becomes 0.2, not 0.5.
        if ((dirtyFlags & 0x40L) != 0) {
                if (category != null) {
                    categoryTitle = category.getTitle();
                }
                if (categoryTitle != null) {
                    lowerTitle = categoryTitle.toLowerCase();
                }
                if (lowerTitle != null) {
                    isBreastfeeding = lowerTitle.contains("breastfeeding");
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(isBreastfeeding) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // selected or breastfeeding categories get the stronger mask alpha
                boolean dimmed = selectedGet || isBreastfeeding;
                if((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= dimmed ? 0x200L : 0x100L;
                }
                // Example: unselected and not breastfeeding gives 0.5, while either condition
                // alone gives 0.2.
                maskAlpha = ((dimmed) ? (0.2f) : (0.5f));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The title, not the category, is passed as the image argument, together with the
            // fixed values 370 and 120. This runs on a title change or full invalidation (0xa).
            FrescoBindingAdapter.setImageUrl(this.iconView, title, 370, 120);
        }
        // setAlpha exists from API level 11, so the alpha is skipped when the reported build SDK
        // is older.
        if ((dirtyFlags & 0xdL) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.maskView.setAlpha(maskAlpha);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tagText.setVisibility(tagVisibility);
            // The name shows the category's own title; the title field only feeds the icon.
            TextViewBindingAdapter.setText(this.nameText, categoryTitle);
        }
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
