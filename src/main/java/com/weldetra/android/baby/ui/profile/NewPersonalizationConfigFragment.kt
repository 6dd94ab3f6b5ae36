/*
 * Shows two settings toggles, one for MFA and one for IBA, and keeps each in step with stored or
 * server state. onAttach injects dependencies and builds MFAPrefs. onCreateView binds the layout.
 * onViewCreated wires privacyManager's LiveData to the IBA toggle and seeds the MFA toggle from
 * prefs. onResume asks privacyManager to refresh and fetches MFA status, writing it to mfaPrefs
 * and the toggle. An activity result for request 9002 with RESULT_OK calls turnOffMfa, which on rc
 * 0 logs an event, clears the stored flag and unchecks the toggle.
 */
package com.weldetra.android.baby.ui.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.player.events.MultiEvent
import app.profile.listeners.ProfileLiveDataObserver
import app.profile.listeners.SettingsSwitchListener
import app.livedata.BabyUtils

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentPersonalizationConfigBinding
import com.weldetra.android.prime.data.MFAData
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAFailAction
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.prime.mfa.rest.MFASuccessAction
import com.weldetra.android.prime.security.PrivacyManager
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import com.squareup.moshi.Moshi
import com.google.gson.JsonObject

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import timber.log.Timber

class NewPersonalizationConfigFragment : BaseFragment() {

  @Inject lateinit var mfaService: MFAService
  /**
   * This is not injected; it is built from the context in onAttach, so it must not be read before
   * attach.
   */
  lateinit var mfaPrefs: MFAPrefs
  @Inject lateinit var privacyManager: PrivacyManager

  /**
   * Set in onCreateView and cleared in onDestroyView, so network callbacks that can arrive after
   * the view is gone use binding?.
   */
  var binding: FragmentPersonalizationConfigBinding? = null

  /**
   * One shared instance for the IBA toggle, re-attached after every programmatic change in the
   * observer below.
   */
  val checkedChangeListener = SettingsSwitchListener(this, 1)

  override fun onAttach(context: Context) {
    // Injection and prefs creation run before super.onAttach, so both are ready for every later
    // lifecycle callback.
    AndroidSupportInjection.inject(this)
    mfaPrefs = MFAPrefs(context)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_personalization_config, container, false)
    this.binding = FragmentPersonalizationConfigBinding.bind(view)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    privacyManager.refreshIBAEnabled(true)

    // Shows the cached value at once; the server response below may overwrite it.
    binding!!.mfaSettings.toggle.isChecked = mfaPrefs.isMfaEnabled

    // sync the local MFA state with the server
    val response = mfaService.getStatus()
    (BabyUtils.rxCall(response, response) as rx.Observable<JsonDataResponse<JsonObject>>).subscribe(ProfileActionCallback({ response: JsonDataResponse<JsonObject> ->
      if (response.rc == 0) {
        // The "mfa" member is turned back into a JSON string and parsed with Moshi; the !! throws
        // if that parse yields null.
        val mfaInfo: MFAData =
          Moshi.Builder().build().adapter(MFAData::class.java).fromJson(response.data.get("mfa").toString())!!
        // Only enabled == 1 counts as on, so 0 or any other number stores false.
        mfaPrefs.isMfaEnabled = mfaInfo.enabled == 1
        // Phone details are saved only when MFA is on; when it is off, values stored earlier stay
        // as they were.
        if (mfaPrefs.isMfaEnabled) {
          mfaPrefs.putString("country_code", mfaInfo.countryCode)
          mfaPrefs.putString("phone_num", mfaInfo.phoneNumber)
        }
        // The view may have been destroyed before the response arrived, so the binding is
        // null-checked here.
        binding?.let {
          it.mfaSettings.toggle.isChecked = mfaPrefs.isMfaEnabled
        }
      }
    }, 1), MultiEvent(14))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    privacyManager.ibaEnabledLive.observe(viewLifecycleOwner,
      ProfileLiveDataObserver({ enabled: Any? ->
        Timber.d("observe iBAEnabled: $enabled")
        with(binding!!) {
          // The listener is detached while isChecked is set, so this programmatic change does not
          // reach checkedChangeListener.
          ibaSettings.toggle.setOnCheckedChangeListener(null)
          ibaSettings.toggle.isChecked = enabled as Boolean
          ibaSettings.toggle.setOnCheckedChangeListener(checkedChangeListener)
        }
      }, 0))

    privacyManager.ibaDisabledByGoogleLive.observe(viewLifecycleOwner,
      ProfileLiveDataObserver({ able: Any? ->
        Timber.d("observe isUserAbleToChangeIBA: $able")
        // The toggle is enabled whatever value able carries.
        binding!!.ibaSettings.toggle.isEnabled = true
      }, 1))


    with(binding!!) {
      mfaSettings.toggle.isChecked = mfaPrefs.isMfaEnabled
      // The MFA toggle gets its own listener built with 0, while IBA uses the shared one built
      // with 1.
      mfaSettings.toggle.setOnCheckedChangeListener(SettingsSwitchListener(this@NewPersonalizationConfigFragment,
        0))
    }
  }

  @SuppressLint("CheckResult")
  fun turnOffMfa() {
    val response = mfaService.turnOff()
    (BabyUtils.rxCall(response, response) as rx.Observable<JsonResponse>).subscribe(object : MFASuccessAction() {
      override fun onSuccess(response: JsonResponse) {
        // Any rc other than 0 leaves the pref and the toggle unchanged.
        if (response.rc == 0) {
          Blaster.logEvent("user_mfa_switch", "page_source", "account_setting", "switch_on", "0")
          mfaPrefs.isMfaEnabled = false
          binding?.mfaSettings?.toggle?.isChecked = mfaPrefs.isMfaEnabled
        }
      }
    }, object : MFAFailAction(this, 9002) {
      override fun onFailure(throwable: Throwable?) {
        throwable?.printStackTrace()
      }
    })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Any other request code, or a result that is not RESULT_OK, does nothing here.
    if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
      turnOffMfa()
    }
  }

  companion object {

    val DEFAULT_STATE = 0

  }
}
