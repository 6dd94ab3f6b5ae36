/*
 * Connects a weight form's unit spinner and its kg, lb and oz fields to a stored unit preference
 * and a server call. The constructor takes the spinner position from LocalPrefs. Each selection
 * sets the binding's imperial flag, and that flag decides which fields getWeight and
 * validateWeight read. Each selection that has a view also sends "kg" or "lb" to the unit
 * endpoint. The oz field is clamped to 0..15 as the user types. setWeight fills all three fields
 * from one kg value, and getWeight writes the current unit back to LocalPrefs whenever it returns
 * a number.
 */
package com.weldetra.android.baby.ui.profile;

import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Unit;
import com.weldetra.android.baby.data.UnitRange;
import com.weldetra.android.baby.databinding.WeightInputBinding;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.widget.SimpleArrayAdapter;
import com.weldetra.android.baby.util.NumberUtil;
import com.weldetra.android.trion.di.Injection;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Actions;
import app.livedata.BabyUtils;

/**
 * Binds the weight form: the kg field is used when binding.mIsImperial is set, otherwise the lb and
 * oz fields. The chosen unit is kept in LocalPrefs under "unit.weight".
 */
public class WeightInputHelper {


  public final Context context;
  public final WeightInputBinding binding;
  public final LocalPrefs localPrefs;
  @Inject public UserAPI userApi;

  public WeightInputHelper(WeightInputBinding binding, Context context) {
    // Fills the @Inject field userApi, which the spinner listener calls, so it runs before the
    // listener is attached.
    Injection.Companion.inject(context, this);
    this.binding = binding;
    this.context = context;
    this.localPrefs = new LocalPrefs(context);

    binding.unitSpinner.setAdapter(
        new SimpleArrayAdapter(context, Unit.getLabels(1, context)));

    AdapterView.OnItemSelectedListener unitSelectedListener = new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, @Nullable View view, int position, long
          id) {
        // With no item view the callback returns before it touches the binding or sends anything
        // to the server.
        if (view == null) {
          return;
        }
        // Position 0 sets the flag so the kg field is read. Position 1 clears it and relabels the
        // selected view with the oz string.
        switch (position) {
          case 0:
            binding.setIsImperial(true);
            break;
          case 1:
            binding.setIsImperial(false);
            ((TextView) view).setText(R.string.oz);
            break;
          default:
            break;
        }
        // sync to cloud
        String newUnit = position == 0 ? "kg" : "lb";
        // Any position other than 0 sends "lb". The baby id falls back to 0L, and the empty
        // actions discard both the response and any error.
        Observable<JsonDataResponse<JsonObject>> observable = userApi.updateUnit(
            new BabyPref(context).getBabyId(0L), "weight", newUnit);
        ((Observable) BabyUtils.rxCall(observable, observable)).subscribe(Actions.empty(), Actions.empty());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    };
    binding.unitSpinner.setOnItemSelectedListener(unitSelectedListener);
    // The flag is set straight from the stored unit, so the right fields are read even before any
    // selection callback arrives.
    binding.setIsImperial(localPrefs.getWeightUnit() == 0);
    binding.unitSpinner.setSelection(localPrefs.getWeightUnit());

    binding.ozInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // An empty field is left alone, so the user can clear it without a toast.
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) return;
        int value;
        // "99999999999" overflows int but matches the digit pattern, so it becomes 16 and then
        // "15". "-99999999999" becomes -1 and then "0". "1.5" is kept as typed.
        try {
          value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
          // Digits too long for an int are clamped the same way; other text is left as typed.
          if (text.matches("\\+?\\d+")) {
            value = 16;
          } else if (text.matches("-\\d+")) {
            value = -1;
          } else {
            return;
          }
        }
        // Replacing the text calls this method again with "15" or "0". Both are in range, so the
        // recursion stops after one pass.
        if (value > 15) {
          editable.replace(0, editable.length(), "15");
          Toast.makeText(context, R.string.error_oz_not_between_0_to_16, Toast
              .LENGTH_SHORT).show();
        } else if (value < 0) {
          editable.replace(0, editable.length(), "0");
          Toast.makeText(context, R.string.error_oz_not_between_0_to_16, Toast
              .LENGTH_SHORT).show();
        }
      }
    });
  }

  @Nullable
  public final Float getWeight() {
    Float weight;
    if (binding.mIsImperial) {
      Float kg = NumberUtil.parseInput(binding.kgInput);
      if (kg == null) {
        return null;
      }
      // The kg value goes through NumberUtil.convertUnits with arguments 0, 1; the lb value below
      // uses 1, 1.
      weight = NumberUtil.convertUnits(kg, 0, 1);
    } else {
      Float lb = NumberUtil.parseInput(binding.lbInput);
      Float oz = NumberUtil.parseInput(binding.ozInput);
      // A missing lb value returns null even when oz is filled, and a missing oz counts as zero.
      if (lb == null) {
        return null;
      }
      if (oz != null) {
        // Ounces are folded into pounds: 5 lb 8 oz gives 5 + 8/16 = 5.5 lb.
        lb = lb + oz / 16;
      }

      weight = NumberUtil.convertUnits(lb, 1, 1);
    }


    // save when get value
    int newUnit = !binding.mIsImperial ? 1 : 0;
    localPrefs.putInt(newUnit, "unit.weight");

    return weight;
  }

  public final void setWeight(float value) {
    binding.kgInput.setText(NumberUtil.formatTwoDecimals(value));

    // Index 0 of the result fills the lb field and index 1 fills the oz field, each as a whole
    // number in the default locale.
    int[] result = NumberUtil.kgToPoundsOunces(value);
    binding.lbInput.setText(String.format(Locale.getDefault(), "%d", result[0]));
    binding.ozInput.setText(String.format(Locale.getDefault(), "%d", result[1]));
  }

  public final boolean validateWeight() {
    // Off the main thread, checkArgument throws IllegalArgumentException.
    Preconditions.checkArgument(Looper.myLooper() == Looper.getMainLooper());
    Float kg;
    if (binding.mIsImperial) {
      // Despite its name, this variable holds the kg field's value.
      Float lb = NumberUtil.parseInput(binding.kgInput);
      if (lb == null) {
        // if user didn't enter value, skip validating
        return true;
      }
      kg = lb;
    } else {
      Float lb = NumberUtil.parseInput(binding.lbInput);
      Float oz = NumberUtil.parseInput(binding.ozInput);
      if (lb == null) {
        // if user didn't enter value, skip validating
        return true;
      }
      if (oz != null) {
        lb = lb + oz / 16;
      }
      // Converts pounds to kg, rounded half-up to two decimals: 88.2 lb / 2.2046 is about 40.007,
      // which rounds to 40.01 and is rejected below.
      kg = new BigDecimal(lb / 2.2046)
          .setScale(2, RoundingMode.HALF_UP).floatValue();
    }
    // Only the upper bound of 40 kg is checked here. Empty input passes.
    float max = 40f;
    if (kg > max) {
      // display alert message
      Toast.makeText(context, UnitRange.WEIGHT.getInvalidRangeMessage(context), Toast
          .LENGTH_SHORT)
          .show();
      return false;
    }
    return true;
  }
}
