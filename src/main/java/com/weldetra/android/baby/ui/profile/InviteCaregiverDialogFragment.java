/*
 * Shows a dialog that invites a caregiver for one baby: it collects two text fields and a
 * relationship, validates them, calls userApi.inviteFamily, and then moves the dialog to a
 * follow-up step that depends on the reply. The data binding is inflated once in onCreate and
 * handed to the AlertDialog built in onCreateDialog, so every later method reads the inputs
 * through that same binding. The observable flags isNewUser and atFirstStep, the two bindable
 * strings and the spinner position make up the dialog state that onSaveInstanceState saves and
 * onActivityCreated restores. Each user action and each impression is also reported through
 * Blaster.logEvent, tagged with the baby id.
 */
package com.weldetra.android.baby.ui.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.data.Constant;
import com.weldetra.android.baby.data.Relation;
import com.weldetra.android.baby.databinding.InviteCaregiverDialogBinding;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.ui.binding.BindableString;
import com.weldetra.android.baby.ui.widget.MaterialPicker;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;
import com.weldetra.android.baby.util.EmailAddressUtil;
import com.weldetra.android.baby.util.ErrorMsgHelper;
import com.weldetra.android.baby.util.RXUtil;
import com.weldetra.android.baby.util.TextWatcherAdapter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.RetrofitException;
import com.weldetra.log.Blaster;
import com.google.gson.JsonObject;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InviteCaregiverDialogFragment extends BaseDialogFragment {
  /**
   * These dependencies are filled by AndroidSupportInjection in onAttach, so they are null before
   * the fragment is attached.
   */
  @Inject
  public Context context;
  @Inject
  public UserAPI userApi;
  @Inject
  public LocalClient localClient;
  @Inject
  public BabyAccountManager accountManager;

  public interface OnFamilyInvitedListener {}

  /**
   * newInstance leaves this null, so a caller that wants the profile reloaded after a successful
   * invite assigns it afterwards; when it is used, it is cast to ProfileFragment.
   */
  public OnFamilyInvitedListener listener;

  /**
   * nameText is bound as the layout's email variable and emailText as its name variable, and both
   * carry their values across state restore.
   */
  public BindableString nameText;
  public BindableString emailText;
  public InviteCaregiverDialogBinding binding;

  /**
   * The lowest spinner position counted as a chosen relationship; any position below it fails the
   * relationship check.
   */
  public static final int NONE = 0;
  // mark whether to show the errors or not
  public boolean showErrors;

  /**
   * Both are read from the arguments in onCreate; babyId is sent with the invite request and tags
   * every logged event.
   */
  public long babyId;
  public String babyName;

  /**
   * isNewUser is bound to the layout's isOldUser variable and atFirstStep to its isNewUser
   * variable; the invite reply sets both.
   */
  public ObservableBoolean isNewUser;
  public ObservableBoolean atFirstStep;

  /**
   * The id and name go into the arguments bundle so they survive fragment recreation, which plain
   * fields would not.
   */
  public static InviteCaregiverDialogFragment newInstance(long babyId,
      String babyName) {
    InviteCaregiverDialogFragment fragment = new InviteCaregiverDialogFragment();
    Bundle args = new Bundle();
    args.putLong("id", babyId);
    args.putString("name", babyName);
    fragment.setArguments(args);
    fragment.listener = null;
    return fragment;
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach so the injected fields are set before any later
    // callback, including onCreate, uses them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getArguments is read without a null check, which works when the fragment comes from
    // newInstance.
    babyId = getArguments().getLong("id");
    babyName = getArguments().getString("name");
    isNewUser = new ObservableBoolean(false);
    atFirstStep = new ObservableBoolean(true);
    nameText = new BindableString(0);
    emailText = new BindableString(0);

    // The layout is inflated with no parent because it becomes the dialog's content view in
    // onCreateDialog, which the fragment calls after onCreate.
    LayoutInflater inflater = getActivity().getLayoutInflater();
    binding = InviteCaregiverDialogBinding.inflate(inflater, null, false);

    binding.setIsOldUser(isNewUser);
    binding.setIsNewUser(atFirstStep);
    binding.setCaregiverName(babyName);
    binding.setEmail(nameText);
    binding.setName(emailText);

    // config spinner views
    binding.relationshipSpinner.setDropDownItems(Relation.getLabels(getContext()));

    // Live revalidation only starts once the first invite click sets showErrors, so nothing is
    // flagged while the user first types; the emailInput text is checked by validateName.
    TextWatcherAdapter emailMonitor = new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        if (showErrors) {
          validateName();
        }
      }
    };
    binding.emailInput.addTextChangedListener(emailMonitor);
    binding.emailInput.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tgt_baby_id", String.valueOf(babyId));
        Blaster.logEvent("button_click_invite_family_dialog_name", map);
      }
    });
    // The nameInput text is checked by validateEmail, which uses the same showErrors gating as the
    // watcher above.
    TextWatcherAdapter nameMonitor = new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        if (showErrors) {
          validateEmail();
        }
      }
    };
    binding.nameInput.addTextChangedListener(nameMonitor);
    binding.nameInput.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tgt_baby_id", String.valueOf(babyId));
        Blaster.logEvent("button_click_invite_family_dialog_email", map);
      }
    });
    // Uses the same gating as the text watchers: a selection shows or clears the relationship
    // error only after an invite attempt.
    binding.relationshipSpinner.setOnItemSelectedListener(new NoDefaultMaterialSpinner
        .OnItemSelectedListener() {
      @Override
      public void onItemSelected() {
        if (showErrors) {
          boolean isRelationshipValid = binding.relationshipSpinner.getSelectedItemPosition() >= 0;
          binding.relationshipSpinner.setErrorEnabled(!isRelationshipValid);
        }
      }
    });
    binding.relationshipSpinner.setMaterialPickerClickListener(new MaterialPicker
        .MaterialPickerClickListener() {
      @Override
      public void onClick2() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tgt_baby_id", String.valueOf(babyId));
        Blaster.logEvent("button_click_invite_family_dialog_relation", map);
      }
    });

    ViewGroup.LayoutParams vlp =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
            .MATCH_PARENT);
    binding.getRoot().setLayoutParams(vlp);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Restores what onSaveInstanceState wrote, into the observables and binding that onCreate has
    // already built. For example, a saved relation of -1 leaves the spinner untouched, while 2
    // selects position 2.
    if (savedInstanceState != null) {
      nameText.setValue(savedInstanceState.getString("name", ""));
      emailText.setValue(savedInstanceState.getString("email", ""));
      atFirstStep.set(savedInstanceState.getBoolean("atStep1", true));
      isNewUser.set(savedInstanceState.getBoolean("newUser", false));
      int selectedRelation = savedInstanceState.getInt("relation", -1);
      if (selectedRelation >= 0) {
        binding.relationshipSpinner.setSelection(selectedRelation);
      }
    }
  }

  @Override
  @NonNull
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // The positive button gets a null listener here and its real handler in onShow. With the
    // built-in handler, a button click also dismisses the dialog; replacing the button's click
    // listener keeps the dialog open for validation errors and for the second step.
    final AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setView(binding.getRoot())
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.invite_caregiver_button_connect, null)
        .create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface di) {
        // getButton only returns the button once the dialog has been created and shown, which is
        // why the handler is attached inside onShow.
        final Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new OnSingleClickListener() {
          @Override
          public void onSingleClick(View view) {
            showErrors = true;
            // validateEmail runs only if validateName passes, and the relationship check runs only
            // if both pass, so errors appear one stage at a time.
            boolean canInvite = validateName() && validateEmail();
            if (canInvite) {
              boolean isRelationshipValid = binding.relationshipSpinner.getSelectedItemPosition() >=
                  NONE;
              binding.relationshipSpinner.setErrorEnabled(!isRelationshipValid);
              canInvite = isRelationshipValid;
            }

            if (canInvite) {
              // The callbacks below close this progress dialog on every path: resumed, not
              // resumed, and each kind of error.
              final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null,
                  getString(R.string.common_loading_server), false);
              // The relationship key comes from treating the spinner position as a Relation id.
              userApi.inviteFamily(babyId, binding.nameInput.getText()
                  .toString()
                  .trim(), binding.emailInput
                  .getText()
                  .toString()
                  .trim(), Relation.fromId(binding
                  .relationshipSpinner
                  .getSelectedItemPosition()).key)
                  .map(new Func1<JsonDataResponse, JsonDataResponse>() {
                    // handleResponse runs on the io thread, because subscribeOn applies to
                    // everything upstream and observeOn only moves the subscriber below to the
                    // main thread.
                    @Override
                    public JsonDataResponse call(JsonDataResponse resp) {
                      localClient.handleResponse(resp);
                      return resp;
                    }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<JsonDataResponse>() {
                    @Override
                    public void call(JsonDataResponse resp) {
                      accountManager.startSync();
                      // When not resumed, the fragment is dismissed with dismissAllowingStateLoss
                      // to avoid a state-loss exception. It closes the progress dialog and returns
                      // before the response is touched.
                      if (!isResumed()) {
                        progressDialog.dismiss();
                        dismissAllowingStateLoss();
                        return;
                      }
                      progressDialog.dismiss();
                      // A non-zero rc keeps the dialog on its first step and shows the server's
                      // message when there is one, so the user can edit the inputs and retry.
                      if (resp.getRc() != 0) {
                        String message = resp.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                          Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                      } else {
                        if (listener != null) {
                          ((ProfileFragment) listener).reloadProfile(false);
                        }
                        // Leaving the first step switches the bound layout to its follow-up state
                        // before the family list in the reply is read.
                        atFirstStep.set(false);
                        JsonObject data = (JsonObject) resp.getData();
                        JSONObject json = RXUtil.toOrgJson(data);
                        try {
                          // This is the same trimmed text that was sent in the invite request, and
                          // it is compared with the email of each updated family entry.
                          String targetEmail = binding.nameInput.getText().toString().trim();

                          JSONArray updated = json
                              .getJSONObject("BabyFamily").getJSONArray("update");
                          // Each entry's email and id are read before the comparison, so an entry
                          // missing either throws JSONException, which skips the rest of the loop
                          // and the second startSync. For example, with entries A then B where B
                          // matches, A is read and fails the comparison, then B is handled,
                          // logged, and ends the loop.
                          for (int i = 0; i < updated.length(); i++) {
                            JSONObject user = updated.getJSONObject(i);
                            String email = user.getString("email");
                            final long userId = user.getLong("id");
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("tgt_baby_id", String.valueOf(babyId));
                            if (email.equals(targetEmail)) {
                              int usrStatus = user.getInt("status");
                              // Status 3 swaps the positive button for one that opens an SMS draft
                              // and hides Cancel. Status 0 turns Cancel into Done and hides the
                              // positive button. Any other status leaves the buttons as they are
                              // but still logs the impression.
                              if (usrStatus == 3) {
                                isNewUser.set(true);
                                // getDialog may return null or another type, so the instanceof
                                // check guards the cast.
                                if (getDialog() instanceof AlertDialog) {
                                  final AlertDialog alertDialog = (AlertDialog) getDialog();
                                  final Button ensureBtn = alertDialog.getButton(AlertDialog
                                      .BUTTON_POSITIVE);
                                  final Button cancelBtn = alertDialog.getButton(AlertDialog
                                      .BUTTON_NEGATIVE);
                                  ensureBtn.setText(R.string.invite_caregiver_new_user_button_text);
                                  ensureBtn.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    public void onSingleClick(View view) {
                                      // ACTION_VIEW on an sms: URI with an sms_body extra opens a
                                      // messaging app, with the body filled in from the baby name,
                                      // the nameInput text and Constant.babyUri.
                                      Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                                      smsIntent.setData(Uri.parse("sms:"));
                                      smsIntent.putExtra("sms_body", getString(R.string
                                          .invite_caregiver_sms_body, babyName, binding.nameInput
                                          .getText()
                                          .toString(), Constant.babyUri));
                                      startActivity(smsIntent);

                                      InviteCaregiverDialogFragment.this
                                          .dismiss();
                                      HashMap<String, String> map = new HashMap<>();
                                      map.put("button_text", ensureBtn.getText().toString());
                                      map.put("tgt_baby_id", String.valueOf(babyId));
                                      // This branch has no user id to report, so 0 is logged.
                                      map.put("tgt_user_id", String.valueOf(0));
                                      Blaster.logEvent("button_click_invite_family_response_dialog_sms",
                                          map);
                                    }
                                  });
                                  cancelBtn.setVisibility(View.GONE);
                                }
                              } else if (usrStatus == 0) {
                                isNewUser.set(false);
                                if (getDialog() instanceof AlertDialog) {
                                  final AlertDialog alertDialog = (AlertDialog) getDialog();
                                  final Button ensureBtn = alertDialog.getButton(AlertDialog
                                      .BUTTON_POSITIVE);
                                  final Button cancelBtn = alertDialog.getButton(AlertDialog
                                      .BUTTON_NEGATIVE);
                                  cancelBtn.setText(R.string.done);
                                  cancelBtn.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    public void onSingleClick(View view) {
                                      InviteCaregiverDialogFragment.this.dismiss();
                                      HashMap<String, String> map = new HashMap<>();
                                      map.put("button_text", cancelBtn.getText().toString());
                                      map.put("tgt_baby_id", String.valueOf(babyId));
                                      // userId was read from the matched entry and is final, which
                                      // lets this listener capture it.
                                      map.put("tgt_user_id", String.valueOf(userId));
                                      Blaster.logEvent("button_click_invite_family_response_dialog_got",
                                          map);
                                    }
                                  });
                                  ensureBtn.setVisibility(View.GONE);
                                }
                                // Only the status 0 branch adds the user id to the impression
                                // event logged next.
                                map.put("tgt_user_id", String.valueOf(userId));
                              }
                              Blaster.logEvent("page_impression_dialog_invite_family_response", map);
                              break;
                            }
                          }
                          accountManager.startSync();
                        } catch (JSONException e) {
                          e.printStackTrace();
                        }
                      }
                    }
                  }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                      // Network failures show a toast, then the progress dialog is closed, and the
                      // fragment is also dismissed if not resumed. Any other error only closes the
                      // progress dialog.
                      if (throwable instanceof RetrofitException
                          && ((RetrofitException) throwable).kind == RetrofitException.Kind.NETWORK) {
                        // getActivity returns null once the fragment is detached, and in that case
                        // the toast is skipped.
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                          Toast.makeText(activity, R.string.common_network_error, Toast.LENGTH_LONG)
                              .show();
                        }
                        if (isResumed()) {
                          progressDialog.dismiss();
                        } else {
                          progressDialog.dismiss();
                          dismissAllowingStateLoss();
                        }
                      } else {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                      }
                    }
                  });
            }
            // This event is logged on every invite click, both when validation fails and when a
            // request starts.
            HashMap<String, String> map = new HashMap<>();
            map.put("button_text", b.getText().toString());
            map.put("tgt_baby_id", String.valueOf(babyId));
            Blaster.logEvent("button_click_invite_family_dialog_invite", map);
          }
        });
      }
    });
    // The keyboard stays hidden when the dialog opens, and the window resizes when the keyboard
    // does appear.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
        .SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams
        .SOFT_INPUT_ADJUST_RESIZE);
    return dialog;
  }

  /**
   * Reads emailInput and shows or clears the error on emailLayout; any non-blank text passes,
   * while "  " fails after trimming.
   */
  public final boolean validateName() {
    String name = binding.emailInput.getText().toString().trim();
    boolean isNameValid = name.length() > 0;
    ErrorMsgHelper.updateError(binding.emailLayout, isNameValid, getString(R.string
        .invite_partner_dialog_name_error));
    return isNameValid;
  }

  /**
   * Reads nameInput and shows or clears the error on nameLayout; the trimmed text passes only if
   * EmailAddressUtil accepts it.
   */
  public final boolean validateEmail() {
    String email = binding.nameInput.getText().toString().trim();
    boolean isEmailValid = EmailAddressUtil.isValidEmail(email);
    ErrorMsgHelper.updateError(binding.nameLayout, isEmailValid, getString(R.string
        .invite_partner_dialog_email_error));
    return isEmailValid;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Logged on each resume, so the impression fires again when the user returns to the dialog,
    // not only on first show.
    HashMap<String, String> map = new HashMap<>();
    map.put("tgt_baby_id", String.valueOf(babyId));
    Blaster.logEvent("page_impression_dialog_invite_family", map);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("name", nameText.getValue());
    outState.putString("email", emailText.getValue());
    outState.putBoolean("atStep1", atFirstStep.get());
    outState.putBoolean("newUser", isNewUser.get());
    // The position is saved as it is; onActivityCreated reapplies it only when it is zero or more.
    outState.putInt("relation", binding.relationshipSpinner.getSelectedItemPosition());
  }
}
