/*
 * Binds the growth-log form (weight, height and head circumference inputs with their unit
 * spinners) to the logs stored for one date. loadLogs records the date in the shared date field,
 * reads that date's logs on an IO thread and refills the fields on the main thread. computeChanges
 * later passes the collected values and that same date to GrowthLogHelper, so loadLogs (or an
 * assignment to date) must come first. Text watchers report to the optional changeListener whether
 * the form holds input. isInputValid checks ranges before values are collected, and collecting a
 * height also saves its unit locally and on the server.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.weldetra.android.baby.data.Unit;
import com.weldetra.android.baby.data.UnitRange;
import com.weldetra.android.baby.databinding.ChartGrowthLogItemsBinding;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.profile.WeightInputHelper;
import com.weldetra.android.baby.ui.widget.SimpleArrayAdapter;
import com.weldetra.android.baby.util.NumberUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.di.Injection;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;


import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func0;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

public class GrowthLogBindingHelper {
  public final ChartGrowthLogItemsBinding binding;
  public final GrowthLogHelper growthLogHelper;
  public final WeightInputHelper weightInputHelper;
  public final Context context;
  public final LocalPrefs prefs;
  public SimpleDate date;

  public GrowthLogChangeListener changeListener;

  public UserAPI userApi;

  public GrowthLogBindingHelper(ChartGrowthLogItemsBinding binding, Context context,
      final GrowthLogHelper growthLogHelper) {
    // Runs before any field is set. userApi has no other assignment in this class, yet
    // putMeasurement calls it whenever a height is collected.
    Injection.Companion.inject(context, this);
    this.binding = binding;
    this.growthLogHelper = growthLogHelper;
    this.context = context;

    weightInputHelper = new WeightInputHelper(binding.weightInput, context);
    prefs = new LocalPrefs(context);

    // Set up height unit spinner
    final SimpleArrayAdapter<String> heightUnitAdapter = new SimpleArrayAdapter<>(context,
        Unit.getLabels(0, context));
    binding.heightUnit.setAdapter(heightUnitAdapter);
    // The saved unit is a spinner position: putMeasurement stores 0 for position 0 and 1 for
    // anything else.
    binding.heightUnit.setSelection(prefs.getHeightUnit());

    // Set up head circumference unit spinner
    final SimpleArrayAdapter<String> headUnitAdapter = new SimpleArrayAdapter<>(context,
        Unit.getLabels(0, context));
    binding.headUnit.setAdapter(headUnitAdapter);
    binding.headUnit.setSelection(prefs.getHeadUnit());

    // Set up text change listener. The listener is told whether the edited
    // growth log item has input.
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The watcher reads changeListener on every edit, so a listener attached after
        // construction still receives later changes.
        if (changeListener == null) return;

        // This reflects whether any growth field holds text, not only the field just edited.
        boolean hasContents = binding.headInput.getText().length() > 0
            || binding.heightInput.getText().length() > 0
            || binding.weightInput.kgInput.getText().length() > 0
            || binding.weightInput.lbInput.getText().length() > 0;
        changeListener.onInputChanged(hasContents);
      }
    };

    binding.headInput.addTextChangedListener(textWatcher);
    binding.heightInput.addTextChangedListener(textWatcher);
    binding.weightInput.kgInput.addTextChangedListener(textWatcher);
    binding.weightInput.lbInput.addTextChangedListener(textWatcher);

    // The last weight field only counts as input when the pound field is filled too
    TextWatcher textWatcherAlt = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (changeListener == null) return;

        boolean hasContents = s.length() > 0 && binding.weightInput.lbInput.getText().length() > 0;
        changeListener.onInputChanged(hasContents);
      }
    };
    binding.weightInput.ozInput.addTextChangedListener(textWatcherAlt);
  }

  /**
   * Keys appear only for fields that parse, so an empty form yields an empty map. Height and head
   * values are converted to unit 0 by putMeasurement.
   */
  public final HashMap<String, Float> collectValues() {
    HashMap<String, Float> values = new HashMap<>(3);
    final Float weight = weightInputHelper.getWeight();
    if (weight != null) values.put("weight", weight);

    putMeasurement(values, "height", binding.heightInput, binding.heightUnit);
    putMeasurement(values, "headcirc", binding.headInput,
        binding.headUnit);

    return values;
  }

  public final GrowthLogHelper.ChangeResult computeChanges() {
    final HashMap<String, Float> values = collectValues();
    return growthLogHelper.buildChanges(date, values);
  }

  // Stores the value converted to unit 0 and remembers the selected unit.
  public final void putMeasurement(HashMap<String, Float> values, String key, EditText editText,
      AppCompatSpinner spinner) {
    final Float value = NumberUtil.parseInput(editText);
    if (value == null) return;
    // Only position 0 counts as metric; any other selection is saved as 1 and reported to the
    // server as "in".
    final boolean isMetric = spinner.getSelectedItemPosition() == 0;
    final int formId = spinner.getSelectedItemPosition();
    final int toId = 0;
    values.put(key, NumberUtil.convertUnits(value, formId, toId));
    // The spinner is matched by identity, so a spinner other than these two still gets its value
    // stored but no unit saved.
    if (spinner == binding.headUnit) {
      prefs.putInt(isMetric ? 0 : 1, "unit.head");
    } else if (spinner == binding.heightUnit) {
      prefs.putInt(isMetric ? 0 : 1, "unit.height");
      // Both success and error are discarded. Every collection with a height entered sends a
      // request, so calling computeChanges twice sends it twice.
      Observable<JsonDataResponse<JsonObject>> observable = userApi.updateUnit(
          new BabyPref(context).getBabyId(0L), "height", isMetric ? "cm" : "in");
      observable.compose(RXUtils.<JsonDataResponse<JsonObject>>applySchedulers())
          .subscribe(Actions.empty(), Actions.empty());
    }
  }

  public final void loadLogs(SimpleDate date) {
    this.date = date;
    // defer postpones the database read until subscription, so it runs on the IO scheduler rather
    // than the caller's thread. It reads this.date at that moment, not the parameter.
    Observable.defer(new Func0<Observable<List<BabyLog>>>() {
      @Override
      public Observable<List<BabyLog>> call() {
        List<BabyLog> logs = growthLogHelper.getLogsForDate(GrowthLogBindingHelper.this.date);
        return ScalarSynchronousObservable.create(logs);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BabyLog>>() {
      @Override
      public void call(List<BabyLog> logs) {
        // Clearing first stops values from a previously loaded date from lingering in fields that
        // have no log. Each setText also fires the text watchers, so the listener may be called
        // several times before the final call below.
        binding.heightInput.setText("");
        binding.headInput.setText("");
        weightInputHelper.binding.kgInput.setText("");
        weightInputHelper.binding.lbInput.setText("");
        weightInputHelper.binding.ozInput.setText("");
        // A later log with the same key overwrites an earlier one. Keys other than the three
        // handled are skipped.
        for (BabyLog log : logs) {
          String type = log.getKey();
          if ("weight".equals(type)) {
            weightInputHelper.setWeight(log.getValFloat());
          } else if ("height".equals(type)) {
            binding.heightInput.setText(prefs.formatHeight(log.getValFloat(), true));
          } else if ("headcirc".equals(type)) {
            binding.headInput.setText(prefs.formatHead(log.getValFloat(), true));
          }
        }
        if (changeListener == null) return;
        // This is based on the log list, not the fields, so logs with unrecognised keys still
        // count as content.
        boolean hasContents = !logs.isEmpty();
        changeListener.onInputChanged(hasContents);
      }
    });
  }

  public final boolean validateRange(EditText editText, AppCompatSpinner spinner, UnitRange unitRange) {
    // Showing a Toast and reading views must happen on the main thread. Any other thread makes
    // checkArgument throw IllegalArgumentException.
    Preconditions.checkArgument(Looper.myLooper() == Looper.getMainLooper());
    final Float value = NumberUtil.parseInput(editText);
    // An empty or unparseable field is not an error; it simply contributes no value.
    if (value == null) return true;
    final boolean isMetric = spinner.getSelectedItemPosition() == 0;
    // Bounds are inclusive and taken from the set matching the spinner. For example, a metric
    // value equal to maxMetric passes.
    boolean valid = (isMetric && value >= unitRange.minMetric && value <= unitRange.maxMetric)
        || (!isMetric && value >= unitRange.minImperial && value <= unitRange.maxImperial);
    if (!valid) {
      final String msg = unitRange.getInvalidRangeMessage(context);
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    return valid;
  }

  public final boolean isInputValid() {
    // && stops at the first failing check, so the ranges after it are not checked and show no
    // toast.
    return weightInputHelper.validateWeight()
        && validateRange(binding.heightInput, binding.heightUnit, UnitRange.HEIGHT)
        && validateRange(binding.headInput, binding.headUnit, UnitRange.HEAD);
  }

  public interface GrowthLogChangeListener {
    /**
     * Receives true when the form is considered to hold input, as decided by the watchers or by
     * loadLogs.
     */
    void onInputChanged(boolean enabled);
  }
}
