/*
 * Shows and edits one baby's profile, picked by the baby id in the launching intent, along with
 * the caregivers linked to that baby. The baby and the caregiver list are read from the local
 * store on the io scheduler and delivered on the main thread. The baby is kept in the baby field
 * and the signed-in user's membership row in currentUserView, and refreshItems copies values from
 * those two fields into the bound views. Edits are saved in one of two ways: saveChanges applies a
 * local Baby update change, and postBabyUpdate sends the update to the server. Both ways end by
 * rereading the baby and refreshing only the items that were touched. Deleting the baby, changing
 * the relation, leaving, disconnecting a caregiver and uploading an avatar call the server
 * directly and start an account sync when they succeed. Most click handlers read baby or
 * currentUserView, so they depend on the first loads having finished.
 */
package com.weldetra.android.baby.ui.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentTransaction;

import avatar.BabyAvatarUpdater;
import app.baby.DialogClickListener;
import app.baby.listeners.ForwardingListener;
import app.baby.listener.DialogClickHandler;
import app.baby.listener.DialogDismissListener;
import app.profile.listeners.BabyProfileLoader;
import app.livedata.BabyUtils;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.data.Constant;
import com.weldetra.android.baby.data.Ethnicity;
import com.weldetra.android.baby.data.Relation;
import com.weldetra.android.baby.data.Unit;
import com.weldetra.android.baby.databinding.BabyProfileActivityBinding;
import com.weldetra.android.baby.databinding.BabyProfileFamilyMemberItemBinding;
import com.weldetra.android.baby.databinding.BabyProfileMeasurementInputBinding;
import com.weldetra.android.baby.databinding.WeightInputBinding;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.logic.PremiumManager;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.rest.PhotoAPI;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.storage.db.BabyUserView;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.ui.chart.EthnicityChooser;
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper;
import com.weldetra.android.baby.ui.widget.SimpleArrayAdapter;
import com.weldetra.android.baby.util.ErrorMsgHelper;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.baby.util.NumberUtil;
import com.weldetra.android.baby.util.RXUtil;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.swerve.util.PixelUtils;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.RetrofitException;
import com.weldetra.log.Blaster;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import dagger.android.AndroidInjection;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Activity whose fields hold the loaded baby, the current user's membership row and two observable
 * flags that the layout binds to. All of these are filled asynchronously after onCreate returns.
 */
public class BabyProfileActivity extends BaseActivity {
  /**
   * Used throughout as a plain zero: the lower bound for a valid baby id, the non-empty check for
   * a name, the span start and the unset-measurement check.
   */
  public static final int NO_FLAG = 0;

  public BabyProfileActivityBinding binding;
  /**
   * Set once the born dialog has been added. It is saved under the key popped, so a recreated
   * screen does not add the dialog a second time.
   */
  public boolean bornDialogShown;
  public long babyId;
  public UserPref userPref;
  public BabyPref babyPref;
  /**
   * The signed-in user's row from the caregiver list, picked in loadFamilyMembers by matching the
   * user id from userPref. It stays null until that load delivers.
   */
  public BabyUserView currentUserView;
  /**
   * The last baby row read for babyId. loadBaby and reloadItems replace it, and the click handlers
   * and refreshItems read it.
   */
  public Baby baby;

  /**
   * Bound to the layout as labelHidden. It starts from PremiumManager and is read again on each
   * resume.
   */
  public ObservableBoolean premium;
  /**
   * True when the current user's role is 1. It is bound to the layout as familyCollapsed and
   * decides whether the remove menu item and the disconnect buttons appear.
   */
  public ObservableBoolean creator;

  /**
   * Filled by AndroidInjection at the start of onCreate.
   */
  @Inject public LocalPrefs localPrefs;
  @Inject public LocalClient localClient;
  @Inject public UserAPI userApi;
  @Inject public PhotoAPI photoApi;
  @Inject public BabyReader babyReader;
  @Inject public BabyAccountManager accountManager;
  @Inject public GrowthLogHelper growthLogHelper;

  @Override public final void onCreate(Bundle savedInstanceState) {
    // Injection runs first, so every @Inject field is set before the rest of onCreate and the
    // loads it starts use them.
    AndroidInjection.inject(this);
    // Window features have to be requested before the content view is set, which happens after
    // inflation below.
    getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
    super.onCreate(savedInstanceState);
    // The default of -1 covers a missing extra. Any id of 0 or less closes the screen before
    // anything is inflated or loaded.
    babyId = getIntent().getLongExtra("com.weldetra.android.baby.baby_id", -1L);

    if (babyId <= NO_FLAG) {
      finish();
      return;
    }

    // The binding is inflated without a parent and then set as the content view, so
    // binding.getRoot() is the whole screen.
    binding = DataBindingUtil.inflate(
        LayoutInflater.from(this),
        R.layout.baby_profile_activity, null, false
    );
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    userPref = new UserPref(this);
    babyPref = new BabyPref(this);

    premium = new ObservableBoolean(PremiumManager.INSTANCE.isPremiumUser());
    creator = new ObservableBoolean(false);
    // The layout observes these ObservableBooleans, so later set() calls on premium or creator
    // update the bound views without rebinding.
    binding.setLabelHidden(premium);
    // The binding hides the switch button when showAddButton is true, so it shows only for a baby
    // other than the one stored in babyPref (0 when none is stored).
    binding.setShowAddButton(babyId == babyPref.getBabyId(0L));
    binding.setFamilyCollapsed(creator);

    // The label reads as the caregiver text, a space, and then the premium try text, which is
    // coloured over its full length.
    String labelAndTrying = getString(R.string.profile_help_support_premium_try);
    SpannableString spannable = new SpannableString(labelAndTrying);
    int pink = ContextCompat.getColor(this, R.color.purple);
    spannable.setSpan(new ForegroundColorSpan(pink), NO_FLAG, labelAndTrying.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    );
    binding.labelView.setText(TextUtils.concat(
        getString(R.string.baby_profile_caregiver_add_premium), " ",
        spannable
    ));

    // Both loads start here and finish in any order. loadBaby fills baby and the name and date
    // items, and loadFamilyMembers fills currentUserView and the relation row.
    loadBaby();
    loadFamilyMembers();
  }

  @Override public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Reads the flag that onSaveInstanceState wrote under the same key, so a recreated screen
    // keeps the born dialog from appearing again.
    bornDialogShown = savedInstanceState.getBoolean("popped", false);
  }

  @Override public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("popped", bornDialogShown);
  }

  @Override public final boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_baby_profile, menu);
    // The menu is rebuilt through invalidateOptionsMenu once the family list sets creator, so the
    // remove item shows only for the creator.
    menu.findItem(R.id.action_remove).setVisible(creator.get());
    return true;
  }

  /**
   * Home closes the screen. Remove asks for confirmation and then deletes the baby on the server.
   * Any other item goes to the superclass.
   */
  @Override public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    }
    if (id != R.id.action_remove) {
      return super.onOptionsItemSelected(item);
    }

    // This throws unless currentUserView is loaded and its role is 1, the same condition under
    // which the remove item was made visible.
    Preconditions.checkArgument(currentUserView.getRole() == 1L,
        "Only account creator can delete baby."
    );

    AlertDialog.Builder builder = new AlertDialog.Builder(BabyProfileActivity.this);
    builder.setMessage(R.string.baby_profile_delete_baby_confirm)
        .setPositiveButton(
            R.string.baby_profile_confirm_answer_yes, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // Logs the confirm tap with the target baby id before the request is sent.
                HashMap<String, String> properties = new HashMap<>();
                properties.put(
                    "tgt_baby_id", String.valueOf(babyId)
                );
                Blaster.logEvent("button_click_baby_profile_more_delete_baby_confirm", properties
                );
                // The progress dialog cannot be cancelled. It closes only in the success or error
                // callback below.
                final ProgressDialog progressDialog = ProgressDialog.show(
                    BabyProfileActivity.this, null,
                    getString(R.string.common_loading_server), false
                );

                final Observable<JsonDataResponse<JsonObject>> retrofitResponse =
                    userApi.removeBaby(babyId);
                retrofitResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JsonDataResponse<JsonObject>>() {
                      @Override public void call(JsonDataResponse<JsonObject> response) {
                        // The progress dialog is dismissed also while the screen is paused or
                        // stopped; only a destroyed screen no longer has its window.
                        if (!isDestroyed()) {
                          progressDialog.dismiss();
                        }

                        int rc = response.getRc();
                        if (rc == 0) {
                          // When the deleted baby is the one stored in babyPref, the response's
                          // current_baby_id names the baby the app moves to, and that baby's first
                          // name is shown in a message.
                          if (babyId == babyPref.getBabyId(0L)) {
                            JSONObject data = RXUtil.toOrgJson(response.getData());
                            try {
                              // getInt throws JSONException when the key is missing or not
                              // numeric. The catch only logs, and the sync, the result and finish
                              // below still run.
                              final long currentBabyId = data.getInt("current_baby_id");
                              // The lookup is deferred, so the blocking read happens on the io
                              // thread at subscribe time. A missing baby shows no message.
                              Observable.defer(new Func0<Observable<Baby>>() {
                                @Override public Observable<Baby> call() {
                                  return ScalarSynchronousObservable.create(
                                      babyReader.getBabyById(currentBabyId));
                                }
                              }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new Action1<Baby>() {
                                    @Override public void call(Baby baby) {
                                      if (baby != null) {
                                        showOnUiThread(1,
                                            getString(R.string.baby_profile_switch_to,
                                                baby.getFirstName()
                                            )
                                        );
                                      }
                                    }
                                  });
                            } catch (JSONException e) {
                              Timber.d(e.toString());
                            }
                          }

                          // On success a sync starts, RESULT_OK goes back to the caller, and the
                          // screen closes.
                          accountManager.startSync();
                          setResult(RESULT_OK);
                          finish();
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                          showOnUiThread(1, response.getMessage());
                        }
                      }
                    }, new Action1<Throwable>() {
                      @Override public void call(Throwable throwable) {
                        if (!isDestroyed()) {
                          progressDialog.dismiss();
                        }

                        // Only network failures produce a message. Other errors only close the
                        // progress dialog.
                        if ((throwable instanceof RetrofitException)) {
                          RetrofitException ex = (RetrofitException) throwable;
                          if (ex.kind == RetrofitException.Kind.NETWORK) {
                            postPairOnUiThread(R.string.common_network_error, 1);
                          }
                        }
                      }
                    });
              }
            }
        )
        .setNegativeButton(
            R.string.cancel, new DialogInterface.OnClickListener() {
              // Cancel logs its own event and closes the dialog without any request.
              @Override public void onClick(DialogInterface dialog, int id) {
                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("tgt_baby_id", String.valueOf(babyId));
                Blaster.logEvent("button_click_baby_profile_more_delete_baby_cancel", properties);
                dialog.dismiss();
              }
            }
        );
    // The remove click is logged as soon as the confirm dialog opens, before the user answers.
    builder.show();
    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("tgt_baby_id", String.valueOf(babyId));
    properties.put("button_text", item.getTitle().toString());
    Blaster.logEvent("button_click_baby_profile_more_delete_baby", properties);
    return true;
  }

  @Override public final void onResume() {
    super.onResume();
    // Premium status is read again on every resume, so a change made while the screen was in the
    // background shows in the bound label.
    premium.set(PremiumManager.INSTANCE.isPremiumUser());
    HashMap<String, String> properties = new HashMap<>();
    properties.put("tgt_baby_id", String.valueOf(babyId));
    Blaster.logEvent("page_impression_baby_profile", properties);
  }

  /**
   * Handler for Puller.PullSuccessEvent. It rereads both the baby and the caregiver list so the
   * views show the pulled data.
   */
  public void onEventMainThread(Puller.PullSuccessEvent event) {
    Timber.d("fillView data on pull success");
    loadBaby();
    loadFamilyMembers();
  }

  public final void loadBaby() {
    Observable.defer(new Func0<Observable<Baby>>() {
      @Override public Observable<Baby> call() {
        // defer runs the blocking read only on subscription, so it happens on the io thread and
        // not on the caller's thread.
        return ScalarSynchronousObservable.create(babyReader.getBabyById(babyId));
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Baby>() {
      @Override public void call(Baby baby) {
        // A missing baby throws here on the main thread instead of leaving baby null.
        Preconditions.checkNotNull(baby, "cannot find baby " + babyId);
        BabyProfileActivity.this.baby = baby;
        // The avatar image is requested at 75 by 75.
        FrescoBindingAdapter.setImageUrl(binding.avatar, baby.getBabyImage(), 75, 75);
        // Only these four items are refreshed directly. BIRTHDAY in turn shows the birth sections
        // and refreshes their items when the birthday is set and not after today.
        refreshItems(
            BabyProfileItem.NAME, BabyProfileItem.LAST_NAME,
            BabyProfileItem.DUE_DATE, BabyProfileItem.BIRTHDAY
        );
        // The born dialog appears when the birthday is unset or after today, and only once per
        // screen, including across recreation.
        if (!bornDialogShown && !isDateInPast(baby.getBirthday())) {
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          BabyBornDialogFragment fragment = new BabyBornDialogFragment();
          fragment.setStyle(1, 0);
          Bundle args = new Bundle();
          args.putLong("id", babyId);
          args.putString("name", baby.getFirstName());
          args.putString("page_source", "baby_profile");
          fragment.setArguments(args);
          transaction.add(fragment, "dialog: born");
          // Allowing state loss lets the commit go through even when this async callback arrives
          // after the state has been saved.
          transaction.commitAllowingStateLoss();
          bornDialogShown = true;
        }
      }
    });
  }

  /**
   * Wraps a BabyProfileLoader in defer, so its work runs only when a caller subscribes. The work
   * runs on io and the result arrives on the main thread. The callers in this class subscribe with
   * a success action only.
   */
  public static Observable postBabyUpdate(
      @NonNull final BabyProfileActivity activity,
      @NonNull final JSONBuilder json) {
    return Observable.defer(new BabyProfileLoader(activity, json, 1))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public void onClickBabyName(View v) {
    View contentView = View.inflate(this, R.layout.baby_profile_text_input, null);
    final EditText editText = (EditText) contentView.findViewById(R.id.editor);
    final TextInputLayout layout = (TextInputLayout) contentView.findViewById(R.id.input);
    layout.setHint(getString(R.string.baby_profile_baby_name));
    editText.setText(baby.getFirstName());
    // Puts the cursor after the current name.
    editText.setSelection(baby.getFirstName().length());

    AlertDialog.Builder builder = new AlertDialog.Builder(BabyProfileActivity.this);
    builder.setView(contentView)
        .setPositiveButton(getString(R.string.set), null)
        .setNegativeButton(
            getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            }
        );

    //cannot override event here, it will dismiss the dialog
    final AlertDialog dialog = builder.create();
    // getButton returns the button only after the dialog is shown, so the click listener is
    // swapped in here, replacing the null one given to the builder.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new OnSingleClickListener() {
          @Override public void onSingleClick(View view) {
            // The trimmed name must not be empty. ErrorMsgHelper receives the valid flag along
            // with the message and updates the layout's error from it, and an empty name keeps the
            // dialog open.
            String firstName = editText.getText().toString().trim();
            boolean valid = firstName.length() > NO_FLAG;
            String error = getString(R.string.empty_input_error);
            ErrorMsgHelper.updateError(layout, valid, error);
            if (!valid) {
              return;
            }

            dialog.dismiss();
            // An unchanged name closes the dialog without saving anything.
            if (firstName.equals(baby.getFirstName())) {
              return;
            }

            JSONBuilder json = JSONBuilder.create();
            json.putLong(babyId, "baby_id");
            json.putString("first_name", firstName);
            // The name is saved as a local Baby change through saveChanges and is not posted to
            // the server here.
            saveChanges(BabyProfileItem.NAME, json.json);
          }
        });
      }
    });

    // The keyboard opens with the dialog, and the window resizes so the dialog stays above it.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    dialog.show();

    logItemClick(BabyProfileItem.NAME);
  }

  /**
   * Unlike the first-name editor, the Set button uses a plain dialog listener, so the dialog
   * closes on every press. What gets saved is decided by DialogClickHandler, which receives this
   * screen and the editor.
   */
  public void onClickBabyLastName(View v) {
    View contentView = View.inflate(this, R.layout.baby_profile_text_input, null);
    final EditText editText = (EditText) contentView.findViewById(R.id.editor);
    TextInputLayout layout = (TextInputLayout) contentView.findViewById(R.id.input);
    layout.setHint(getString(R.string.baby_profile_baby_last_name));
    editText.setText(baby.getLastName());
    editText.setSelection(baby.getLastName().length());
    AlertDialog.Builder builder = new AlertDialog.Builder(BabyProfileActivity.this);
    builder.setView(contentView)
        .setPositiveButton(
            getString(R.string.set),
            new DialogClickHandler(12, this, editText)
        ).setNegativeButton(
        getString(R.string.cancel),
        new DialogDismissListener(25)
    );

    Dialog dialog = builder.create();
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    dialog.show();

    logItemClick(BabyProfileItem.LAST_NAME);
  }

  public void onClickBabyDueDate(View v) {
    // Both date items share showDatePicker, which picks the field and the allowed range from the
    // item.
    showDatePicker(BabyProfileItem.DUE_DATE);

    logItemClick(BabyProfileItem.DUE_DATE);
  }

  public void onClickBabyBirthday(View v) {
    showDatePicker(BabyProfileItem.BIRTHDAY);

    logItemClick(BabyProfileItem.BIRTHDAY);
  }

  public void onClickBabySex(View v) {
    String boy = getString(R.string.gender_boy);
    String girl = getString(R.string.gender_girl);
    // Index 0 is girl and 1 is boy, matching the order of the label array. Any gender that
    // contains F preselects girl.
    int index = baby.getGender().contains("F") ? 0 : 1;
    String[] xExes = { girl, boy };

    AlertDialog.Builder builder = new AlertDialog.Builder(BabyProfileActivity.this);
    // The single-choice list has no listener of its own. The Set button's DialogClickListener
    // receives this screen and the starting index.
    builder.setSingleChoiceItems(xExes, index, null)
        .setPositiveButton(
            getString(R.string.set),
            new DialogClickListener(this, index, 1)
        );

    builder.create().show();

    logItemClick(BabyProfileItem.SEX);
  }

  public void onClickBirthHead(View v) {
    // A value of 0 or less counts as unset and shows an empty field. head is the text in the
    // user's unit, and raw is the stored value rounded half up to two places, kept for the
    // no-change check in showMeasurementInput.
    String head = NO_FLAG < baby.getBirthHead() ? localPrefs.formatHead(baby.getBirthHead(), false)
        : "";
    String raw = NO_FLAG < baby.getBirthHead() ?
        String.valueOf(NumberUtil.roundHalfUp(baby.getBirthHead(), 2)) : "";
    // The head unit preference becomes the spinner's starting position.
    int unit = localPrefs.getHeadUnit();

    showMeasurementInput(unit, head, raw,
        BabyProfileItem.HEAD_CIR, Constant.headMaxRange, Constant.headMinRange,
        R.string.growth_log_head_invalid_range
    );

    logItemClick(BabyProfileItem.HEAD_CIR);
  }

  public void onClickBirthHeight(View v) {
    // Height uses the same unset rule and the same pair of display text and raw text as head.
    String height =
        NO_FLAG < baby.getBirthHeight() ? localPrefs.formatHeight(baby.getBirthHeight(), false)
            : "";

    String raw = NO_FLAG < baby.getBirthHeight() ?
        String.valueOf(NumberUtil.roundHalfUp(baby.getBirthHeight(), 2)) : "";
    int unit = localPrefs.getHeightUnit();
    showMeasurementInput(unit, height, raw,
        BabyProfileItem.HEIGHT, Constant.heightMaxRange, Constant.heightMinRange,
        R.string.growth_log_height_invalid_range
    );

    logItemClick(BabyProfileItem.HEIGHT);
  }

  public void onClickBirthWeight(View v) {

    // This item is logged before its dialog is built, unlike the other items.
    logItemClick(BabyProfileItem.WEIGHT);

    // This local binding shadows the activity's binding field for the rest of the method.
    WeightInputBinding binding = DataBindingUtil
        .inflate(getLayoutInflater(), R.layout.weight_input, null, false);

    int padding = (int) PixelUtils.dpToPx(getResources(), 20);
    binding.getRoot().setPadding(padding, padding, padding, padding);
    // show() is called on the builder so that getButton below is not null. The
    // DialogDismissListener passed here is then replaced, so a failed check keeps the dialog open.
    final AlertDialog dialog = new AlertDialog.Builder(this)
        .setView(binding.getRoot())
        .setPositiveButton(
            getString(R.string.set),
            new DialogDismissListener(24)
        ).show();

    // The size is set after show, so the dialog spans the screen width and wraps its height.
    dialog.getWindow().setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );

    final WeightInputHelper helper = new WeightInputHelper(binding, this);
    helper.setWeight(baby.getBirthWeight());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View view) {
        // The dialog stays open unless validateWeight passes and getWeight returns a value.
        if (!helper.validateWeight()) {
          return;
        }

        Float weight = helper.getWeight();
        if (weight == null) {
          return;
        }

        JSONBuilder builder = JSONBuilder.create();
        builder.putLong(babyId, "baby_id");
        builder.putFloat(weight, "birth_weight");

        // The weight is posted through postBabyUpdate. The dialog closes, weight is refreshed and
        // RESULT_OK is set only after the update emits.
        postBabyUpdate(BabyProfileActivity.this, builder).subscribe(new Action1<Object>() {
          @Override public void call(Object saved) {
            reloadItems(BabyProfileActivity.this, BabyProfileItem.WEIGHT);
            setResult(RESULT_OK);
            dialog.dismiss();
          }
        });
      }
    });
  }

  public void onClickBirthTimeZone(final View v) {
    // The list offers every ID from TimeZone.getAvailableIDs, and the tapped index selects from
    // the same array.
    final String[] timeZones = TimeZone.getAvailableIDs();
    new AlertDialog.Builder(this)
        .setItems(timeZones, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int choice) {
            String selectedTZ = timeZones[choice];
            // Objects.equal accepts a null stored timezone, so the first choice always saves.
            // Choosing the timezone already stored saves nothing.
            if (Objects.equal(selectedTZ, baby.getBirthTimezone())) {
              return;
            }

            JSONBuilder builder = JSONBuilder.create();
            builder.putLong(babyId, "baby_id");
            builder.putString("birth_timezone", selectedTZ);
            saveChanges(BabyProfileItem.TIMEZONE, builder.json);
          }
        })
        .show();

    logItemClick(BabyProfileItem.TIMEZONE);
  }

  public void onClickBirthEthnicity(View v) {
    EthnicityChooser.show3(
        this,
        baby.getEthnicity() == null ? "" : baby.getEthnicity(),
        new ForwardingListener(this)
    );

    logItemClick(BabyProfileItem.ETHNICITY);
  }

  /**
   * Logs which item was tapped, using the item's serverKey, together with the target baby id.
   */
  public final void logItemClick(BabyProfileItem name) {
    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("baby_profile_name", name.serverKey);
    properties.put("tgt_baby_id", String.valueOf(babyId));
    Blaster.logEvent("button_click_baby_profile_item", properties);
  }

  /**
   * Opens a date picker for the birthday or the due date.
   */
  public final void showDatePicker(@NonNull final BabyProfileItem item) {
    // This throws for any item other than the two dates.
    Preconditions.checkArgument(
        item == BabyProfileItem.BIRTHDAY || item == BabyProfileItem.DUE_DATE,
        "only for birthday or due date"
    );
    boolean isBornDate = item == BabyProfileItem.BIRTHDAY;

    String current = isBornDate ? baby.getBirthday() : baby.getBirthDueDate();
    SimpleDate date = SimpleDate.parse(current);
    // the date may not be set yet
    // use today as default choice
    if (date == null) {
      date = SimpleDate.now();
    }

    // The birthday range comes from the due date. The due date range comes from the birthday and
    // whether that birthday is already in the past. range[0] is the earliest allowed date and
    // range[1] the latest.
    final SimpleDate[] range = isBornDate
        ? DatePickerHelper.getDateRange(SimpleDate.parse(baby.getBirthDueDate()))
        : DatePickerHelper.getRangeWithFuture(
            SimpleDate.parse(baby.getBirthday()), isDateInPast(baby.getBirthday()));

    // Calendar months start at 0, which matches what DatePickerDialog expects.
    Calendar calendar = date.toGregorianCalendar();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    final boolean finalIsBornDate = isBornDate;
    final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
      @Override public void onDateSet(DatePicker view, int y, int m, int d) {
        // The picker reports zero-based months, so m + 1 gives the calendar month. For example, m
        // = 0 becomes 1 for January.
        SimpleDate chosenDate = new SimpleDate(y, m + 1, d);
        // A date outside the range is dropped without a message. The picker limits set below
        // normally keep such dates from being chosen.
        if (chosenDate.isBefore(range[0]) || chosenDate.isAfter(range[1])) {
          return;
        }
        String chosen = chosenDate.toString();
        String old = finalIsBornDate ? baby.getBirthday() : baby.getBirthDueDate();
        // Dates are compared as their string form, so picking the date already stored saves
        // nothing.
        if (chosen.equals(old)) {
          return;
        }

        JSONBuilder json = JSONBuilder.create();
        json.putLong(babyId, "baby_id");
        json.putString(finalIsBornDate ? "birthday" : "birth_due_date", chosen);
        saveChanges(item, json.json);
      }
    }, year, month, day);

    DatePicker pickerView = dialog.getDatePicker();
    // the last day of the range stays selectable
    pickerView.setMinDate(range[0].toEpochMillis());
    // The maximum is the last millisecond before the day after range[1] begins, which is the end
    // of the range's last day.
    pickerView.setMaxDate(range[1].plusDays(1).toEpochMillis() - 1L);

    dialog.show();
  }

  public void onClickAvatar(View view) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    // Opens a chooser for any image type. The result comes back to onActivityResult under request
    // code 10301.
    startActivityForResult(
        Intent.createChooser(
            intent,
            getString(R.string.select_photo_title)
        ), 10301
    );

    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("tgt_baby_id", String.valueOf(babyId));
    Blaster.logEvent("button_click_baby_profile_baby_photo", properties);
  }

  public void onClickRelation(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(BabyProfileActivity.this);

    // The current relation's id preselects its row, so the order of the labels must match the
    // Relation ids.
    Relation relation = Relation.fromKey(currentUserView.getRelation());
    CharSequence[] labels = Relation.getLabels(this);
    builder.setSingleChoiceItems(labels, relation.id, null);

    // The Set handler receives the current relation so a change can be detected.
    builder.setPositiveButton(
        getString(R.string.set),
        new DialogClickHandler(11, this, relation));

    builder.create().show();

    logItemClick(BabyProfileItem.RELATION);
  }

  /**
   * Reads the checked row of the list dialog, maps it to a Relation by id and sends a change only
   * when that Relation differs from the current one. dialogInterface must be the list AlertDialog
   * built in onClickRelation.
   */
  public static void changeRelation(final BabyProfileActivity activity, Relation relation,
      DialogInterface dialogInterface) {
    Relation selected = Relation.fromId(
        ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition());
    if (selected != relation) {
      final ProgressDialog progressDialog = ProgressDialog.show(activity, null,
          activity.getString(R.string.common_loading_server), false
      );
      activity.userApi.changeRelation(activity.babyId, selected.key)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Object>() {
            @Override public void call(Object o) {
              JsonDataResponse response = (JsonDataResponse) o;
              if (!activity.isDestroyed()) {
                progressDialog.dismiss();
              }

              // On success only a sync starts. This method does not refresh the relation row
              // itself.
              if (response.getRc() == 0) {
                activity.accountManager.startSync();
              } else if (!TextUtils.isEmpty(response.getMessage())) {
                activity.showOnUiThread(1, response.getMessage());
              }
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              if (!activity.isDestroyed()) {
                progressDialog.dismiss();
              }

              if ((throwable instanceof RetrofitException)) {
                RetrofitException ex = (RetrofitException) throwable;
                if (ex.kind == RetrofitException.Kind.NETWORK) {
                  activity.postPairOnUiThread(R.string.common_network_error, 1);
                }
              }
            }
          });
    }
  }

  public void onClickAddCaregiver(View view) {
    boolean premiumUser = PremiumManager.INSTANCE.isPremiumUser();
    // Premium users get the invite dialog. Other users are sent to the premium screen instead.
    if (premiumUser) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      InviteCaregiverDialogFragment.newInstance(babyId, baby.getFirstName())
          .show(transaction, "dialog: invite");
    } else {
      PremiumManager.INSTANCE.openPremiumNavigation(BabyProfileActivity.this, "baby caregivers",
          "baby profile invite family"
      );
    }

    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("button_text", binding.addCaregiverButton.getText().toString());
    properties.put("tgt_baby_id", String.valueOf(babyId));
    // is_premium is read again after the branch instead of reusing premiumUser.
    properties.put("is_premium", String.valueOf(PremiumManager.INSTANCE.isPremiumUser()));
    Blaster.logEvent("button_click_baby_profile_invite_family", properties);
  }

  public void onClickSwitchBaby(View v) {
    // Sends the stored user id, with a fallback of 0, and this baby as current_baby_id.
    // ProfileActionCallback handles the result.
    JSONBuilder builder = JSONBuilder.create();
    long userId = userPref.getUserId(0L);
    builder.putLong(userId, "user_id");
    builder.putLong(babyId, "current_baby_id");

    Observable.defer(new BabyProfileLoader(this, builder, 0))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProfileActionCallback(this, 0));

    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("button_text", binding.addButton.getText().toString());
    properties.put("tgt_baby_id", String.valueOf(babyId));
    Blaster.logEvent("button_click_baby_profile_switch", properties);
  }

  public void onClickAddCaregiverUpgrade(View view) {
    PremiumManager.INSTANCE.openPremiumNavigation(BabyProfileActivity.this, "baby caregivers",
        "baby profile invite family footer"
    );

    Blaster.logEvent("button_click_baby_profile_invite_family_premium_footer", null);
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful pick under request code 10301 starts an upload. A result that carries no
    // URI is ignored.
    if (resultCode == RESULT_OK && requestCode == 10301) {
      Uri source = data.getData();
      if (source == null) {
        return;
      }

      // The picked image is uploaded first, and BabyAvatarUpdater then applies it to this baby.
      // The chain emits the image URL as a String.
      Observable observable = photoApi.uploadPhoto(source, 3)
          .flatMap(new BabyAvatarUpdater(photoApi, babyId));

      final ProgressDialog progressDialog = ProgressDialog.show(
          this, null, getString(R.string.common_uploading), false
      );

      observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<String>() {
            @Override public void call(String imageUrl) {
              // The avatar reloads unless the screen is destroyed, and RESULT_OK is set either way
              // so the caller refreshes.
              if (!isDestroyed()) {
                loadBaby();
                progressDialog.dismiss();
              }

              // RESULT_OK is set even when the screen is already destroyed, and the avatar reloads
              // only when it is not.
              setResult(RESULT_OK);
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              if (!isDestroyed()) {
                progressDialog.dismiss();
              }

              // Any upload failure shows the same message. The other requests in this class show a
              // message only for network errors.
              postPairOnUiThread(R.string.upload_image_error, 1);
            }
          });
    }
  }

  public final void loadFamilyMembers() {
    Observable.defer(new Func0<Observable<List<BabyUserView>>>() {
      @Override public Observable<List<BabyUserView>> call() {
        // The member list is read on io at subscribe time.
        return ScalarSynchronousObservable.create(babyReader.getBabyUsers(babyId));
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BabyUserView>>() {
      @Override public void call(final List<BabyUserView> members) {
        // 0 is used when no user id is stored. If no member matches, currentUserView keeps
        // whatever value it had before.
        long currentUserId = userPref.getUserId(0L);
        for (BabyUserView member : members) {
          if (member.getUserId() == currentUserId) {
            currentUserView = member;
          }
        }

        refreshItems(BabyProfileItem.RELATION);
        // The creator flag is set from the role, and the menu is then rebuilt so the remove item
        // follows it.
        creator.set(currentUserView.getRole() == 1L);
        invalidateOptionsMenu();

        final BabyProfileActivity activity = BabyProfileActivity.this;
        // The creator's own row has no disconnect button. Any other user gets a leave button that
        // disconnects themselves.
        if (creator.get()) {
          binding.familyMemberItem.disconnectButton.setVisibility(View.GONE);
        } else {
          binding.familyMemberItem.disconnectButton.setVisibility(View.VISIBLE);
          binding.familyMemberItem.disconnectButton
              .setText(getString(R.string.baby_profile_caregiver_leave));
          binding.familyMemberItem.disconnectButton.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
              // The user id is captured when the button is tapped and used by the confirm action.
              final long userId = currentUserView.getUserId();
              DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  final ProgressDialog progressDialog = ProgressDialog.show(activity, null,
                      activity.getString(R.string.common_loading_server), false
                  );
                  disconnectFamilyMember(activity, userId).subscribe(new Action1<JsonDataResponse<JsonObject>>() {
                        @Override public void call(JsonDataResponse<JsonObject> jsonDataResponse) {
                          if (!activity.isDestroyed()) {
                            progressDialog.dismiss();
                          }

                          // After a successful leave, a sync starts, RESULT_OK is set and the
                          // screen closes.
                          if (jsonDataResponse.getRc() == 0) {
                            activity.accountManager.startSync();
                            activity.setResult(RESULT_OK);
                            activity.finish();
                          } else if (!TextUtils.isEmpty(jsonDataResponse.getMessage())) {
                            activity.showOnUiThread(1, jsonDataResponse.getMessage());
                          }
                        }
                      }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                          if (!activity.isDestroyed()) {
                            progressDialog.dismiss();
                          }

                          if ((throwable instanceof RetrofitException)) {
                            RetrofitException ex = (RetrofitException) throwable;
                            if (ex.kind == RetrofitException.Kind.NETWORK) {
                              activity.postPairOnUiThread(R.string.common_network_error, 1);
                            }
                          }
                        }
                      }
                  );
                }
              };

              DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  dialog.dismiss();
                }
              };

              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setMessage(R.string.baby_profile_caregiver_leave_confirm)
                  .setPositiveButton(R.string.baby_profile_caregiver_disconnect, yes)
                  .setNegativeButton(R.string.cancel, no);
              builder.show();

              HashMap<String, String> properties = new HashMap<String, String>();
              properties.put(
                  "button_text", binding.familyMemberItem.disconnectButton.getText().toString()
              );
              properties.put("tgt_baby_id", String.valueOf(babyId));
              properties.put("tgt_user_id", String.valueOf(currentUserView.getUserId()));
              Blaster.logEvent("button_click_baby_profile_family_disconnect", properties);
            }
          });
        }

        // Removes the current user's row from the list, so the loop below shows only the other
        // caregivers.
        members.remove(currentUserView);
        // Old rows are cleared first, so a reload after a pull does not add duplicate rows.
        binding.othersLayout.removeAllViews();
        BabyProfileFamilyMemberItemBinding dataBinding = null;
        for (final BabyUserView member : members) {
          View itemView =
              View.inflate(activity, R.layout.baby_profile_family_member_item, null);
          itemView.setLayoutParams(
              new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT
              )
          );

          dataBinding = DataBindingUtil.bind(itemView);
          // Other members are bound with currentUser false, so their names are not wrapped in the
          // me label.
          bindMemberView(dataBinding, false, member.getFirstName(), member.getLastName(),
              member.getProfileImage(), member.getStatus(), member.getRelation(), member.getRole());

          // Only the creator gets a disconnect button on other caregivers' rows. For anyone else
          // the button is hidden.
          if (creator.get()) {
            final BabyProfileFamilyMemberItemBinding binding = dataBinding;
            binding.disconnectButton.setVisibility(View.VISIBLE);
            binding.disconnectButton.setText(getString(R.string.baby_profile_caregiver_disconnect));
            binding.disconnectButton.setOnClickListener(new OnSingleClickListener() {
              @Override public void onSingleClick(View view) {
                // The row's view is kept so that a successful disconnect removes only this row.
                final View rootView = binding.getRoot();
                final long userId = member.getUserId();
                final DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    final ProgressDialog progressDialog = ProgressDialog.show(activity, null,
                        activity.getString(R.string.common_loading_server), false
                    );
                    disconnectFamilyMember(activity, userId).subscribe(new Action1<JsonDataResponse<JsonObject>>() {
                          @Override public void call(JsonDataResponse<JsonObject> res) {
                            if (!activity.isDestroyed()) {
                              progressDialog.dismiss();
                            }

                            if (res.getRc() == 0) {
                              activity.accountManager.startSync();
                              activity.setResult(RESULT_OK);
                              // The row is removed in place unless the screen is destroyed.
                              if (!activity.isDestroyed()) {
                                activity.binding.othersLayout.removeView(rootView);
                              }
                            } else if (!TextUtils.isEmpty(res.getMessage())) {
                              activity.showOnUiThread(1, res.getMessage());
                            }
                          }
                        }, new Action1<Throwable>() {
                          @Override public void call(Throwable throwable) {
                            if (!activity.isDestroyed()) {
                              progressDialog.dismiss();
                            }

                            if ((throwable instanceof RetrofitException)) {
                              RetrofitException ex = (RetrofitException) throwable;
                              if (ex.kind == RetrofitException.Kind.NETWORK) {
                                activity.postPairOnUiThread(R.string.common_network_error, 1);
                              }
                            }
                          }
                        }
                    );
                  }
                };

                DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                  }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.baby_profile_caregiver_disconnect_confirm)
                    .setPositiveButton(R.string.baby_profile_caregiver_disconnect, yes)
                    .setNegativeButton(R.string.cancel, no);
                builder.show();

                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("button_text", binding.disconnectButton.getText().toString());
                properties.put("tgt_baby_id", String.valueOf(babyId));
                properties.put("tgt_user_id", String.valueOf(member.getUserId()));
                Blaster.logEvent("button_click_baby_profile_family_disconnect", properties);
              }
            });
          } else {
            dataBinding.disconnectButton.setVisibility(View.GONE);
          }
          // Each row is added in list order below the current user's own row.
          binding.othersLayout.addView(dataBinding.getRoot());
        }
      }
    });
  }

  /**
   * Builds a text block from the full name, the relation label and, for role 1, the creator line,
   * each on its own line. The current user's name is wrapped in the me format, and a row with
   * status 3 gets an extra orange pending line.
   */
  public final void bindMemberView(BabyProfileFamilyMemberItemBinding binding, boolean currentUser,
      String firstName, String lastName, String profileImage, long status,
      @NonNull String relationKey, long role) {
    binding.avatar.update(firstName, profileImage);

    String userName = firstName + " " + lastName;
    if (currentUser) {
      userName = getString(R.string.baby_profile_caregiver_me, userName);
    }
    StringBuilder detailBuilder = new StringBuilder(userName);
    // An unknown relation key depends on Relation.fromKey to still return a value with a labelRes.
    String relation = getString(Relation.fromKey(relationKey).labelRes);
    detailBuilder.append("\n").append(relation);
    if (role == 1L) {
      detailBuilder.append("\n").append(getString(R.string.baby_profile_caregiver_baby_creator));
    }
    String details = detailBuilder.toString();

    // status 3 marks an invitation that has not been accepted yet
    if (status == 3L) {
      String raw = getString(R.string.baby_profile_caregiver_status_pending);
      SpannableString colored = new SpannableString(raw);
      colored.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(),
          R.color.orange)),
          0, raw.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      );
      binding.details.setText(TextUtils.concat(details, "\n", colored));
    } else {
      binding.details.setText(details);
    }
  }

  /**
   * Server call whose response goes to localClient.handleResponse in the map step, before
   * observeOn moves delivery to the main thread. The subscriber receives the same response
   * unchanged.
   */
  public static Observable<JsonDataResponse<JsonObject>> disconnectFamilyMember(
      @NonNull final BabyProfileActivity activity,
      long userId) {
    return activity.userApi.disconnectFamily(activity.babyId, userId)
        .map(new Func1<JsonDataResponse<JsonObject>, JsonDataResponse<JsonObject>>() {
          @Override public JsonDataResponse<JsonObject> call(
              JsonDataResponse<JsonObject> objectJsonDataResponse) {
            activity.localClient.handleResponse(objectJsonDataResponse);
            return objectJsonDataResponse;
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  // True when the date is set and is not after today.
  public static boolean isDateInPast(@NonNull String raw) {
    // An unparsable or unset value parses to null and gives false. Today counts as in the past
    // because only a date after today is excluded.
    SimpleDate date = SimpleDate.parse(raw);
    return date != null && !date.isAfter(SimpleDate.now());
  }

  /**
   * Copies values from baby, currentUserView and userPref into the views for each item given.
   * Items that need baby assume it is already loaded.
   */
  public final void refreshItems(BabyProfileItem... items) {
    for (BabyProfileItem item : items) {
      switch (item) {
        case RELATION:
          // The current user's own row uses the name, image and status stored in userPref, and the
          // relation and role from currentUserView.
          bindMemberView(binding.familyMemberItem, true, userPref.getFirstName(""),
              userPref.getLastName(""), userPref.getProfileImage(""), userPref.getStatus(),
              currentUserView.getRelation(), currentUserView.getRole());
          binding.profileSection.relationship.setText(
              getString(Relation.fromKey(currentUserView.getRelation()).labelRes));
          break;

        case NAME:
          // The first name sets the title, the switch button label and the name field together.
          setTitle(getString(R.string.baby_profile_title, baby.getFirstName()));
          binding.addButton.setText(
              getString(R.string.baby_profile_switch_to, baby.getFirstName()));
          binding.profileSection.name.setText(baby.getFirstName());
          break;

        case LAST_NAME:
          binding.profileSection.lastName.setText(
              TextUtils.isEmpty(baby.getLastName()) ? getString(R.string.baby_profile_baby_last_name_hint) :
                  baby.getLastName());
          break;

        case DUE_DATE:
          binding.profileSection.dueDay
              .setText(TextUtils.isEmpty(baby.getBirthDueDate()) ? getString(R.string.choose) :
                  baby.getBirthDueDate());
          break;

        case SEX:
          binding.profileSection.sex.setText(getString(
              baby.getGender().contains("F") ? R.string.gender_girl : R.string.gender_boy));
          break;

        case BIRTHDAY:
          // BIRTHDAY also controls the birth and gender sections. When the birthday is today or
          // earlier they are shown and their six items are refreshed through a recursive call.
          // Otherwise they are hidden.
          boolean inPast = isDateInPast(baby.getBirthday());
          if (inPast) {
            binding.profileSection.birthday.setText(baby.getBirthday());
            binding.profileSection.birthdaySection.setVisibility(View.VISIBLE);
            binding.profileSection.genderSection.setVisibility(View.VISIBLE);
            binding.birthInfoLabel.setVisibility(View.VISIBLE);
            binding.birthInfoSection.getRoot().setVisibility(View.VISIBLE);
            refreshItems(BabyProfileItem.SEX, BabyProfileItem.WEIGHT,
                BabyProfileItem.HEIGHT, BabyProfileItem.HEAD_CIR,
                BabyProfileItem.ETHNICITY, BabyProfileItem.TIMEZONE
            );
          } else {
            binding.profileSection.birthdaySection.setVisibility(View.GONE);
            binding.profileSection.genderSection.setVisibility(View.GONE);
            binding.birthInfoLabel.setVisibility(View.GONE);
            binding.birthInfoSection.getRoot().setVisibility(View.GONE);
          }
          break;

        case WEIGHT:
          // A weight of 0 or less shows the Set label instead of a value. Head and height follow
          // the same rule below.
          binding.birthInfoSection.birthWeight.setText(
              baby.getBirthWeight() > 0 ?
                  localPrefs.formatWeight(baby.getBirthWeight(), false) :
                  getString(R.string.set)
          );
          break;

        case HEAD_CIR:
          binding.birthInfoSection.birthHead.setText(
              baby.getBirthHead() > 0 ?
                  localPrefs.formatHeadWithLabel(baby.getBirthHead(), false) :
                  getString(R.string.set)
          );
          break;

        case HEIGHT:
          binding.birthInfoSection.birthHeight.setText(
              baby.getBirthHeight() > 0 ?
                  localPrefs.formatHeightWithLabel(baby.getBirthHeight(), false) :
                  getString(R.string.set)
          );
          break;

        case ETHNICITY:
          // Ethnicity.getLabels turns the stored value into display text. An empty result shows
          // the Set label.
          String ethnicity =
              Ethnicity.getLabels(getApplicationContext(), baby.getEthnicity());
          binding.birthInfoSection.ethnicity.setText(TextUtils.isEmpty(ethnicity) ?
              getString(R.string.set) : ethnicity);
          break;

        case TIMEZONE:
          binding.birthInfoSection.timezone.setText(TextUtils.isEmpty(baby.getBirthTimezone()) ?
              getString(R.string.set) : baby.getBirthTimezone());
          break;

        // Items with no case here, such as RELATION's neighbours outside the switch, leave the
        // views unchanged.
        default:
          break;
      }
    }
  }

  /**
   * Rereads the baby on io, swaps it into the activity on the main thread and then refreshes only
   * the given items. A missing baby throws as it does in loadBaby.
   */
  public static void reloadItems(@NonNull final BabyProfileActivity activity,
      @NonNull final BabyProfileItem... items) {
    Observable.defer(new Func0<Observable<Baby>>() {
      @Override public Observable<Baby> call() {
        return ScalarSynchronousObservable.create(
            activity.babyReader.getBabyById(activity.babyId));
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Baby>() {
      @Override public void call(Baby baby) {
        Preconditions.checkNotNull(baby, "cannot find baby " + activity.babyId);
        activity.baby = baby;
        activity.refreshItems(items);
      }
    });
  }

  /**
   * Stores the spinner position as the local unit. For weight and height it also tells the server,
   * where position 0 means kg or cm and any other position means lb or in. The head unit is kept
   * only locally.
   */
  public static void saveUnit(@NonNull final BabyProfileActivity activity,
      @NonNull final BabyProfileItem item, int newUnitPosition) {
    switch (item) {
      case WEIGHT:
        activity.localPrefs.putInt(newUnitPosition, "unit.weight");
        Observable<JsonDataResponse<JsonObject>> observable =
            activity.userApi.updateUnit(activity.babyId, "weight",
                newUnitPosition == 0 ? "kg" : "lb");
        ((Observable) BabyUtils.rxCall(observable, observable)).subscribe(Actions.empty(), Actions.empty());
        break;

      case HEIGHT:
        activity.localPrefs.putInt(newUnitPosition, "unit.height");
        final Observable<JsonDataResponse<JsonObject>> observable1 =
            activity.userApi.updateUnit(activity.babyId, "height",
                newUnitPosition == 0 ? "cm" : "in");
        ((Observable) BabyUtils.rxCall(observable1, observable1)).subscribe(Actions.empty(), Actions.empty());
        break;

      case HEAD_CIR:
        activity.localPrefs.putInt(newUnitPosition, "unit.head");
        break;

      default:
        break;
    }
  }

  /**
   * previousUnit is the spinner's starting position and previousValText the text shown in that
   * unit. orgPrevValText is the stored raw value, used to detect no change. maxes and mins are
   * indexed by unit position.
   */
  public final void showMeasurementInput(final int previousUnit, String previousValText,
      final String orgPrevValText, final BabyProfileItem item, final float[] maxes,
      final float[] mins, @StringRes final int invalidRangeHint) {
    View contentView = View.inflate(this, R.layout.baby_profile_measurement_input, null);
    final BabyProfileMeasurementInputBinding binding =
        BabyProfileMeasurementInputBinding.bind(contentView);

    // The input is capped at five characters, enough for a value such as 12.34.
    binding.input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
    SpinnerAdapter adapter = new SimpleArrayAdapter<>(BabyProfileActivity.this,
        Unit.getLabels(0, BabyProfileActivity.this));
    binding.unitSelector.setAdapter(adapter);
    // The starting unit selects the spinner row, so the spinner positions must line up with the
    // indexes of maxes and mins.
    binding.unitSelector.setSelection(previousUnit);
    EditText editText = binding.input;
    editText.setText(previousValText);
    editText.setSelection(previousValText.length());
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(binding.getRoot())
        .setPositiveButton(
            getString(R.string.set),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                final int newUnit = binding.unitSelector.getSelectedItemPosition();
                String strValue = binding.input.getText().toString();

                // Empty input does nothing, and the standard listener still closes the dialog
                // after the press.
                if (TextUtils.isEmpty(strValue)) {
                  return;
                }

                float value;
                try {
                  value = Float.parseFloat(strValue);
                } catch (NumberFormatException e) {
                  value = Float.NaN;
                }
                // The range check uses the bounds of the unit the user picked. Text that is no
                // number (NaN) fails it too.
                if (!(value <= maxes[newUnit] && value >= mins[newUnit])) {
                  // The message lists unit 1's range first and then unit 0's, whichever unit was
                  // picked.
                  Object[] objects = { mins[1],
                                       maxes[1],
                                       mins[0],
                                       maxes[0] };
                  showOnUiThread(0, getString(invalidRangeHint, objects));
                  return;
                }

                // The value is converted from the picked unit to unit 0 and then compared, as
                // text, with the stored raw value.
                String convertedRaw = String.valueOf(NumberUtil.convertUnits(value, newUnit, 0));
                // When the converted value equals the stored one, only a unit change is saved and
                // shown. The value itself is not posted again.
                if (convertedRaw.equals(orgPrevValText)) {
                  if (previousUnit != newUnit) {
                    saveUnit(BabyProfileActivity.this, item, newUnit);
                    refreshItems(item);
                  }
                  return;
                }

                JSONBuilder json = JSONBuilder.create();
                json.putLong(babyId, "baby_id");
                // item.serverKey names the field, and the callers pass HEAD_CIR or HEIGHT.
                json.putString(item.serverKey, convertedRaw);
                BabyProfileActivity.postBabyUpdate(BabyProfileActivity.this, json)
                    .subscribe(new Action1<Object>() {
                      @Override public void call(Object saved) {
                        // The unit is saved only after the update emits, so an update that never
                        // succeeds leaves the old unit in place.
                        saveUnit(BabyProfileActivity.this, item, newUnit);
                        reloadItems(BabyProfileActivity.this, item);
                        setResult(RESULT_OK);
                      }
                    });
              }
            }
        )
        .setNegativeButton(
            getString(R.string.cancel), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            }
        );
    builder.create().show();
  }

  /**
   * Builds one UPDATE change for the Baby record under this baby's parent, carrying the given
   * JSON, and applies it with handleBlocking on io. Once that returns, it rereads the baby and
   * refreshes the item on the main thread. Callers put baby_id and the changed field in the JSON.
   */
  public final void saveChanges(final BabyProfileItem item, final JSONObject json) {
    Observable.defer(new Func0<Observable<Object>>() {
      @Override public Observable<Object> call() {
        Change[] changes = new Change[1];
        Change.Builder builder = new Change.Builder();
        builder.parent = new BabyParent(babyId);
        builder.key = "Baby";
        builder.operation = Operation.UPDATE;
        builder.value = json;
        changes[0] = builder.build();
        localClient.handleBlocking(changes, true, true, "");
        // Emits a single null that only signals the blocking update has finished.
        return ScalarSynchronousObservable.<Object>create((Object) null);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            reloadItems(BabyProfileActivity.this, item);
            setResult(RESULT_OK);
          }
        });
  }

}
