/*
 * Supplies the app's OnboardingImpl, with FreewayModule returning a new BabyOnboardingImpl on each
 * call. That object tracks at most one DialogFragment and the application Context last passed to
 * prefs. Writers such as saveSignUpUser, saveBirthday and clearData go through prefs, which
 * records that context. getSettingsJson and getConfigJson read only through the recorded context,
 * so they return null until some Context-taking call has reached prefs.
 */
package com.weldetra.android.baby.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.baby.ui.landing.SignInActivity
import com.weldetra.android.prima.AppAccountManager
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.android.prime.di.OnboardingImpl
import com.weldetra.android.prime.onboarding.OnboardingActivity
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.squareup.moshi.Moshi
import onboarding.OnboardingScreen
import org.json.JSONObject

/**
 * Open, so it can be subclassed; provides the app's OnboardingImpl.
 */
open class FreewayModule {
  /**
   * Nothing is cached here, so each instance has its own dialog and context state.
   */
  fun provideOnboardingImpl(): OnboardingImpl = BabyOnboardingImpl()
}

/**
 * The app's side of the shared onboarding flow (built by the generated FreewayModule_ProvideOnboardingImplFactory
 * and FreewayModule): sign-up runs the onboarding flow (OnboardingActivity), sign-in the app's SignInActivity, and the end of
 * either goes to RootActivity, which routes by account state; the signed-up user and the birthday are kept in the
 * "onboarding_impl" preferences.
 */
class BabyOnboardingImpl : OnboardingImpl {
  /**
   * The dialog currently tracked; it is null before any show, and after dismiss or resume drops
   * it.
   */
  private var dialog: DialogFragment? = null
  private var context: Context? = null

  /**
   * Also records the application context rather than the caller's, so this object keeps no
   * Activity alive.
   */
  private fun prefs(context: Context) =
    context.applicationContext.getSharedPreferences("onboarding_impl", Context.MODE_PRIVATE)
      .also { this.context = context.applicationContext }

  private val userAdapter = Moshi.Builder().build().adapter(SignUpUser::class.java)

  @Composable
  override fun PrimeContent() {
    PrimeBanner()
  }

  @Composable
  override fun PrimeBanner() {
    Image(painterResource(R.mipmap.ic_launcher), null)
  }

  override fun showDialog(fragmentManager: FragmentManager) {
    // Dismisses any earlier dialog first so that at most one is tracked. The state-loss variant
    // does not throw after the host has saved its state.
    dialog?.dismissAllowingStateLoss()
    dialog = DialogFragment().also { it.show(fragmentManager, "onboarding_impl") }
  }

  /**
   * Returns null when no dialog is tracked, and clears the reference in every case.
   */
  override fun dismiss(): Unit? = dialog?.dismissAllowingStateLoss().also { dialog = null }

  /**
   * Forgets a dialog that is no longer added to its FragmentManager, for example after the user
   * closed it; an added dialog is kept.
   */
  override fun resume(): Unit? = dialog?.let { if (!it.isAdded) dialog = null }

  override fun reset(): Unit? = dismiss()

  override fun resumeFlow(context: Context) {
    context.startActivity(buildIntentFor(context, null))
  }

  override suspend fun resolveIntent(context: Context): Intent? = buildIntentFor(context, null)

  /**
   * A null target opens RootActivity. NEW_TASK with CLEAR_TASK removes the existing task's
   * activities first, so back cannot return to earlier screens.
   */
  override fun buildIntentFor(context: Context, targerClassName: String?): Intent =
    Intent().setClassName(context, targerClassName ?: RootActivity::class.java.name)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

  override fun launchSignUp(context: Context) {
    context.startActivity(Intent(context, OnboardingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  override fun restoreSignUpUser(context: Context, user: SignUpUser) = saveSignUpUser(context, user)

  override fun saveSignUpUser(context: Context, user: SignUpUser) {
    prefs(context).edit().putString("user", userAdapter.toJson(user)).apply()
  }

  override fun saveBirthday(context: Context, date: SimpleDate) {
    prefs(context).edit().putString("birthday", date.toString()).apply()
  }

  override fun showScreen(context: BaseActivity, screen: OnboardingScreen) {
    context.startActivity(Intent(context, OnboardingActivity::class.java))
  }

  override fun getAccountManager(context: Context): AppAccountManager = AppAccountManager(context)

  override fun clearData(context: Context) {
    prefs(context).edit().clear().apply()
  }

  override fun getSettingsJson(): JSONObject? {
    // Returns null while no context is recorded; with no stored birthday, the result is an empty
    // object.
    val prefs = prefs(context ?: return null)
    return JSONObject().apply { prefs.getString("birthday", null)?.let { put("birthday", it) } }
  }

  override fun getStatusPair(): Pair<Int, String?> = Pair(R.mipmap.ic_launcher, null)

  /**
   * The stored text comes from userAdapter.toJson, so it parses back as a JSON object; an absent
   * user gives null.
   */
  override fun getConfigJson(): JSONObject? =
    context?.let { c -> prefs(c).getString("user", null)?.let { JSONObject(it) } }

  override fun initPrime(context: Context) {
    // Called only to record the application context.
    prefs(context)
  }

  override fun openLink(context: Context, link: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  override fun getGoogleClientID(): String = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"

  @Composable
  override fun nextStepContent() {
    PrimeBanner()
  }

  /**
   * Only owners that are themselves a Context, such as activities, record one; other owners leave
   * the stored context unchanged.
   */
  override fun observe(owner: LifecycleOwner) {
    (owner as? Context)?.let { prefs(it) }
  }

  override fun signInIntent(context: Context, email: String): Intent =
    Intent(context, SignInActivity::class.java).putExtra("email", email)

  override fun refresh() {
    resume()
  }

  override fun onUserSignedIn(context: Context, user: SignUpUser) = saveSignUpUser(context, user)

  override fun launchHome(context: Context) = resumeFlow(context)
}
