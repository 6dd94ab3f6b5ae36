/*
 * Shows a dialog for entering a baby's birth weight, height, head size and ethnicity, and saves
 * them as local changes. The constructor inflates the binding, shows the dialog at once and fills
 * in the birthday and hints. It also loads the growth logs for the birthday date into
 * GrowthLogBindingHelper and wires the click listeners. Save validates the inputs and then, on an
 * io thread, combines the helper's growth-log changes, an update of the baby's birth columns and
 * an optional ethnicity update into one blocking call. After that it posts an update event and
 * dismisses on the main thread. The ethnicity field holds the chooser's current pick until Save.
 */
package com.weldetra.android.baby.ui.chart;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Ethnicity;
import com.weldetra.android.baby.databinding.ChartGrowthBirthLogBinding;
import com.weldetra.android.baby.databinding.ChartGrowthLogItemsBinding;
import com.weldetra.android.baby.databinding.WeightInputBinding;
import com.weldetra.android.baby.event.GrowthDataUpdatedEvent;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Objects;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class BirthDataDialog {
  public final Activity activity;
  public final BabyPref babyPref;
  public final GrowthLogHelper growthLogHelper;
  public final LocalClient localClient;
  public final GrowthLogBindingHelper bindingHelper;
  public final ChartGrowthBirthLogBinding binding;
  public final AlertDialog alertDialog;
  /**
   * Comma-separated ethnicity ids; it starts from the stored preference, changes with each chooser
   * pick and is compared with the preference when saving.
   */
  public String ethnicity;

  public BirthDataDialog(Activity activity, GrowthLogHelper growthLogHelper,
                         LocalClient localClient) {
    this.activity = activity;
    this.babyPref = new BabyPref(activity);
    this.growthLogHelper = growthLogHelper;
    this.localClient = localClient;

    LayoutInflater inflater = activity.getLayoutInflater();
    binding = DataBindingUtil.inflate(inflater, R.layout.chart_growth_birth_log, null, false);
    bindingHelper = new GrowthLogBindingHelper(binding.growthLogItemsBinding,
        activity, growthLogHelper);

    // Both buttons get null listeners here; the real save listener is set on the button after
    // show(), so a failed validation does not close the dialog, while Later still dismisses it.
    alertDialog = new AlertDialog.Builder(activity)
        .setView(binding.getRoot())
        .setNegativeButton(R.string.growth_chart_birth_log_later, null)
        .setPositiveButton(R.string.growth_chart_birth_log_save, null)
        .show();
    // Makes the dialog full width, with its height following its content.
    alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    TextView birthdayView = (TextView) alertDialog.findViewById(R.id.birth_log_birthday);
    birthdayView.setText(SimpleDate.parse(babyPref.getBirthday("")).formatForUi(activity));
    TextInputLayout textInputLayout = (TextInputLayout) alertDialog.findViewById(R.id
        .head_input_outer);
    TextInputLayout lengthInputLayout = (TextInputLayout) alertDialog.findViewById(R.id
        .height_input_outer);
    TextInputLayout weightKgInputLayout = (TextInputLayout) alertDialog.findViewById(R.id
        .weight_input_kg_outer);
    TextInputLayout weightLbInputLayout = (TextInputLayout) alertDialog.findViewById(R.id
        .weight_input_lb_outer);
    Resources res = activity.getResources();
    textInputLayout.setHint(res.getString(R.string.growth_log_input_birth_head_hint));
    lengthInputLayout.setHint(res.getString(R.string.growth_log_input_birth_height_hint));
    weightKgInputLayout.setHint(res.getString(R.string.growth_log_input_birth_weight_hint));
    weightLbInputLayout.setHint(res.getString(R.string.growth_log_input_birth_weight_hint));

    BabyPref babyPref = new BabyPref(activity);

    // Loads the logs for the birthday date into the helper, which later validates the inputs and
    // computes the changes from them.
    bindingHelper.loadLogs(SimpleDate.parse(babyPref.getBirthday("")));

    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
        new OnSingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            // With invalid input nothing is saved and the dialog stays open; the click is still
            // logged below.
            if (bindingHelper.isInputValid()) {
              // defer runs the body only on subscription, so the value collection and the blocking
              // local write happen on the io scheduler, and the dismiss then comes back to the
              // main thread.
              Observable.defer(
                  new Func0<Observable<Object>>() {
                    @Override
                    public Observable<Object> call() {
                      HashMap<String, Float> valueMap = bindingHelper.collectValues();
                      GrowthLogHelper.ChangeResult changeResult = bindingHelper.computeChanges();
                      // The baby id falls back to 0 when none is stored.
                      long babyId = new BabyPref(growthLogHelper.context).getBabyId(0L);
                      JSONBuilder bodyParams = JSONBuilder.create();
                      bodyParams.putLong(babyId, "baby_id");
                      // Collected value keys map to the birth columns of the baby record
                      HashMap<String, String> birthKeys = new HashMap<>(3);
                      birthKeys.put("weight", "birth_weight");
                      birthKeys.put("height", "birth_height");
                      birthKeys.put("headcirc", "birth_head");
                      // Keys found in birthKeys are renamed and any other key passes through
                      // unchanged; a collected "weight" of 3.2 is put as "birth_weight": 3.2.
                      for (Map.Entry<String, Float> entry : valueMap.entrySet()) {
                        String key = entry.getKey();
                        if (birthKeys.keySet().contains(key)) {
                          key = birthKeys.get(key);
                        }
                        bodyParams.putFloat(entry.getValue(), key);
                      }
                      Change.Builder changeBuilder = new Change.Builder();
                      changeBuilder.value = bodyParams.json;
                      changeBuilder.operation = Operation.UPDATE;
                      changeBuilder.key = "Baby";
                      changeBuilder.parent = new BabyParent(babyId);
                      Change change = changeBuilder.build();
                      Change ethnicityChange = generateEthnicityChange();
                      Change[] changes;
                      // Change Length
                      int length = changeResult.changes.length;
                      // The array holds the helper's changes, then the Baby update, then the
                      // ethnicity change if present; 2 growth changes with an ethnicity change
                      // give 4 slots, without it 3.
                      length += (ethnicityChange == null ? 1 : 1 + 1);
                      changes = new Change[length];
                      System.arraycopy(changeResult.changes, 0, changes, 0, changeResult.changes
                          .length);
                      changes[changeResult.changes.length] = change;
                      if (ethnicityChange != null) {
                        changes[changeResult.changes.length + 1] = ethnicityChange;
                      }
                      // Handled before the event is posted, so listeners react after the changes
                      // have been passed to the local client.
                      localClient.handleBlocking(changes);
                      EventBus.getDefault().post(new GrowthDataUpdatedEvent(changeResult.valueMap));
                      // One emitted item is enough to reach the subscriber that dismisses the
                      // dialog.
                      return Observable.just(null);
                    }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                      alertDialog.dismiss();
                    }
                  });
            }
            Blaster.logEvent("button_click_growth_birth_data_save", null);
          }
        }
    );

    ethnicity = babyPref.getEthnicity();
    // Stored ids are shown as their labels; with none stored the view keeps its layout text.
    if (!TextUtils.isEmpty(ethnicity)) {
      binding.ethnicityChooserView.setText(Ethnicity.getLabels(activity, ethnicity));
    }
    binding.ethnicityChooserView.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The chooser callback only updates the field and the label; nothing is stored until Save.
        EthnicityChooser.show3(activity, ethnicity, new EthnicityChooser.ChooseListener() {
          @Override
          public void onEthnicityChosen(String ethnicityIdsString, String ethnicityLables) {
            BirthDataDialog.this.ethnicity = ethnicityIdsString;
            binding.ethnicityChooserView.setText(ethnicityLables);
          }
        });
        HashMap<String, String> attr = new HashMap<>();
        attr.put("baby_profile_name", "ethnicity");
        Blaster.logEvent("button_click_growth_birth_data_item", attr);
      }
    });
    // Shared by the kg, oz and lb inputs, which all log the same birth_weight attribute.
    OnSingleClickListener weightInputClickListener = new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("baby_profile_name", "birth_weight");
        Blaster.logEvent("button_click_growth_birth_data_item", attr);
      }
    };
    WeightInputBinding weightInputBinding = bindingHelper.weightInputHelper.binding;
    weightInputBinding.kgInput.setOnClickListener(weightInputClickListener);
    weightInputBinding.ozInput.setOnClickListener(weightInputClickListener);
    weightInputBinding.lbInput.setOnClickListener(weightInputClickListener);
    ChartGrowthLogItemsBinding growthLogItemsBinding = binding.growthLogItemsBinding;
    growthLogItemsBinding.heightInput.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("baby_profile_name", "birth_height");
        Blaster.logEvent("button_click_growth_birth_data_item", attr);
      }
    });
    growthLogItemsBinding.headInput.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("baby_profile_name", "birth_head");
        Blaster.logEvent("button_click_growth_birth_data_item", attr);
      }
    });
  }

  /**
   * Returns null when the picked ethnicity equals the stored one, null-safely; otherwise a Baby
   * update carrying the baby id and the new ethnicity string.
   */
  private Change generateEthnicityChange() {
    if (Objects.equal(babyPref.getEthnicity(), ethnicity)) {
      return null;
    }
    long babyId = babyPref.getBabyId(0L);
    Change.Builder builder = new Change.Builder();
    builder.operation = Operation.UPDATE;
    builder.parent = new BabyParent(babyId);
    builder.key = "Baby";
    JSONBuilder jsonBuilder = JSONBuilder.create();
    jsonBuilder.putLong(babyId, "baby_id");
    jsonBuilder.putString("ethnicity", ethnicity);
    builder.value = jsonBuilder.json;
    return builder.build();
  }

}
