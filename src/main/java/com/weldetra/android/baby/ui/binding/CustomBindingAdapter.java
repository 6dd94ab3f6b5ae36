/*
 * Data-binding adapters that link an EditText two ways with a BindableString, show a count of
 * seconds as hours and minutes, and show a date in UI format.
 */
package com.weldetra.android.baby.ui.binding;

import android.content.res.Resources;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.util.TextWatcherAdapter;
import com.weldetra.android.baby.util.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;

public class CustomBindingAdapter {

  @BindingAdapter("bind:text")
  public static void bindText(final EditText editText, final BindableString bindable) {
    // The adapter runs on every rebind, so the tag makes sure the watcher is added only once per
    // EditText. The watcher writes to the bindable currently held in the tag.
    if (editText.getTag(R.id.dataBinding) == null) {
      editText.addTextChangedListener(new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
          ((BindableString) editText.getTag(R.id.dataBinding)).setValue(editable.toString());
        }
      });
    }
    editText.setTag(R.id.dataBinding, bindable);

    String value = bindable.getValue();
    // Text is replaced only when it differs, so echoing the user's own edit back does not call
    // setText and fire the watcher again.
    if (!editText.getText().toString().equals(value)) {
      editText.setText(value);
    }
  }

  @BindingAdapter("bind:secondToHourMin")
  public static void bindSecondToHourMin(TextView textView, long seconds) {
    int[] hourMin = TimeUtil.hoursAndMinutes(seconds);
    Resources res = textView.getResources();
    // The hours-and-minutes string is used only when the first element of TimeUtil's result is
    // above zero; otherwise only the second element, the minutes, is shown.
    textView.setText(
        hourMin[0] > 0 ? res.getString(R.string._h_min, hourMin[0], hourMin[1]) :
            res.getString(R.string._min, hourMin[1])
    );
  }

  @BindingAdapter("bind:readableDate")
  public static void bindReadableDate(TextView textView, SimpleDate date) {
    // A null date clears any earlier text.
    if (date == null) {
      textView.setText("");
    } else {
      textView.setText(date.formatForUi(textView.getContext()));
    }
  }

}
