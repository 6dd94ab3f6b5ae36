package com.weldetra.android.prime.gdpr

import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.prima.rest.GDPRApi
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The app's GDPRHelper. The consent dialog keeps its own texts (no links are configured), and the
 * answer of the GDPR page goes to the account server: the page is accepted there, and the
 * data-collection choice is saved.
 */
class GDPRHelperImpl(private val gdprApi: GDPRApi, private val userApiKt: UserApiKt) : GDPRHelper {

  override fun policyLinks(): Triple<String, String, String>? = null

  /** Blocking; runs on the caller's IO thread. Null when a request failed. */
  override fun updateConsent(isConsented: Boolean): Unit? =
      runCatching {
        gdprApi.acceptGDPR().toBlocking().first()
        runBlocking { userApiKt.updateDataCollection(isConsented) }
        Unit
      }.onFailure { Timber.e(it) }.getOrNull()
}
