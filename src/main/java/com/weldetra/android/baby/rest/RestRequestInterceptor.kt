/*
 * Adds the same set of client query parameters and headers to every outgoing OkHttp request, then
 * passes the rebuilt request down the chain. Device, locale, time zone and build values are read
 * fresh on each call. The auth token and the AppsFlyer id are attached only when non-empty. The
 * MFA token is read from MFAPrefs, which is shared across requests, attached to one request and
 * then overwritten with an empty string, so later requests go without it until the prefs are set
 * again.
 */
package com.weldetra.android.baby.rest

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.util.DeviceUtil
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.trion.utils.RequestUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import java.util.TimeZone

open class RestRequestInterceptor(
  private val context: Context,
  private val appInfo: IAppInfo,
  private val accountManager: BabyAccountManager
) : Interceptor {

  /**
   * Declared final, so subclasses of this open class cannot change how headers are added.
   */
  @Throws(IOException::class)
  final override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val newUrlBuilder = request.url.newBuilder()
    // nanoTime differs on each call, so two requests for the same path never carry an identical
    // URL.
    newUrlBuilder.addQueryParameter("random", System.nanoTime().toString())
    newUrlBuilder.addQueryParameter("android_version", "4.42.1")
    // addHeader appends rather than replaces, so a header already set on the incoming request
    // would be sent twice with both values.
    val requestBuilder = request.newBuilder()
        .addHeader("App-Version", "4.42.1")
        .addHeader("Build-Number", 44201.toString())
        .addHeader("Bundle-Id", "com.weldetra.android.baby")
        .addHeader("Device-Id", DeviceUtil.getDeviceId(context))
        .addHeader("Device-Model", DeviceUtil.getDeviceModel())
        .addHeader("GlowOccurTime", System.currentTimeMillis().toString())
        .addHeader("Language", Locale.getDefault().language)
        .addHeader("Platform", "android")
        .addHeader("Platform-Version", Build.VERSION.SDK_INT.toString())
        .addHeader("RN-Version", appInfo.getRnVersion(context))
        .addHeader("Request-Id", RequestUtils.generateRequestId())
        .addHeader("Time-Zone", TimeZone.getDefault().id)
        .addHeader("X-App-Code-Name", "noah")
        .addHeader("X-App-Device-Id", DeviceUtil.getDeviceId(context))
        .addHeader("X-App-Locale", Locale.getDefault().toString())
        .addHeader("X-App-Timezone", TimeZone.getDefault().id)
        .addHeader("X-App-Version-Code", 44201.toString())
    val authToken = accountManager.authToken
    // TextUtils.isEmpty is true for both null and "", so the !! below cannot throw.
    if (!TextUtils.isEmpty(authToken)) {
      requestBuilder.addHeader("Authorization", authToken!!)
    }

    val appsflyerID = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    if(!TextUtils.isEmpty(appsflyerID)) {
      requestBuilder.addHeader("AppsFlyer-Uid", appsflyerID!!)
    }

    // The MFA token is sent with a single request and then cleared
    val mfaPrefs:BasePrefs = MFAPrefs(context)
    // Falls back to "" when no token is stored, which isEmpty treats as absent.
    val mfaToken = mfaPrefs.getString("mfa_token","")
    if(!TextUtils.isEmpty(mfaToken)){
      requestBuilder.addHeader("MFA-Authentication", mfaPrefs.getString("mfa_token",""))
      // Storing "" makes the check above fail on later requests, so the token is sent with only
      // one request.
      mfaPrefs.putString("mfa_token","")
    }

    // The URL with the two added query parameters replaces the request's original URL.
    return chain.proceed(requestBuilder
        .url(newUrlBuilder.build())
        .build())
  }
}
