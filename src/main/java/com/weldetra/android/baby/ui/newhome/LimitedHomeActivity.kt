/*
 * Home screen that shows the community feed in a React Native fragment. Its onCreate starts ads,
 * starts the React Native context if needed, inflates the layout and attaches the feed
 * synchronously. It then wires the edit button, saves any credential passed in the intent and runs
 * the inherited consent check. It also observes the privacy flag from PrivacyManager until
 * onDestroy removes the observer. Its lifecycle overrides are final, so subclasses cannot replace
 * them.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.GoogleAuthManager
import com.weldetra.android.baby.databinding.ActivityHomeLimitedBinding
import com.weldetra.android.baby.log.FirebaseLoggerManager
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.main.MainActivity
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment
import com.weldetra.android.prime.security.PrivacyManager
import com.weldetra.android.trion.utils.TouchwizUtil
import com.google.android.gms.auth.api.credentials.Credential
import javax.inject.Inject
import net.sydalor.sdk.NativoSDK
import timber.log.Timber

open class LimitedHomeActivity : BaseHomeActivity() {
  @Inject lateinit var privacyManager: PrivacyManager

  /**
   * Ignores every value it receives. It is registered in onCreate and removed in onDestroy.
   */
  val statusObserver = Observer<Any?> { }
  @Inject lateinit var firebaseLoggerManager: FirebaseLoggerManager
  lateinit var binding: ActivityHomeLimitedBinding

  @Inject lateinit var nativoAdsManger: BabyNativoAdsManager

  public final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    nativoAdsManger.initAds(this)

    // createReactContextInBackground is meant to be called only once per manager, so it is skipped
    // when creation has already begun, for example when the activity is recreated.
    if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
      Timber.i("Init react native context")
      reactInstanceManager.createReactContextInBackground()
    } else {
      Timber.i("React native already init")
    }
    NativoSDK.b()

    binding = ActivityHomeLimitedBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // commitNow attaches the fragment before onCreate continues, rather than at a later frame.
    supportFragmentManager.beginTransaction()
        .replace(R.id.community_feed_fragment, CommunityHomeRnFragment())
        .commitNow()

    binding.editButton.setOnClickListener {
      val accountSettingsIntent = Intent(
          this@LimitedHomeActivity,
          MainActivity::class.java
      )
      // Opens MainActivity on page 1, and finish removes this screen from the back stack.
      accountSettingsIntent.putExtra("current_page_position", 1)
      startActivity(accountSettingsIntent)
      finish()
    }
    // protection_mode is reset to false each time this screen is created.
    UserPref(applicationContext).putBoolean("protection_mode", false)

    val credential =
      intent.getParcelableExtra<Credential>("eve.credential_to_save")

    // Only runs when the launching intent carried a credential. Saving waits until the Google
    // client connects.
    if (credential != null) {
      val googleAuthManager = GoogleAuthManager(this)
      googleAuthManager.runWhenConnected { googleAuthManager.saveCredential(this, credential) }
    }
    checkUserConsentTosAndPrivacy()
    privacyManager.isWaitingPrivacySettings.observe(this, statusObserver)
  }

  public final override fun onDestroy() {
    super.onDestroy()
    // Clears every observer owned by this activity, including statusObserver.
    privacyManager.isWaitingPrivacySettings.removeObservers(this)
  }

  public final override fun onPause() {
    firebaseLoggerManager.log("LimitedHomeActivity paused")
    super.onPause()
  }

  public final override fun onResume() {
    firebaseLoggerManager.log("HomeActivity resumed")

    super.onResume()
    TouchwizUtil.setup(this, 0)
  }

  public final override fun onResumeFragments() {
    super.onResumeFragments()
    Handler().post { }
  }

  companion object
}
