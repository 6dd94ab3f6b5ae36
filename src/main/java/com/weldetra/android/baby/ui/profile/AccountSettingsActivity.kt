/*
 * Activity that shows the signed-in user's profile and account settings and lets the user edit
 * them: first and last name, birthday, email, password reset, the push notification and app badge
 * switches, and logout. onCreate fills the data-bound layout from UserPref and LocalUserPref. Name
 * and birthday edits go through dialogs into saveUserField, which writes a User UPDATE change
 * through LocalClient on the IO scheduler. Email change and password reset call UserAPI with MFA
 * success and fail actions that are given this activity and a request code. onActivityResult
 * repeats the call when that request comes back RESULT_OK, using pendingEmail and pendingPassword
 * for the email case.
 */
package com.weldetra.android.baby.ui.profile

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.account.GoogleAuthManager
import com.weldetra.android.baby.databinding.AccountSettingsActivityBinding
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.UserParent
import com.weldetra.android.baby.pref.SyncPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.RXUtil
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAFailAction
import com.weldetra.android.prime.mfa.rest.MFASuccessAction
import com.weldetra.android.prime.utils.hasNotificationPermission
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.rx.RetrofitException
import com.weldetra.log.Blaster
import com.google.gson.JsonObject

import app.profile.listeners.AccountDialogShowListener
import app.profile.listeners.AccountSignOutListener
import app.profile.listeners.PushNotificationSwitchFunction
import app.profile.listeners.PushNotificationToggleFunction
import app.profile.listeners.SettingsSwitchListener

import dagger.android.AndroidInjection

import java.util.Calendar
import java.util.regex.Pattern

import javax.inject.Inject

import org.json.JSONException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

open class AccountSettingsActivity : BaseActivity() {

  /**
   * Not injected; it is created in onCreate, so every method that reads it must run after
   * onCreate.
   */
  lateinit var userPref: UserPref
  @Inject
  lateinit var localClient: LocalClient
  @Inject
  lateinit var userApi: UserAPI
  @Inject
  lateinit var syncPrefs: SyncPrefs
  @Inject
  lateinit var context: Context
  @Inject
  lateinit var localUserPref: LocalUserPref
  @Inject
  lateinit var babyAccountManager: BabyAccountManager

  /**
   * Inflated in onCreate; every view except the terms text view is reached through this binding.
   */
  lateinit var binding: AccountSettingsActivityBinding

  /**
   * Holds the email change across the MFA round trip: onActivityResult retries only when both
   * values are non-null, and clears both afterwards.
   */
  var pendingEmail: String? = null
  var pendingPassword: String? = null
  /**
   * The email dialog built by onClickEmail; updateEmail dismisses it only on success, so after a
   * server error the dialog stays open for another try.
   */
  var dialog: AlertDialog? = null

  @SuppressLint("CheckResult")
  fun requestPasswordReset() {
    // Ties the subscription to STOP so no result is delivered after the activity stops; the
    // transformer runs the request off the main thread and delivers on it.
    BaseActivity.bindUntilEvent(
        this, ActivityLifeCycleEvent.STOP,
        RXUtil.ioToMainTransformer<JsonDataResponse<JsonObject>>().call(userApi.changePassword())
    ).subscribe(object : MFASuccessAction() {
          override fun onSuccess(value: JsonResponse) {
            // An rc of 0 is success; any other code ends here with no message.
            if (value.rc != 0) return
            showOnUiThread(0, getString(R.string.log_in_forget_password_send_success, "you"))
          }
        }, object : MFAFailAction(this, CHANGE_PASSWORD_REQUEST_CODE) {
          // Only network-kind Retrofit errors show a message from this override; any other failure
          // shows nothing here.
          override fun onFailure(e: Throwable) {
            if (e is RetrofitException) {
              val kind = e.kind
              if (kind == RetrofitException.Kind.NETWORK) {
                postPairOnUiThread(R.string.common_network_error, 1)
              }
            }
          }
        })
  }

  @SuppressLint("CheckResult")
  fun updateEmail(email: String, password: String) {
    userApi.changeEmail(email, password)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : MFASuccessAction() {
          override fun onSuccess(value: JsonResponse) {
            // This subscription is not bound to the lifecycle, so the result is dropped when the
            // activity is no longer resumed.
            if (!resumed) return
            if (value.rc == 0) {
              if (dialog != null) dialog!!.dismiss()
              binding.emailText.text = email
              // Marks that a sync is needed after the server accepted the new email.
              syncPrefs.putBoolean("keySyncNeeded", true)
            } else if (!TextUtils.isEmpty(value.getMessage())) {
              showOnUiThread(1, value.getMessage())
            }
          }
        }, object : MFAFailAction(this, CHANGE_EMAIL_REQUEST_CODE) {
          override fun onFailure(e: Throwable) {
            if (e is RetrofitException) {
              val kind = e.kind
              if (kind == RetrofitException.Kind.NETWORK) {
                postPairOnUiThread(R.string.common_network_error, 1)
              }
            }
          }
        })
  }

  /**
   * Combines the system permission with the stored preference; getReceivePushNotification(0) == 1
   * treats a missing preference as off.
   */
  fun isNotificationPermissionGranted() =
      hasNotificationPermission(
          this,
          userPref.getReceivePushNotification(0) == 1
      )

  /**
   * Sends user_id (-1 when none is stored) plus one field. Only String, Int and Long values are
   * added, so any other type sends user_id alone. putString takes the key first, while putInt and
   * putLong take the value first.
   */
  fun saveUserField(value: Any, key: String) {
    val builder = JSONBuilder.create()
    builder.putLong(userPref.getUserId(-1L), "user_id")
    if (value is String) {
      builder.putString(key, value)
    } else if (value is Int) {
      builder.putInt(Integer.valueOf(value as Int), key)
    } else if (value is Long) {
      builder.putLong(java.lang.Long.valueOf(value as Long), key)
    }
    // defer makes handleBlocking run at subscription time on the IO scheduler rather than on the
    // calling thread.
    Observable.defer {
      val changeBuilder = Change.Builder()
      changeBuilder.parent = UserParent(baseContext)
      changeBuilder.key = "User"
      changeBuilder.operation = Operation.UPDATE
      changeBuilder.value = builder.json
      localClient.handleBlocking(changeBuilder.build())
      // The emitted value only signals completion; success logs the JSON sent and an error only
      // logs, so the UI is not updated here.
      Observable.just(null)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe({ Timber.d(builder.json.toString()) }) {
          Timber.d(
              it.toString()
          )
        }
  }

  fun showTextInputDialog(textView: TextView, key: String) {
    val view = View.inflate(this, R.layout.baby_profile_text_input, null)
    val builder = AlertDialog.Builder(this)
    val editText = view.findViewById<View>(R.id.editor) as EditText

    // The original text is kept so that an unchanged value is not saved again.
    val text = textView.text.toString()
    editText.setText(text)
    editText.setSelection(text.length)

    builder.setView(view)
        .setNegativeButton(getString(R.string.cancel)) { dialog, id -> dialog.cancel() }
        .setPositiveButton(getString(R.string.set)) { dialog, id ->
          val newText = editText.text.toString().trim { it <= ' ' }
          val valid = newText.isNotEmpty()
          // An empty entry shows an error, but the dialog still closes because AlertDialog
          // dismisses itself after a positive-button click.
          if (!valid) {
            showOnUiThread(1, getString(R.string.empty_input_error))
          }
          if (valid && text != newText) {
            textView.text = newText
            saveUserField(newText, key)
          }
        }
    val dialog = builder.create()
    // Opens the keyboard at once and resizes the window so the dialog stays visible above it.
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    dialog.show()
  }

  fun clickLogout(unused: View) {
    // The sign-out work runs only when the user confirms in the dialog built below.
    val signOutDialogClickListener =
        DialogInterface.OnClickListener { dialog, which ->
          val googleAuthManager = GoogleAuthManager(context)
          // Connects only when Play services are available; the auto sign-in disable is handed to
          // runWhenConnected.
          if (googleAuthManager.playServicesAvailable) {
            googleAuthManager.apiClient!!.connect()
          }
          googleAuthManager.runWhenConnected {
            googleAuthManager.disableAutoSignIn()
          }

          // Local logout runs on the IO scheduler. On completion the timer service stops, all
          // notifications are cancelled and RootActivity starts in a new cleared task, so Back
          // cannot return to signed-in screens. Errors are ignored.
          Observable.defer {
            localClient.logout()
            Observable.just(Any())
          }.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  {
                    stopService(Intent(this, TimerService::class.java))
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                    notificationManager!!.cancelAll()
                    val intent = Intent(this@AccountSettingsActivity, RootActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                  },
                  { }
              )
        }
    val prefs = MFAPrefs(this)
    // The confirmation text depends on whether MFA is on; the dialog has only a confirm button, so
    // dismissing it skips the logout.
    val message: Int = if (prefs.isMfaOn()) {
      R.string.settings_logout_message_for_mfa_on
    } else {
      R.string.settings_logout_message_for_mfa_off
    }
    AlertDialog.Builder(this).setTitle(R.string.settings_logout_message)
        .setMessage(message)
        .setPositiveButton(R.string.settings_logout_confirm, signOutDialogClickListener)
        .show()
  }

  @SuppressLint("CheckResult")
  fun confirmEmail(unused: View) {
    userApi.verifyEmail("")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { dataResponse ->
              if (resumed && dataResponse.rc == 0) {
                val jsonObject =
                    RXUtil.toOrgJson(dataResponse.getData() as JsonObject)
                try {
                  val title = jsonObject.getString("title")
                  val body = jsonObject.getString("body")

                  val builder = AlertDialog.Builder(this@AccountSettingsActivity)
                  builder.setTitle(title).setMessage(body)
                      .setPositiveButton(R.string.normal_ok) { dialog, which -> dialog.dismiss() }
                  builder.show()
                } catch (e: JSONException) {
                  Timber.d(e.toString())
                }

              }
            }, { e ->
          Timber.d(e.toString())
          if (e is RetrofitException) {
            if (e.kind == RetrofitException.Kind.NETWORK) {
              postPairOnUiThread(R.string.common_network_error, 1)
            }
          }
        }
    )
    // This is logged on every tap, independent of the request's outcome, with the button's label
    // as a parameter.
    val map = hashMapOf<String, String>(
        "button_text" to "${getString(R.string.settings_email_confirm)}"
    )
    Blaster.logEvent("button_click_settings_confirm_email", map)
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      CHANGE_EMAIL_REQUEST_CODE -> {
        // Retries only after a RESULT_OK verification with both pending values set. They are
        // cleared in every case so old credentials are never reused.
        if (resultCode == RESULT_OK && pendingEmail != null && pendingPassword != null) {
          updateEmail(pendingEmail!!, pendingPassword!!)
        }
        pendingEmail = null
        pendingPassword = null
      }
      CHANGE_PASSWORD_REQUEST_CODE -> {
        if (resultCode == RESULT_OK) requestPasswordReset()
      }

      // Coming back from the notification settings screen, the switch is re-read because the user
      // may have changed the permission there.
      NOTIFICATION_SETTINGS_REQUEST_CODE -> {
        binding.notificationSwitch.setChecked(isNotificationPermissionGranted())
        Timber.d("get current ntf switch after setting")
      }
    }
  }

  fun onClickBirthday(unused: View) {
    // The latest allowed birthday is 16 months before today; when the shown text does not parse,
    // the picker opens 28 months back.
    val maxBirthday = com.weldetra.android.trion.data.SimpleDate.now().plusMonths(-16)
    var date = com.weldetra.android.trion.data.SimpleDate.parse(binding.birthdayText.text.toString())
    if (date == null) date = com.weldetra.android.trion.data.SimpleDate.now().plusMonths(-28)
    val calendar = date.toGregorianCalendar()
    val dialog = DatePickerDialog(this,
        DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
          val date = com.weldetra.android.trion.data.SimpleDate(year, month + 1, day)
          binding.birthdayText.text = date.toString()
          // Saved as epoch seconds, the form onCreate parses back into the birthday text.
          saveUserField(date.toEpochSecondsFromMillis(), "birthday")
        },
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH))
    // One millisecond before the day after maxBirthday, so maxBirthday itself stays selectable
    // while any later day does not.
    dialog.datePicker.maxDate = maxBirthday.plusDays(1).toEpochMillis() - 1
    dialog.show()

    Blaster.logEvent("button_click_settings_birthday", null)
  }

  fun onClickEmail(unused: View) {
    val view = View.inflate(this, R.layout.dialog_set_email_with_password, null)
    val builder = AlertDialog.Builder(this)
    val emailEdit = view.findViewById<View>(R.id.emailEdit) as EditText
    val passwordEdit = view.findViewById<View>(R.id.passwordEdit) as EditText

    val email = binding.emailText.text.toString()
    emailEdit.setText(email)
    emailEdit.setSelection(email.length)

    // Both buttons get null listeners, leaving button handling to the show listener, which
    // receives both edit fields. The dialog is kept in the field so updateEmail can dismiss it
    // after success.
    builder.setView(view)
        .setNegativeButton(getString(R.string.cancel), null)
        .setPositiveButton(getString(R.string.set), null)
    dialog = builder.create()
    dialog!!.setOnShowListener(AccountDialogShowListener(this, emailEdit, passwordEdit))
    dialog!!.show()

    Blaster.logEvent("button_click_settings_email", null)
  }

  fun onClickFirstName(unused: View) {
    showTextInputDialog(binding.firstNameText, "first_name")
    Blaster.logEvent("button_click_settings_first_name", null)
  }

  fun onClickLastName(unused: View) {
    showTextInputDialog(binding.lastNameText, "last_name")
    Blaster.logEvent("button_click_settings_last_name", null)
  }

  /**
   * Confirming hands control to AccountSignOutListener.
   */
  fun onClickPassword(unused: View) {
    AlertDialog.Builder(this).setTitle(R.string.settings_password_dialog_title)
        .setMessage(R.string.settings_password_dialog_hint)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.log_in_forget_password_send, AccountSignOutListener(this))
        .show()
    Blaster.logEvent("button_click_settings_password", null)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection must come before super.onCreate so the injected fields are ready for everything
    // below.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    userPref = UserPref(this)

    binding = DataBindingUtil.inflate(
        LayoutInflater.from(this), R.layout.account_settings_activity, null, false
    )
    setContentView(binding.root)
    val actionBar = supportActionBar
    // The Up arrow is handled in onOptionsItemSelected, which finishes the activity.
    actionBar!!.setDisplayHomeAsUpEnabled(true)

    with(binding.notificationSwitch) {
      onCheckedChange = PushNotificationToggleFunction()
      onPermissionDenied = PushNotificationSwitchFunction(this@AccountSettingsActivity)
    }
    // The confirm-email button shows only while the stored verified flag is 0.
    binding.confirmEmailButton.visibility = if (userPref.getEmailVerified() != 0) View.GONE else View.VISIBLE

    binding.appBadgeSwitch.setOnCheckedChangeListener(
        SettingsSwitchListener(
            this,
            2
        )
    )

    val textView = findViewById<View>(R.id.tosTextView) as TextView
    @Suppress("DEPRECATION")
    textView.text = Html.fromHtml(getString(R.string.settings_tos))
    // Web URLs are linkified after the HTML is set, and LinkMovementMethod makes the links respond
    // to taps.
    Linkify.addLinks(textView, Linkify.WEB_URLS)
    textView.movementMethod = LinkMovementMethod.getInstance()

    binding.firstNameText.text = userPref.getFirstName("")
    binding.lastNameText.text = userPref.getLastName("")
    // The birthday is stored as numeric text in epoch seconds, for example "1.5E9" gives
    // 1500000000 seconds. An empty or non-numeric value leaves the birthday field as the layout
    // sets it.
    val birthday = userPref.getBirthday("")
    // Only a value in Java floating-point literal form is treated as a stored timestamp
    if (birthday.isNotEmpty() && Pattern.matches(
            "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
            birthday
        )
    ) {
      binding.birthdayText.text = com.weldetra.android.trion.data.SimpleDate.fromEpochSeconds(java.lang.Double.valueOf(birthday).toLong()).toString()
    }
    binding.emailText.text = userPref.getEmail()
    binding.notificationSwitch.setChecked(isNotificationPermissionGranted())
    // The badge switch defaults to on when the key has never been written.
    binding.appBadgeSwitch.setChecked(localUserPref.getBoolean2("baby:showAppBadgeV2", true))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      @NonNull permissions: Array<String>,
      @NonNull grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // After the runtime permission prompt, the switch is synced with the permission that was
    // actually granted.
    if (requestCode == PUSH_NOTIFICATION_REQUEST_CODE) {
      binding.notificationSwitch.setChecked(isNotificationPermissionGranted())
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the header reflects plan changes made on other screens.
    binding.headerView.loadUserPlan(true)
    Blaster.logEvent("page_impression_settings", null)
  }

  companion object {

    const val NO_OP_CODE = 0

    /**
     * These codes tell apart the results handled in onActivityResult and
     * onRequestPermissionsResult; the MFA fail actions receive the email and password codes.
     */
    private const val NOTIFICATION_SETTINGS_REQUEST_CODE = 7000
    private const val PUSH_NOTIFICATION_REQUEST_CODE = 7001
    private const val CHANGE_EMAIL_REQUEST_CODE = 9003
    private const val CHANGE_PASSWORD_REQUEST_CODE = 9004
  }
}
