/*
 * Routes a cold start to the right screen. After a check for a bundled resource, a signed-in
 * user's daily open count is updated, an onboarding config is fetched in the background, and
 * routing waits for an app-open ad or runs at once; a signed-out user goes to the welcome screen.
 * redirect skips the network when a baby id is stored; otherwise it loads the user and babies
 * under a mutex. openNextScreen picks birthday entry, home or the age-limit warning and then
 * finishes. homeLauncher links the two, so closing the create or choose screen calls
 * openNextScreen.
 */
package com.weldetra.android.baby.ui

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.backends.pipeline.Fresco
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.AppOpenAdApplication
import com.weldetra.android.baby.popup.PopStore
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.pref.SyncPrefs
import com.weldetra.android.baby.service.RecordItem
import com.weldetra.android.baby.service.RecordItemAdapter
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.baby.ui.landing.UserBirthdayActivity
import com.weldetra.android.baby.ui.landing.WelcomeActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newhome.TutorialController
import com.weldetra.android.baby.ui.newsignup.AgeLimitWarningActivity
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class RootActivity : BoardingActivity(), AppOpenAdApplication.AppOpenAdHost {

  @Inject
  lateinit var popStore: PopStore

  /**
   * Makes redirect coroutines, such as one started from the retry action, run loadUser and
   * loadBabies one after another rather than overlapping.
   */
  private val redirectMutex = Mutex()

  /**
   * Registered as a field, before the activity starts, as the result API requires. The result code
   * is ignored, so even a cancelled create or choose screen leads to openNextScreen.
   */
  private val homeLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      openNextScreen()
    }

  /**
   * The birthday is a string of epoch seconds, and null, empty or "0" counts as unset. For
   * example, "0" opens UserBirthdayActivity with the onboarding extra false.
   */
  fun openNextScreen() {
    val intent = if (babyAccountManager
        .requireCurrentUser()
        .birthday
        .isNullOrEmpty() || "0" == babyAccountManager
        .requireCurrentUser()
        .birthday
    ) {
      Intent(this, UserBirthdayActivity::class.java).apply {
        putExtra(UserBirthdayActivity.EXTRA_FROM_ONBOARDING, false)
      }
    } else {
      // A non-numeric birthday string makes toLong throw here.
      val epochSeconds = babyAccountManager
        .requireCurrentUser()
        .birthday!!
        .toLong()
      val birthdayDate = SimpleDate.fromEpochSeconds(epochSeconds)
      // Only a birthday strictly before the limit date goes home. On or after it, the flag and the
      // birthday as yyyy-MM-dd are stored for the warning screen.
      if (birthdayDate.isBefore(NewUserBirthdayFragment.ageLimitDate)) {
        Intent(this, NewHomeActivity::class.java).apply {
          flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
          // ORs onto the flag set on the line above, so both flags are kept.
          flags = flags or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
        }
      } else {
        val prefs = LocalPrefs(this)
        prefs.putBoolean("age_limited", true)
        val epochSeconds1 = babyAccountManager
          .requireCurrentUser()
          .birthday!!
          .toLong()
        val invalidAge = SimpleDate.fromEpochSeconds(epochSeconds1).format("yyyy-MM-dd")
        prefs.putString("invalid_age", invalidAge)
        AgeLimitWarningActivity.createIntent(this)
      }
    }

    startActivity(intent)
    // Finishing removes this screen from the back stack after any destination is started.
    finish()
  }

  override fun onAdDismissed() {
    // When an ad was shown in onCreate, routing resumes only here, once the ad is closed.
    redirect()
  }

  private fun redirect() {
    // getBabyId defaults to 0, so only a positive stored id counts as a chosen baby and skips
    // loading.
    if (babyPref.getBabyId(0) > 0) {
      Timber.d("redirect currentUser : ${babyAccountManager.requireCurrentUser().birthday}")
      openNextScreen()
    } else {
      lifecycleScope.launch {
        redirectMutex.withLock {
          if (loadUser()) {
            // Checked again after loadUser. A positive id here goes straight to openNextScreen
            // without loading babies.
            if (babyPref.getBabyId(0) <= 0) {
              val babies = loadBabies()
              if (babies.isEmpty()) {
                val intent = CreateBabyActivity.createIntent(this@RootActivity, false)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // Started through homeLauncher and not finished, so returning from the create
                // screen runs openNextScreen.
                homeLauncher.launch(intent)
                Timber.d("redirect home: pulled, login & no baby => create")
              } else {
                val intent = Intent(this@RootActivity, ChooseOrAddBabyActivity::class.java)
                intent.putExtra("key.is_boarding", false)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                homeLauncher.launch(intent)
                Timber.d("redirect home: pulled, login & has babies => choose")
              }
            } else {
              openNextScreen()
            }
          } else {
            postPairOnUiThread(R.string.error_io, 0)
            // On failure, the app_open_ad layout becomes the content view so the snackbar has a
            // view to anchor to. The indefinite snackbar's retry calls redirect again, which waits
            // on the mutex.
            val view =
              layoutInflater.inflate(R.layout.app_open_ad, null, false) as FrameLayout
            setContentView(view)
            val snackbar = Snackbar
              .make(this@RootActivity, view, "", Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(R.string.try_again) {
              snackbar.dismiss()
              redirect()
            }
            snackbar.show()
          }
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection and the splash screen both come before super.onCreate, so popStore and the splash
    // are ready when the base class starts.
    AndroidInjection.inject(this)
    installSplashScreen()
    super.onCreate(savedInstanceState)
    // A missing bundled resource means the APK was side loaded
    try {
      // The name lookup only probes that the drawable exists. If it is missing, a non-cancelable
      // dialog appears whose button finishes, and the return skips routing and the version
      // upgrade.
      resources.getResourceName(R.drawable.borderless_ripple)
    } catch (e: Resources.NotFoundException) {
      Timber.e(e, "Side loaded apk!")
      Blaster.logException(e)
      AlertDialog.Builder(this)
        .setMessage(R.string.root_sideload_msg)
        .setTitle(R.string.root_sideload_title)
        .setPositiveButton(getText(R.string.root_sideload_pos_btn)) { _, _ -> finish() }
        .setCancelable(false)
        .create()
        .show()
      return
    }
    // Launched without awaiting, so counting the open does not delay routing.
    lifecycleScope.launch {
      popStore.saveAppOpenTimes()
    }

    if (hasBabyAccount()) {
      Timber.d("has signed in")
      val userPref = LocalUserPref(applicationContext)
      // Counts days with at least one open. If the stored date is yesterday and the count is 5,
      // today is stored and the count becomes 6; a second open on the same day changes nothing.
      val lastOpenDate = userPref.getString2("last_app_open_date", "").let {
        SimpleDate.parse(it)
      }
      val appOpenDays = userPref.getInt2("app_open_days", 0)
      if (lastOpenDate != null) {
        if (lastOpenDate.isBefore(SimpleDate.now())) {
          userPref.putString("last_app_open_date", SimpleDate.now().toString())
          // putInt takes the value first and the key second.
          userPref.putInt(appOpenDays + 1, "app_open_days")
        }
      } else {
        userPref.putString("last_app_open_date", SimpleDate.now().toString())
        userPref.putInt(appOpenDays + 1, "app_open_days")
      }

      Timber.d("do p0 tasks")

      // Any error from the request becomes null and ends the coroutine quietly. A missing nested
      // field throws instead and reaches the handler, which only logs it.
      lifecycleScope.launch(CoroutineExceptionHandler { _, error -> Timber.e(error) }) {
        val result = withContext(Dispatchers.IO) {
          try {
            userAPI.onboardingABTest().toBlocking().first() as JsonDataResponse<*>
          } catch (error: Throwable) {
            null
          }
        }

        val data = result?.data as JsonObject? ?: return@launch
        val communityAutoOpenIntervalDays = data
          .getAsJsonObject("community_auto_open")
          .getAsJsonObject("other_info")
          .get("interval_days")
          .asInt

        Timber.d("set community auto open interval from server: $communityAutoOpenIntervalDays")
        LocalUserPref(applicationContext).putInt(
          communityAutoOpenIntervalDays,
          "last_tab_community_auto_open_interval"
        )
      }

      // A false result means no ad was shown, so routing runs now; otherwise onAdDismissed runs
      // it.
      if (!(application as AppOpenAdApplication).showAdIfAvailable(this, 4000, true)) {
        redirect()
      }
    } else {
      Timber.d("not sign in yet")
      startActivity(Intent(this, WelcomeActivity::class.java))
      finish()
    }

    // Upgrade local data
    val localPref = LocalPrefs(this)
    val localUserPref = LocalUserPref(this)
    val lastVersionCode = localPref
      .getInt2(
        "lastAppVersionCode",
        -1
      )
    Timber.d("old version: $lastVersionCode, new version: 44201")
    // Runs whenever the stored version differs from 44201, including -1 on first launch, and each
    // step applies to every older version below its threshold. For example, a signed-in user at
    // 41000 skips the sync reset and feeding date. That user still has SLEEP removed and gets the
    // basic tab, the promo date, what's new and auto_show_gpt.
    if (lastVersionCode != 44201) {
      Fresco.getImagePipeline().clearDiskCaches()
      // True only when no version was ever stored above zero and there is no signed-in account.
      val noBabyOrFirstInstall = lastVersionCode <= 0 && !hasBabyAccount()

      // Upgrade from versions before 30000
      if (lastVersionCode < 30000) {
        val syncPrefs = SyncPrefs(
          this
        )
        syncPrefs.reset()
      }

      // Upgrade from versions before 40800
      if (lastVersionCode < 40800 && !noBabyOrFirstInstall) {
        localUserPref.putString(
          "feeding_card_pop_date",
          SimpleDate.now().toString()
        )
      }

      // Upgrade from versions before 41003 (remove SLEEP from timer.notification.records)
      if (lastVersionCode < 41003) {
        val jsonString = localPref
          .getString2("timer.notification.records", "")
        if (!TextUtils.isEmpty(jsonString)) {
          // Only @Expose fields are read and written, with RecordItem going through its own
          // adapter. The TypeToken keeps the map's generic type, so the map round-trips with the
          // same shape.
          val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(
              RecordItem::class.java, RecordItemAdapter()
            )
            .create()
          val recordItemType = object : TypeToken<Map<String, RecordItem>>() {}.type
          val recordItemMap =
            gson.fromJson<MutableMap<String, RecordItem>>(jsonString, recordItemType)
          recordItemMap.remove("SLEEP")
          localPref.putString("timer.notification.records", gson.toJson(recordItemMap, recordItemType))
        }
      }

      if (lastVersionCode < 41600) {
        localUserPref.putBoolean(
          "show_basic_tab",
          true
        )

        if (!noBabyOrFirstInstall) {
          localPref.putString(
            "regular_promo_start_date",
            SimpleDate.now().toString()
          )
        }
      }

      if (lastVersionCode < 43300) {
        localPref.setWhatIsNew(true)
      }

      // Old user
      if (!noBabyOrFirstInstall && lastVersionCode < 43400) {
        localPref.putBoolean("auto_show_gpt", true)
      }

      if (noBabyOrFirstInstall) {
        // Comes after the earlier setWhatIsNew(true), which a first install also reaches because
        // -1 < 43300, so new users end up with it off.
        localPref.setWhatIsNew(false)

        // Show pattern chart tutorial for new user
        localPref.putBoolean(
          "need_show_pattern_chart_tutorial",
          true
        )
        localPref.putBoolean(
          "need_show_feeding_analysis_tutorial",
          true
        )
        TutorialController.setIsNewUser(this)
      }

      // Written last so the upgrade steps run once per version change.
      localPref.putInt(
        44201,
        "lastAppVersionCode"
      )
    }

    FirebaseAnalytics.getInstance(applicationContext)
    FirebaseDynamicLinks.getInstance()
      .getDynamicLink(intent)
      .addOnSuccessListener(this) {
      }
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, not just the first.
    Blaster.logEvent("app_become_active", null)
  }

  companion object {
    const val defaultRequestCode: Int = 0
  }
}
