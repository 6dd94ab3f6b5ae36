/*
 * Declares, with no implementation, what an onboarding provider must offer: Compose content for
 * the screen, banner and next step, dialog and flow control, intents for sign-up, sign-in and
 * home, saving of the sign-up user and birthday, and access to the account manager, status and
 * settings or config JSON. Callers depend only on this contract, so the behaviour comes from
 * whichever implementation is bound to it.
 */
package com.weldetra.android.prime.di

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import com.weldetra.android.prima.AppAccountManager
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import onboarding.OnboardingScreen
import org.json.JSONObject

interface OnboardingImpl {
    @Composable
    fun PrimeContent()

    @Composable
    fun PrimeBanner()

    fun showDialog(fragmentManager: FragmentManager)

    /**
     * These three return Unit?, so an implementation may return null and callers cannot rely on
     * getting a non-null value back.
     */
    fun dismiss(): Unit?

    fun resume(): Unit?

    fun reset(): Unit?

    fun resumeFlow(context: Context)

    /**
     * This is a suspend function, so it must be called from a coroutine, and a null result means
     * no intent was found, which callers have to handle.
     */
    suspend fun resolveIntent(context: Context): Intent?

    fun buildIntentFor(context: Context, targerClassName: String?): Intent

    fun launchSignUp(context: Context)

    fun restoreSignUpUser(context: Context, user: SignUpUser)

    fun saveSignUpUser(context: Context, user: SignUpUser)

    fun saveBirthday(context: Context, date: SimpleDate)

    fun showScreen(context: BaseActivity, screen: OnboardingScreen)

    fun getAccountManager(context: Context): AppAccountManager

    fun clearData(context: Context)

    fun getSettingsJson(): JSONObject?

    fun getStatusPair(): Pair<Int, String?>

    fun getConfigJson(): JSONObject?

    fun initPrime(context: Context)

    fun openLink(context: Context, link: String)

    fun getGoogleClientID(): String

    @Composable
    fun nextStepContent()

    fun observe(owner: androidx.lifecycle.LifecycleOwner)

    fun signInIntent(context: Context, email: String): Intent

    fun refresh()

    fun onUserSignedIn(context: Context, user: SignUpUser)

    fun launchHome(context: Context)
}
