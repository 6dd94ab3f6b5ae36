/*
 * Drives the second-factor check screen: onCreate gives the code view the service, mode 0, the
 * page source and the number stored in MFAPrefs, and hooks both buttons to MfaCheckClickListener.
 * confirm sends that number with the typed code to verify; rc 0 saves the returned mfa_token and
 * closes with RESULT_OK, any other rc shows the server message in the code view, and request
 * errors go to ActionRouter with code 12.
 */
package com.weldetra.android.prime.mfa.ui

import android.app.Activity
import android.os.Bundle
import app.handlers.ActionRouter
import app.mfa.listeners.MfaCheckClickListener
import com.google.gson.JsonObject
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.prime.databinding.MfaCheckActivityBinding
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.utils.RXUtils
import rx.functions.Action1

/**
 * Security check: a code sent to the phone stored in MFAPrefs is verified; the token the server
 * returns is kept for the next request and the caller gets RESULT_OK.
 */
class MFACheckActivity : BaseActivity() {
  lateinit var binding: MfaCheckActivityBinding
  lateinit var mfaService: MFAService
  lateinit var mfaPrefs: MFAPrefs
  var pageSource: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = MfaCheckActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // A missing page_source extra becomes an empty string here, unlike the confirm screen's
    // account_setting default.
    pageSource = intent.getStringExtra("page_source") ?: ""
    mfaService = (application as BabyApplication).component.mfaServiceProvider.get()
    mfaPrefs = MFAPrefs(this)
    binding.errorText.mfaService = mfaService
    binding.errorText.mode = 0
    binding.errorText.pageSource = pageSource
    // These are the keys MFAConfirmActivity writes on turn-on; on a device where it never
    // succeeded both are empty strings.
    binding.errorText.countryCode = mfaPrefs.getString("country_code", "")
    binding.errorText.phoneNumber = mfaPrefs.getString("phone_num", "")
    binding.confirmButton.setOnClickListener(MfaCheckClickListener(this, 1))
    binding.notNowButton.setOnClickListener(MfaCheckClickListener(this, MfaCheckClickListener.NOW))
  }

  fun confirm() {
    val view = binding.errorText
    mfaService.verify(view.countryCode, view.phoneNumber, view.getCode())
        .compose(RXUtils.ioToMainThread<JsonDataResponse<JsonObject>>())
        .subscribe({ response ->
          if (response.rc == 0) {
            // The token is stored before finish, so it is already in place when the caller repeats
            // its request on RESULT_OK.
            mfaPrefs.putString("mfa_token", response.data.get("mfa_token").asString)
            setResult(Activity.RESULT_OK)
            finish()
          } else {
            view.showError(response.message)
          }
        }, ActionRouter(this, 12) as Action1<Throwable>)
  }
}
