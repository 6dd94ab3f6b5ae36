/*
 * Base screen for the home activities: it fills its injected fields, then offers a GDPR consent
 * check that subclasses call. The check acts only for EU countries. It hands two callbacks to
 * GDPRActivity.checkGDPR. The first sends the stored data-collection choice to the backend and
 * schedules a sync when the call succeeds. The second may open the GDPR page again.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.di.SyncDataCollectionHelper
import com.weldetra.android.baby.job.SyncJob
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.network.toData
import com.weldetra.android.prime.gdpr.GDPRActivity
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

open class BaseHomeActivity : BaseRNActivity() {
  @Inject lateinit var userApiKt: UserApiKt
  @Inject lateinit var gdprApi: GDPRApi

  @Inject lateinit var localUserPref: LocalUserPref

  @Inject lateinit var syncDataCollectionHelper: SyncDataCollectionHelper

  fun checkUserConsentTosAndPrivacy() {
    if (GDPRActivity.isEuCountry(this)) {
      GDPRActivity.checkGDPR(
          gdprApi,
          this,
          lifecycleScope,
          {
            // Posts the data collection choice made in the GDPR popup to the backend
            lifecycleScope.launch {
              val collectingDataBeforeSignIn =
                GlobLocalStore.getDataCollectionBeforeSignIn(this@BaseHomeActivity, "after_gdpr")
              // The network call runs on the IO dispatcher, and toData can return null, so the
              // result is checked before use.
              val res = withContext(Dispatchers.IO) {
                Timber.d("update data collection after gdpr popup: $collectingDataBeforeSignIn")
                userApiKt.updateDataCollection(collectingDataBeforeSignIn).toData()
              }
              // Only rc == 0 counts as success, and only then is SyncJob scheduled. The event is
              // logged only for an explicit true, not for false or null.
              if (res != null && res.rc == 0) {
                if (collectingDataBeforeSignIn == true) {
                  Blaster.logEvent("check status")
                }
                SyncJob.schedule(this@BaseHomeActivity)
              }
            }
          },
          {
            // Runs in lifecycleScope, so the check is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
              if (syncDataCollectionHelper.shouldShowGdprPage()) {
                val intent = Intent(this@BaseHomeActivity, GDPRActivity::class.java)
                    .putExtra("GDPRActivity.fromIntent", Intent(this@BaseHomeActivity, RootActivity::class.java))
                intent.putExtra("GDPRActivity.forceRebirth", true)
                startActivity(intent)
              }
            }
          },
          Intent(this, RootActivity::class.java)
      )
    } else {
      // Outside the EU, no consent flow runs; only this event is logged.
      Blaster.logEvent("not eu")
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate, so the @Inject fields are already set when base-class
    // setup and subclass code run.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
  }
}
