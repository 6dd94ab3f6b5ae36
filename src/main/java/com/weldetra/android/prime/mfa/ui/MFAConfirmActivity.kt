/*
 * Runs the turn-on screen: onCreate wires the code view in mode 1, copies both number fields into
 * it whenever either changes, and hooks the two buttons to MfaConfirmClickListener. verifyCode
 * calls turnOn with the code view's number and code; on rc 0 it saves the on flag and the number
 * in MFAPrefs, where MFACheckActivity later reads them, and closes with RESULT_OK. Another rc
 * shows the server message; request errors go to ActionRouter with code 13.
 */
package com.weldetra.android.prime.mfa.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.handlers.ActionRouter
import app.mfa.listeners.MfaConfirmClickListener
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.prime.databinding.MfaConfirmActivityBinding
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.utils.RXUtils
import rx.functions.Action1

/**
 * Turns two-factor sign-in on: the user enters a mobile number, gets a code and confirms it; the
 * number and the on state are kept in MFAPrefs and the caller gets RESULT_OK.
 */
class MFAConfirmActivity : BaseActivity() {
  lateinit var binding: MfaConfirmActivityBinding
  lateinit var mfaService: MFAService
  var pageSource: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = MfaConfirmActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Without a page_source extra the screen counts as opened from account settings.
    pageSource = intent.getStringExtra("page_source") ?: "account_setting"
    mfaService = (application as BabyApplication).component.mfaServiceProvider.get()
    binding.errorText.mfaService = mfaService
    binding.errorText.mode = 1
    binding.errorText.pageSource = pageSource
    // The code view sends the code to the number as typed.
    val watcher = object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        binding.errorText.countryCode = binding.countryCodeEdit.text.toString()
        binding.errorText.phoneNumber = binding.phoneNumberEdit.text.toString()
      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    // One watcher serves both fields: afterTextChanged ignores which field changed and rereads
    // both, so typing in the phone field also refreshes the country code.
    binding.countryCodeEdit.addTextChangedListener(watcher)
    binding.phoneNumberEdit.addTextChangedListener(watcher)
    binding.confirmButton.setOnClickListener(MfaConfirmClickListener(this, MfaConfirmClickListener.BTN_CONFIRM))
    binding.notNowButton.setOnClickListener(MfaConfirmClickListener(this, MfaConfirmClickListener.BTN_NOW))
  }

  fun verifyCode() {
    val view = binding.errorText
    // The number is captured before the request, so what is saved on success is the pair the code
    // was checked against, even if the fields change meanwhile.
    val countryCode = view.countryCode
    val phone = view.phoneNumber
    mfaService.turnOn(countryCode, phone, view.getCode())
        .compose(RXUtils.ioToMainThread<JsonResponse>())
        .subscribe({ response ->
          if (response.rc == 0) {
            val prefs = MFAPrefs(this)
            prefs.isMfaEnabled = true
            // country_code and phone_num are the keys MFACheckActivity reads to fill its code
            // view.
            prefs.putString("country_code", countryCode)
            prefs.putString("phone_num", phone)
            setResult(Activity.RESULT_OK)
            finish()
          } else {
            view.showError(response.message)
          }
        }, ActionRouter(this, 13) as Action1<Throwable>)
  }
}
