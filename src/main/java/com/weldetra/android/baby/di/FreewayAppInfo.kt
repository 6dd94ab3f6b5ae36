/*
 * Answers the shared AbstractAppInfo contract with this app's data and actions: plan state from
 * Swerve, ids and the token from BabyAccountManager and UserPref, onboarding fields in
 * OnboardingUserPrefs, events passed to Blaster, and side-bar changes posted as
 * ChangeSideBarStatusEvent through Train.getInstance(). The class keeps only its three constructor
 * values, and every getter reads its store again on each call, so results follow whatever was last
 * written there. setOnboardingInfo and getOnboardingInfo use the same preference keys, so what one
 * writes the other returns.
 */
package com.weldetra.android.baby.di

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.notify.ToastRunnable
import com.appsflyer.AppsFlyerLib
import com.brentvatne.react.ReactVideoPackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.data.UserExtend
import com.weldetra.android.baby.event.ChangeSideBarStatusEvent
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.util.DeviceUtil
import com.weldetra.android.freeway.di.AbstractAppInfo
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import timber.log.Timber
import java.util.HashMap
import javax.inject.Provider

class FreewayAppInfo(
  val context: Context,
  val accountManager: BabyAccountManager,
  val reactPackageProvider: Provider<ReactPackage>
) : AbstractAppInfo() {

  override fun isEnabled() = Swerve.getUserPlanManager().isEnabled()

  override fun getAppsFlyerUid(): String? {
    return AppsFlyerLib.getInstance().getAppsFlyerUID(context.applicationContext)
  }

  override fun getAppId() = 44201.toString()

  override fun trackEvent(event: String, params: HashMap<String, Any>) {
    Blaster.logEvent(event, params)
  }

  /**
   * Each field is written only when its stored value is null or empty. The first call fills the
   * profile and later calls cannot overwrite it; for example, a stored email stays even when
   * params carry another one.
   */
  override fun setOnboardingInfo(params: ReadableMap) {
    val onboardingUserPrefs = OnboardingUserPrefs(context)
    val firstName = onboardingUserPrefs.getString("first_name", null)
    if (TextUtils.isEmpty(firstName)) {
      onboardingUserPrefs.putString("first_name", params.getString("firstName"))
    }
    val lastName = onboardingUserPrefs.getString("last_name", null)
    if (TextUtils.isEmpty(lastName)) {
      onboardingUserPrefs.putString("last_name", params.getString("lastName"))
    }
    val userName = onboardingUserPrefs.fullName
    if (TextUtils.isEmpty(userName)) {
      // Built from params, not from the stored names, so it can differ from first_name and
      // last_name saved earlier. With firstName "Sam" and lastName "", the text "Sam " trims to
      // "Sam"; the trim drops every char up to space, control characters included.
      val fullName = (params.getString("firstName") + " " + params.getString("lastName")).trim { it <= ' ' }
      onboardingUserPrefs.fullName = fullName
    }
    val email = onboardingUserPrefs.getString("email", null)
    if (TextUtils.isEmpty(email)) {
      onboardingUserPrefs.putString("email", params.getString("email"))
    }
    val birthday = onboardingUserPrefs.birthday
    if (TextUtils.isEmpty(birthday)) {
      onboardingUserPrefs.putString("birthday", params.getString("birthday"))
      Timber.d("setOnboardingInfo birthday %s", params.getString("birthday"))
    }
    // The default here is an empty string rather than null, but TextUtils.isEmpty treats both
    // alike.
    val dueDate = onboardingUserPrefs.getString("baby_due_date", "")
    if (TextUtils.isEmpty(dueDate)) {
      onboardingUserPrefs.putString("baby_due_date", params.getString("duedate"))
    }
  }

  /**
   * Maps stored keys back to the names setOnboardingInfo reads, for example first_name to
   * firstName and baby_due_date to duedate. An absent name or email comes back null, and an absent
   * due date comes back as an empty string.
   */
  override fun getOnboardingInfo(): WritableMap {
    val onboardingUserPrefs = OnboardingUserPrefs(context)
    val map = Arguments.createMap()
    map.putString("firstName", onboardingUserPrefs.getString("first_name", null))
    map.putString("lastName", onboardingUserPrefs.getString("last_name", null))
    map.putString("email", onboardingUserPrefs.getString("email", null))
    map.putString("birthday", onboardingUserPrefs.birthday)
    map.putString("duedate", onboardingUserPrefs.getString("baby_due_date", ""))
    return map
  }

  override fun getUserIdText(): String {
    val userPref = UserPref(context)
    // With no stored id, the default 0 gives the text "0".
    return java.lang.Long.toString(userPref.getUserId(0))
  }

  override fun getUserExtend(): UserExtend {
    return accountManager.userExtend
  }

  override fun getAuthToken(): String? {
    return accountManager.authToken
  }

  override fun getDeviceId() = DeviceUtil.getDeviceId(context)

  override fun getDeviceModel() = DeviceUtil.getDeviceModel()

  override fun getNotificationStatus(): Int {
    // An absent flag counts as false and gives 0; a stored true gives 1.
    if (LocalUserPref(context).getBoolean("baby:newNotification", false)) {
      return 1
    }
    return 0
  }

  override fun onStart() {

  }

  override fun onResumeApp() {

  }

  override fun onPause() {

  }

  override fun onStop() {

  }

  override fun onRefresh() {

  }

  override fun onFinish() {

  }

  override fun onBackground() {

  }

  override fun onReactError(throwable: Exception) {
    Timber.e(throwable, "React Native exception")
    // Posting to the main looper makes the toast run on the main thread, whatever thread reported
    // the error.
    Handler(Looper.getMainLooper()).post(ToastRunnable(context))
  }

  override fun getPackageName() = context.packageName

  override fun hasPremiumLook(): Boolean {
    // Elvis binds tighter than &&, so this reads isEnabled() && (showPremiumLook ?: false).
    // Missing plans give false, and the prefs are not read at all when the plan manager is
    // disabled.
    return isEnabled() && UserPlanPrefs(Swerve.getUserPlanManager().context).getUserPlans()?.showPremiumLook ?: false
  }

  override fun getReactPackages(): Array<ReactPackage> {
    // Each call builds a new ReactVideoPackage and asks the provider again for the other package.
    return arrayOf(
      reactPackageProvider.get(),
      ReactVideoPackage()
    )
  }

  override fun onLogout() {

  }

  override fun onSettingsChanged() {

  }

  override fun openSideBarItem(navItemId: String) {
    Train.getInstance().post(ChangeSideBarStatusEvent(navItemId, true))
  }

  override fun closeSideBarItem(navItemId: String) {
    Train.getInstance().post(ChangeSideBarStatusEvent(navItemId, false))
  }

  override fun toggleSideBarItem(navItemId: String) {
    // The direction depends only on the shared drawer-open flag, not on navItemId.
    if (isSideBarOpen()) {
      closeSideBarItem(navItemId)
    } else {
      openSideBarItem(navItemId)
    }
  }

  override fun isSideBarOpen(): Boolean {
    // This is a class-level flag on NewHomeActivity, so the answer is that activity's drawer state
    // whichever screen asks; toggleSideBarItem relies on it.
    return NewHomeActivity.isDrawerOpen
  }

  override fun openInbox() {
    NewHomeActivity.createIntent(context)
        .apply {
          putExtra("NewHomeActivity.selectedTabId", R.id.navigation_inbox)
          // SINGLE_TOP reuses an instance already on top and delivers the extra to its onNewIntent
          // instead of creating a new one. NEW_TASK: started from the application context.
          flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        .also { context.startActivity(it) }
  }

  override fun getAdFreeIntent(utmSource: String): Intent {
    // For utmSource "banner" the medium is "dfp-ad:banner", passed with "adfree" to
    // createPremiumIntent.
    val utmMedium = "dfp-ad:%s".format(utmSource)
    return PremiumManager.createPremiumIntent(context, "adfree", utmMedium)
  }
}
