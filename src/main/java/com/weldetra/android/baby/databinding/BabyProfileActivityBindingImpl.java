/*
 * Binds a profile screen whose three visibility variables drive three views and whose three
 * included layouts have bindings owned by this one. Setters and observable changes set bits in
 * mDirtyFlags, and executeBindings reads and clears them under the lock, writes only the views
 * whose bits are set, then runs each included binding. Invalidation, pending checks and the
 * lifecycle owner are passed on to the included bindings, so calling these on this binding covers
 * the whole screen.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;

public class BabyProfileActivityBindingImpl extends BabyProfileActivityBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The three included layouts sit inside the view in slot 1 and their bindings take slots 5, 6
    // and 7, in the same order as the names; 14 is the slot count also given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(1 
            , new String[] {"baby_profile_profile_section", "baby_profile_birth_info_section", "baby_profile_family_member_item"}
            , new int[] {5, 6, 7}
            , new int[] {R.layout.baby_profile_profile_section,
                R.layout.baby_profile_birth_info_section,
                R.layout.baby_profile_family_member_item});
    // Views with ids but no expressions take slots 8 to 13; the total must match the 14 passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.avatar, 9);
    sViewsWithIds.put(R.id.birth_info_label, 10);
    sViewsWithIds.put(R.id.others, 11);
    sViewsWithIds.put(R.id.add_caregiver, 12);
    sViewsWithIds.put(R.id.switching_baby_view, 13);
  }
  @NonNull
  public final LinearLayout mboundView3;

  public BabyProfileActivityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings fills all 14 slots in one walk; the included layouts come back as their binding
    // objects, not as views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private BabyProfileActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order, so slot numbers are out of
    // sequence, and swapping the two Button or two TextView indexes would not fail a cast.
    super(bindingComponent, root
        , (Button) bindings[12]
        , (TextView) bindings[4]
        , (SimpleDraweeView) bindings[9]
        , (BabyProfileBirthInfoSectionBinding) bindings[6]
        , (BabyProfileProfileSectionBinding) bindings[5]
        , (TextView) bindings[10]
        , (BabyProfileFamilyMemberItemBinding) bindings[7]
        , (LinearLayout) bindings[11]
        , (Button) bindings[2]
        , (Toolbar) bindings[8]
        , (View) bindings[13]
        );
    this.labelView.setTag(null);
    // Makes each included binding route its rebind requests through this binding.
    setContainedBinding(this.birthInfoSection);
    setContainedBinding(this.profileSection);
    ((LinearLayout) bindings[0]).setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    // Slot 3 is kept only because executeBindings sets its visibility from familyCollapsed; it is
    // a different view from othersLayout in slot 11.
    this.mboundView3 = (LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    setContainedBinding(this.familyMemberItem);
    this.addButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x40 alone matches each of the masks 0x41, 0x48 and 0x60 in executeBindings, so all
        // three views are rewritten.
        mDirtyFlags = 0x40L;
    }
    // Included bindings keep their own flags, so invalidating this binding alone would leave
    // theirs unchanged.
    profileSection.invalidateAll();
    birthInfoSection.invalidateAll();
    familyMemberItem.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Pending work in any of the three included bindings also counts, checked after this binding's
    // own flags.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (profileSection.hasPendingBindings()) {
        return true;
    }
    if (birthInfoSection.hasPendingBindings()) {
        return true;
    }
    if (familyMemberItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Ids 20, 25 and 21 match the ids each setter passes to notifyPropertyChanged; other ids
      // return false.
      if (20 == variableId) {
        setFamilyCollapsed((ObservableBoolean) variable);
      }
      else if (25 == variableId) {
        setLabelHidden((ObservableBoolean) variable);
      }
      else if (21 == variableId) {
        setShowAddButton((Boolean) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public final void setFamilyCollapsed(@Nullable ObservableBoolean FamilyCollapsed) {
    // familyCollapsed is observed as local field 0 and labelHidden as local field 3, matching the
    // cases in onFieldChange.
    updateRegistration(0, FamilyCollapsed);
    this.familyCollapsed = FamilyCollapsed;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  @Override
  public final void setLabelHidden(@Nullable ObservableBoolean LabelHidden) {
    updateRegistration(3, LabelHidden);
    this.labelHidden = LabelHidden;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  @Override
  public final void setShowAddButton(@Nullable Boolean ShowAddButton) {
    // Nothing is registered for this value, so only another call to this setter marks bit 0x20.
    this.showAddButton = ShowAddButton;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The same owner goes to each included binding, so all of them follow one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    profileSection.setLifecycleOwner(lifecycleOwner);
    birthInfoSection.setLifecycleOwner(lifecycleOwner);
    familyMemberItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps each local field id to its dirty bit; in every case a fieldId other than 0 is ignored,
    // and an unknown localFieldId returns false.
    switch (localFieldId) {
        case 0 :
            if (fieldId == 0) {
              synchronized(this) {
                      mDirtyFlags |= 0x1L;
              }
              return true;
            }
            return false;
        case 1 :
            return onChangeBirthInfoSection(fieldId);
        case 2 :
            return onChangeProfileSection(fieldId);
        case 3 :
            return onChangeLabelHidden(fieldId);
        case 4 :
            return onChangeFamilyMember(fieldId);
    }
    return false;
  }
  /**
   * Each of these helpers marks one bit for a whole-value change, fieldId 0, and returns true so a
   * rebind follows.
   */
  public final boolean onChangeBirthInfoSection(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeProfileSection(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLabelHidden(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeFamilyMember(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing under the same lock as the read keeps any change made during this pass for the
        // next one.
        mDirtyFlags = 0;
    }
    ObservableBoolean familyCollapsed = this.familyCollapsed;
    ObservableBoolean labelHidden = this.labelHidden;
    Boolean showAddButton = this.showAddButton;
    int othersVisibility = 0;
    int labelVisibility = 0;
    int addButtonVisibility = 0;

    // Null or false gives GONE and true gives VISIBLE. Example: a familyCollapsed holding true,
    // set through the setter, gives dirty 0x1, which matches 0x41, so the view in slot 3 becomes
    // VISIBLE.
    if ((dirtyFlags & 0x41L) != 0) {
        boolean familyCollapsedValue = false;
        if (familyCollapsed != null) {
            familyCollapsedValue = familyCollapsed.get();
        }
        if (familyCollapsedValue) {
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
        othersVisibility = familyCollapsedValue ? View.VISIBLE : View.GONE;
    }
    // A true labelHidden hides labelView; null counts as false, so the label stays visible.
    if ((dirtyFlags & 0x48L) != 0) {
        boolean labelHiddenValue = false;
        if (labelHidden != null) {
            labelHiddenValue = labelHidden.get();
        }
        if (labelHiddenValue) {
                dirtyFlags |= 0x1000L;
        }
        else {
                dirtyFlags |= 0x800L;
        }
        labelVisibility = labelHiddenValue ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x60L) != 0) {
        // safeUnbox turns a null Boolean into false, so a null showAddButton leaves addButton
        // VISIBLE and only true hides it.
        boolean showAddButtonValue = ViewDataBinding.safeUnbox(showAddButton);
        if (showAddButtonValue) {
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x200L;
        }
        addButtonVisibility = showAddButtonValue ? View.GONE : View.VISIBLE;
    }
    // Each view is written only when its own bit or the full-invalidate bit is set, so an
    // unchanged view is not touched.
    if ((dirtyFlags & 0x48L) != 0) {
        this.labelView.setVisibility(labelVisibility);
    }
    if ((dirtyFlags & 0x41L) != 0) {
        this.mboundView3.setVisibility(othersVisibility);
    }
    if ((dirtyFlags & 0x60L) != 0) {
        this.addButton.setVisibility(addButtonVisibility);
    }
    // The included bindings run after this binding's own views, so one pass covers the whole
    // screen.
    ViewDataBinding.executeBindingsOn(profileSection);
    ViewDataBinding.executeBindingsOn(birthInfoSection);
    ViewDataBinding.executeBindingsOn(familyMemberItem);
  }
  // bit 0x1: familyCollapsed, 0x2: birthInfoSection, 0x4: profileSection,
  // 0x8: labelHidden, 0x10: familyMemberItem, 0x20: showAddButton, 0x40: invalidate all
  public long mDirtyFlags = 0xffffffffffffffffL;
}
