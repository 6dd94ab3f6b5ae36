/*
 * Shows an alert dialog for entering or editing growth measurements (weight, height, head
 * circumference) for one date, and hands the save or delete to GrowthLogHelper, passing it this
 * fragment. The arguments set by newInstance decide the mode. An empty log type means a new entry
 * whose date can be picked between the stored birthday and today. A non-empty log type locks the
 * date, shows the delete button and, for weight, height or headcirc, shows only that field.
 * onCreateDialog must run first because it builds binding and bindingHelper, which setSelectedDate
 * and every later callback use, and destroying the fragment posts a GrowthLogDialogCloseEvent.
 */
package com.weldetra.android.baby.ui.chart;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.databinding.ChartGrowthLogBinding;
import com.weldetra.android.baby.event.GrowthLogDialogCloseEvent;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.log.Blaster;
import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.internal.util.InternalObservableUtils;
import rx.schedulers.Schedulers;

public class GrowthLogDialogFragment extends BaseDialogFragment {
  /**
   * Argument keys written by newInstance and read back by getLogType and onResume.
   */
  private static final String EXTRA_TITLE = "extra_title";
  private static final String EXTRA_LOG_TYPE = "extra_log_type";
  private static final String EXTRA_DATE = "extra_date";

  /**
   * Saved-state key for selectedDate, written in onSaveInstanceState and read in
   * onActivityCreated.
   */
  private static final String GROWTH_DATE_SELECTION = "keyDate";

  public static final int defaultIndex = 0;
  public Context context;

  public LocalClient localClient;

  public ChartGrowthLogBinding binding;

  /**
   * currently selected date state value
   */
  public SimpleDate selectedDate;

  /**
   * Built in onCreateDialog around the growth input views; its isValid result decides whether the
   * save button saves and dismisses.
   */
  public GrowthLogBindingHelper bindingHelper;

  public GrowthLogHelper growthLogHelper;

  /**
   * A null or empty logType gives new-entry mode, because getString with a default returns "" for
   * both a missing and a null value; a non-null date replaces the selected date on every onResume.
   */
  public static GrowthLogDialogFragment newInstance(String title,
      SimpleDate date,
      String logType) {
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_TITLE, title);
    bundle.putString(EXTRA_LOG_TYPE, logType);
    bundle.putParcelable(EXTRA_DATE, date);

    GrowthLogDialogFragment growthLogDialogFragment = new GrowthLogDialogFragment();
    growthLogDialogFragment.setArguments(bundle);
    return growthLogDialogFragment;
  }

  /**
   * Returns "" when there are no arguments or no log type, so callers never see null.
   */
  public final String getLogType() {
    return getArguments() != null
        ? getArguments().getString(EXTRA_LOG_TYPE, "")
        : "";
  }

  /**
   * Any non-empty type counts, including values other than weight, height or headcirc; those still
   * lock the date but show all three fields.
   */
  public final boolean hasLogType() {
    return !getLogType().equals("");
  }

  /**
   * Keeps the field, the binding and the helper on the same date; binding and bindingHelper must
   * already exist, so this cannot run before onCreateDialog.
   */
  public final void setSelectedDate(SimpleDate simpleDate) {
    selectedDate = simpleDate;

    // 9 is the data binding variable id of the date
    binding.setVariable(9, simpleDate);
    bindingHelper.setDate(simpleDate);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A fresh start defaults to today, while a recreated fragment takes the date saved under
    // keyDate.
    if (savedInstanceState == null) {
      setSelectedDate(SimpleDate.today());
    } else {
      setSelectedDate((SimpleDate) savedInstanceState.getParcelable(GROWTH_DATE_SELECTION));
    }

    BabyPref babyPref = new BabyPref(getActivity());
    final SimpleDate today = SimpleDate.today();
    // The birthday pref, read with "" as its default, becomes the picker's earliest allowed date.
    final SimpleDate startDate = SimpleDate.parse(babyPref.getBirthday(""));
    // In edit mode the date is fixed to the entry being edited, so the picker is never wired.
    if (hasLogType()) {
      binding.dateView.setEnabled(false);
    } else {
      binding.dateView.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          // The picker opens on the current selectedDate, and its result goes through
          // setSelectedDate so the binding and helper follow.
          DatePickerDialog datePickerDialog =
            new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                SimpleDate selectedDate = SimpleDate.of(year, month, dayOfMonth);
                setSelectedDate(selectedDate);
              }
            }, selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDay());

          DatePicker datePicker = datePickerDialog.getDatePicker();
          // Limits the choice to the birthday through today, both computed once when the activity
          // is created.
          datePicker.setMinDate(startDate.getTimeInMillis());
          datePicker.setMaxDate(today.getTimeInMillis());
          datePickerDialog.show();

          Blaster.logEvent("button_click_growth_data_dialog_date", null);
        }
      });
    }
  }

  @Override public void onAttach(@NonNull Context context) {
    // Injection happens before super.onAttach so the injected members are set before any later
    // lifecycle step uses them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override @NonNull public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Activity activity = getActivity();
    final LayoutInflater inflater = activity.getLayoutInflater();

    // Inflated with no parent because the root becomes the dialog's content view.
    binding = DataBindingUtil.inflate(inflater, R.layout.chart_growth_log, null, false);
    bindingHelper = new GrowthLogBindingHelper(binding.growthInput, activity, growthLogHelper);

    final AlertDialog alertDialog =
      new AlertDialog.Builder(activity)
          .setView(binding.getRoot())
          .setNegativeButton(R.string.daily_delete, null) // we will set listener in onShow()
          .setPositiveButton(R.string.save, null) // same
          .create();

    // Replacing the button click listeners after show stops AlertDialog from dismissing on every
    // click, so invalid input leaves the dialog open.
    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(DialogInterface dialog) {

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new OnSingleClickListener() {
          @Override public void onSingleClick(View v) {
            // Only valid input dismisses and saves; the save analytics event below is logged on
            // every click, valid or not.
            if (bindingHelper.isValid()) {
              Activity currentActivity = getActivity();
              // Hides the soft keyboard from the dialog's window before dismissal; every lookup is
              // null-checked because the activity, dialog or window may already be gone.
              if (currentActivity != null && !currentActivity.isFinishing()) {
                Dialog fragmentDialog = getDialog();
                if (fragmentDialog != null) {
                  Window window = fragmentDialog.getWindow();
                  if (window != null) {
                    View rootView = window.getDecorView().getRootView();
                    if (rootView != null) {
                      InputMethodManager inputMethodManager = (InputMethodManager) currentActivity
                          .getSystemService(Context.INPUT_METHOD_SERVICE);
                      if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                      }
                    }
                  }
                }
              }
              // dismissAllowingStateLoss still dismisses if the state was already saved, where a
              // plain dismiss would throw. The save is then wrapped in an Observable using the io
              // scheduler for work and the main thread for results.
              dismissAllowingStateLoss();
              Observable observable = Observable
                  .d(() -> growthLogHelper.saveGrowthLog(GrowthLogDialogFragment.this))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread());
              observable.j(new ActionSubscriber<>(Actions.a, InternalObservableUtils.a, Actions.a));
            }

            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("date", selectedDate != null ? selectedDate.toString() : "");
            Blaster.logEvent("button_click_growth_data_dialog_save", eventMap);
          }
        });

        // The delete button is shown only in edit mode and is tinted with the dlg_neg_red color.
        if (hasLogType()) {
          Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
          negativeButton.setTextColor(
              ContextCompat.getColor(context, R.color.dlg_neg_red));
          negativeButton.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {

              HashMap<String, String> eventMap = new HashMap<>();
              eventMap.put("baby_data_name", getLogType());
              eventMap.put("date", selectedDate.toString());
              Blaster.logEvent("button_click_growth_data_selected_remove", eventMap);

              // Same order as saving: dismiss first, then wrap the delete in an Observable on the
              // io scheduler.
              dismissAllowingStateLoss();
              Observable
                  .d(() -> growthLogHelper.deleteGrowthLog(GrowthLogDialogFragment.this))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .k(result -> { });
            }
          });
        } else {
          // New entries have nothing to delete, so the negative button is removed from the layout.
          Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
          negativeButton.setVisibility(View.GONE);
        }
      }
    });

    // These three listeners only log which field was tapped and add no input behaviour.
    bindingHelper.setOnBirthWeightClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("baby_profile_name", "birth_weight");
        Blaster.logEvent("button_click_growth_birth_data_item", eventMap);
      }
    });

    binding.growthInput.heightInput.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("baby_data_name", "height");
        eventMap.put("date", selectedDate != null ? selectedDate.toString() : "");
        Blaster.logEvent("button_click_growth_data_dialog_item", eventMap);
      }
    });

    binding.growthInput.headCircInput.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("baby_data_name", "headcirc");
        eventMap.put("date", selectedDate != null ? selectedDate.toString() : "");
        Blaster.logEvent("button_click_growth_data_dialog_item", eventMap);
      }
    });

    // Only a starting state, because onResume sets every field's visibility from the log type.
    binding.growthInput.heightLayout.setVisibility(View.GONE);

    return alertDialog;
  }

  @Override public void onDestroy() {
    // Posted before super.onDestroy so listeners learn the dialog is closed even if it was
    // dismissed during a save or delete.
    Train.getInstance().bus.post(new GrowthLogDialogCloseEvent());
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();

    // Runs on every resume, so a date from the arguments overrides a restored or picked date each
    // time the fragment returns to the foreground.
    final Bundle bundle = getArguments();
    if (bundle != null) {
      binding.title.setText(bundle.getString(EXTRA_TITLE));
      SimpleDate dateFromBundle = bundle.getParcelable(EXTRA_DATE);
      if (dateFromBundle != null) {
        setSelectedDate(dateFromBundle);
      }
    }

    final String logType = getLogType();
    // For example, "height" shows only heightLayout, while "" or any other type shows all three
    // layouts.
    switch (logType) {
      case "weight":
      case "height":
      case "headcirc":
        binding.growthInput.weightLayout.getRoot().setVisibility(logType.equals("weight") ? View.VISIBLE : View.GONE);
        binding.growthInput.heightLayout.setVisibility(logType.equals("height") ? View.VISIBLE : View.GONE);
        binding.growthInput.headCircLayout.setVisibility(logType.equals("headcirc") ? View.VISIBLE : View.GONE);
        break;
      default:
        binding.growthInput.weightLayout.getRoot().setVisibility(View.VISIBLE);
        binding.growthInput.heightLayout.setVisibility(View.VISIBLE);
        binding.growthInput.headCircLayout.setVisibility(View.VISIBLE);
        break;
    }

    Blaster.logEvent("page_impression_dialog_growth_data", null);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Lets a recreated fragment restore the picked date in onActivityCreated.
    outState.putParcelable(GROWTH_DATE_SELECTION, selectedDate);
    super.onSaveInstanceState(outState);
  }

  @Override public void onStart() {
    super.onStart();
    // Runs after super.onStart, when the dialog's window exists, replacing its default size with
    // full width and content height.
    final Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }
}
