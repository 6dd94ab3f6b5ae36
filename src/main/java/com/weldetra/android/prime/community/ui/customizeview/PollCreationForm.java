/*
 * Lays out a vertical list of answer rows for a poll, where each row is an inflated item view
 * whose tag is a ViewHolder holding its text field and its add and remove buttons. Add and remove
 * clicks change the child list and then call refreshOptionViews, so each row's hint and buttons
 * match its new position. setOptions fills rows later through post. getOptions reads the trimmed,
 * non-empty texts back in row order. Each text edit is capped at 50 characters and reported to the
 * optional OnDataChangeListener.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldetra.android.prime.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class PollCreationForm extends LinearLayout {
  /**
   * May stay null; afterTextChanged checks it before calling.
   */
  private OnDataChangeListener onDataChangeListener;

  public PollCreationForm(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    // Starts with three rows, then binds them all so each gets its positional hint and button
    // state.
    for (int i = 0; i < 3; i++) {
      addOptionView();
    }
    refreshOptionViews();
  }

  public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
    this.onDataChangeListener = onDataChangeListener;
  }

  /**
   * Inflates without attaching so the parent supplies layout params, then adds the row explicitly.
   * The ViewHolder tag is what every other method casts back to.
   */
  private void addOptionView() {
    View itemView = LayoutInflater.from(getContext()).inflate(
        R.layout.community_vote_editor_item, this, false);
    itemView.setTag(new ViewHolder(itemView));
    addView(itemView);
  }

  /**
   * Rebinds every row because positions shift after an add or remove. For example, removing the
   * second of four rows makes the old third row position 1.
   */
  private void refreshOptionViews() {
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      ((ViewHolder) getChildAt(i).getTag()).bind(i, count);
    }
  }

  /**
   * Ignores null or empty arrays and leaves the rows as they are. The work runs later on the UI
   * thread, where checkArgument throws IllegalArgumentException for more than five options.
   */
  public void setOptions(final String[] options) {
    if (options != null && options.length != 0) {
      post(new Runnable() {
        @Override
        public void run() {
          Preconditions.checkArgument(options.length <= 5);
          int childCount = getChildCount();
          // Adds only the shortfall, so 3 rows and 5 options add 2 rows. With fewer options than
          // rows, no row is removed.
          for (int i = 0; i < (options.length - childCount); i++) {
            addOptionView();
          }
          int count = getChildCount();
          for (int i = 0; i < count; i++) {
            ViewHolder holder = (ViewHolder) getChildAt(i).getTag();
            // Rows beyond the supplied options are cleared to empty text.
            holder.editText.setText(i < options.length ? options[i] : "");
            holder.bind(i, count);
          }
        }
      });
    }
  }

  /**
   * Skips blank and whitespace-only rows, so the result can be shorter than the row count. For
   * example, rows "  Yes ", "" and "No" give ["Yes", "No"].
   */
  public String[] getOptions() {
    List<String> options = new ArrayList<>();
    for (int i = 0; i < getChildCount(); i++) {
      ViewHolder holder = (ViewHolder) getChildAt(i).getTag();
      String option = holder.editText.getText().toString().trim();
      if (!TextUtils.isEmpty(option)) {
        options.add(option);
      }
    }
    return options.toArray(new String[options.size()]);
  }

  class ViewHolder {
    final View itemView;
    final EditText editText;
    final View addButton;
    final View removeButton;

    /**
     * Gives the anonymous listeners below access to the enclosing form.
     */
    PollCreationForm getPollForm() {
      return PollCreationForm.this;
    }

    ViewHolder(View itemView) {
      this.itemView = itemView;
      editText = (EditText) itemView.findViewById(R.id.text);
      addButton = itemView.findViewById(R.id.add_button);
      removeButton = itemView.findViewById(R.id.remove_button);
      addButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getPollForm().addOptionView();
          getPollForm().refreshOptionViews();
        }
      });
      removeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Removes the row that owns this holder, whatever its current position is.
          getPollForm().removeView(ViewHolder.this.itemView);
          getPollForm().refreshOptionViews();
        }
      });
      editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // setText re-enters afterTextChanged with length 50, which does not trim again, so one
          // over-long edit notifies the listener twice. setSelection puts the cursor at the end.
          if (s.length() > 50) {
            editText.setText(s.subSequence(0, 50));
            editText.setSelection(50);
          }
          if (getPollForm().onDataChangeListener != null) {
            getPollForm().onDataChangeListener.onDataChanged();
          }
        }
      });
    }

    /**
     * Takes the hint from a string array by position and throws if the array has no entry for it.
     * Only the last row shows add, unless there are already 5 rows, and rows 0 and 1 never show
     * remove. With 4 rows, row 2 shows remove and row 3 shows add. With 5 rows, row 4 shows
     * remove.
     */
    final void bind(int position, int count) {
      String[] hints = getResources().getStringArray(R.array.poll_answer_hint);
      Preconditions.checkArgument(hints.length > position && position >= 0);
      editText.setHint(hints[position]);

      if (position == count - 1 && count != 5) {
        addButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.GONE);
      } else {
        addButton.setVisibility(View.GONE);
        removeButton.setVisibility(position < 2 ? View.GONE : View.VISIBLE);
      }
    }
  }

  /**
   * Called after each text change in any row.
   */
  public interface OnDataChangeListener {
    void onDataChanged();
  }
}
