/*
 * Shows each symptom with a non-negative id as a tappable tile in a horizontal flow layout, and
 * tracks which tiles are selected. Each SymptomView keeps its own selected flag and shows its
 * overlay while that flag is set; a click flips the flag through setChecked. getSymptoms and
 * getSymptomsSet read the selection back by walking the children and collecting the code of each
 * selected symptom. On instance-state saving, the selection is stored as a list of codes in
 * SavedState; restoring maps each code back to a tile and checks it again.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Symptom;
import com.weldetra.android.baby.databinding.SymptomViewBinding;
import com.weldetra.android.baby.ui.widget.HorizontalFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SymptomPicker extends HorizontalFlowLayout {

  public SymptomPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    // One params object, wrap-content in both directions, is shared by every tile, and only its
    // bottom and right margins are set.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    int margin = (int) getResources().getDimension(R.dimen.other_log_sick_view_margin);
    lp.bottomMargin = lp.rightMargin = margin;
    for (final Symptom symptom : Symptom.values()) {
      // Symptoms with a negative id are not shown
      if (symptom.getId() < 0) continue;
      SymptomView view = new SymptomView(context, symptom);
      view.setLayoutParams(lp);
      addView(view);
    }
  }

  public void setListener(OnSymptomChangedListener listener) {
  }

  public OnSymptomChangedListener getListener() {
    return null;
  }

  /**
   * Walks the children in order, so codes come out in tile order: with tiles 0 and 2 selected the
   * array holds their two codes in that order, and with none selected it is empty. Every child is
   * cast to SymptomView, so any other kind of child view would throw here.
   */
  public Integer[] getSymptoms() {
    List<Integer> symptoms = new ArrayList<>();
    for (int i = 0; i < getChildCount(); i++) {
      SymptomView symptomView = (SymptomView) getChildAt(i);
      if (symptomView.selected) {
        symptoms.add(symptomView.binding.mSymptom.getCode());
      }
    }
    Integer[] ret = new Integer[symptoms.size()];
    return symptoms.toArray(ret);
  }

  /**
   * Uses the same walk as getSymptoms, but keeps no order and collapses duplicates;
   * onSaveInstanceState relies on this.
   */
  public Set<Integer> getSymptomsSet() {
    Set<Integer> symptoms = new HashSet<>();
    for (int i = 0; i < getChildCount(); i++) {
      SymptomView symptomView = (SymptomView) getChildAt(i);
      if (symptomView.selected) {
        symptoms.add(symptomView.binding.mSymptom.getCode());
      }
    }
    return symptoms;
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    // Each saved code is turned back into a Symptom, and that symptom's id is used as the child
    // index. This works only while each shown symptom's id equals its position among the tiles
    // added in the constructor.
    for (int id : ss.symptomIds) {
      SymptomView symptomView = (SymptomView) getChildAt(Symptom.Companion.fromCode(id).getId());
      symptomView.setChecked(true);
    }
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    // The set is copied into an ArrayList because SavedState holds a list for writeList.
    ss.symptomIds = new ArrayList<>(getSymptomsSet());
    return ss;
  }

  public static class SavedState extends BaseSavedState {
    public ArrayList<Integer> symptomIds;

    public SavedState(Parcel in) {
      super(in);
      symptomIds = new ArrayList<>();
      // Reads the list after the base state, in the order writeToParcel wrote them.
      in.readList(symptomIds, List.class.getClassLoader());
    }

    @Override public final void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeList(symptomIds);
    }

    public SavedState(Parcelable superState) {
      super(superState);
      symptomIds = new ArrayList<>();
    }

    public static final Parcelable.Creator<SavedState> CREATOR
        = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }

  public interface OnSymptomChangedListener {
  }

  public class SymptomView extends FrameLayout {

    public boolean selected = false;

    public final SymptomViewBinding binding;

    public SymptomView(Context context, Symptom symptom) {
      super(context);
      LayoutInflater inflater = LayoutInflater.from(context);
      binding = SymptomViewBinding.inflate(inflater, this, true);
      binding.setSymptom(symptom);
      binding.image.setImageResource(symptom.getIconResId());
      binding.overlay.setVisibility(GONE);
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          setChecked(!selected);
        }
      });
    }

    public final void setChecked(boolean checked) {
      // Compares against the old flag before overwriting it, so this branch runs only on a real
      // change.
      if (checked != selected) {
        getListener();
      }
      selected = checked;
      if (checked) {
        binding.overlay.setVisibility(VISIBLE);
      } else {
        binding.overlay.setVisibility(GONE);
      }
    }
  }
}
