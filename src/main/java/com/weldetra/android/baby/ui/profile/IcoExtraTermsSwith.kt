/*
 * Hosts a Compose screen inside a classic Android view that lets the user turn the collection of
 * sensitive data on or off. Construction injects the API and client, then loads the stored
 * is_agreed_sensitive flag in the background. Composition reloads that flag into agreeCheck and
 * shows a terms panel above a toggle. Each toggle logs an event and opens a consent dialog. Only a
 * server reply with rc 0 updates the local store, the preferences, the sync job, agreeCheck and
 * switchListener. Turning the toggle off first needs a confirmation and, on success, wipes local
 * user data.
 */
package com.weldetra.android.baby.ui.profile

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.work.WorkManager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.job.SyncJob
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.popup.PopupManager
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.compose.theme.LabelTextColor
import com.weldetra.android.network.ext
import com.weldetra.android.prime.gdpr.GDPRActivity
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.prime.gdpr.TermsPanel
import com.weldetra.android.prime.gdpr.ToggleSwitch
import com.weldetra.android.swerve.Swerve
import com.weldetra.log.Blaster
import com.google.android.material.color.MaterialColors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IcoExtraTermsSwith(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

  /**
   * Filled by the injector call in the first init block, which must run before any consent
   * callback uses userService or localClient.
   */
  @Inject
  lateinit var userService: UserApiKt

  @Inject
  lateinit var localClient: LocalClient

  /**
   * Stored sensitive-consent value, or false until the background read finishes or when none is
   * stored. The second callback of each consent dialog writes it back as the store's
   * data-collection flag.
   */
  private var isAgreedSensitive = false

  /**
   * Called with the new state only after the server accepts a change; its return value is ignored.
   */
  var switchListener: (Boolean) -> Any = { }

  /**
   * Compose state behind the toggle. It starts from the data_collection preference so the first
   * frame has a value, then is replaced by the stored consent flag and by successful changes.
   */
  var agreeCheck by mutableStateOf(UserPref(context).getBoolean("data_collection", false))

  init {
    (context.applicationContext as BabyApplication).dispatchingAndroidInjector.inject(this)
  }

  private val localStore = GlobLocalStore(context)

  init {
    // Runs on a background thread; a missing entry yields false.
    GlobalScope.launch {
      isAgreedSensitive = localStore.readExtraTermsState("is_agreed_sensitive") ?: false
    }
  }

  @Composable
  override fun Content() {
    val primaryColor = Color(MaterialColors.getColor(this, 2130968876, -1))
    val lightGrayColor = Color(0xFFEEEEEE)
    val grayColor = Color(0xFF888888)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so it reads the flag once each time this content enters composition; a
    // missing value yields false.
    LaunchedEffect(Unit) {
      agreeCheck = GlobLocalStore(context).readExtraTermsState("is_agreed_sensitive") ?: false
    }

    Column(modifier = Modifier.fillMaxWidth()) {
      TermsPanel(
          Modifier.fillMaxWidth(),
          primaryColor,
          primaryColor.copy(alpha = 0.1f),
          lightGrayColor,
          grayColor
      )
      ToggleSwitch(
          "I agree to the collection and the processing of my sensitive data",
          agreeCheck,
          primaryColor,
          primaryColor.copy(alpha = 0.1f),
          lightGrayColor,
          grayColor,
          LabelTextColor,
          14.sp
      ) { checked ->
        coroutineScope.launch {
          changeDataCollection(context, checked, coroutineScope)
        }
      }
    }
  }

  private suspend fun changeDataCollection(
    context: Context,
    switchOn: Boolean,
    coroutineScope: CoroutineScope
  ) {
    // Logged before any dialog, so the event records the attempt even when consent or the server
    // call fails.
    Blaster.logEvent(
        "client_update_sensitive_status",
        "position", "setting_page",
        "status", if (switchOn) "1" else "0"
    )
    if (switchOn) {
      GDPRActivity.showConsentDialog(
          context,
          true,
          coroutineScope,
          {
            // Runs the network call on the IO dispatcher.
            val result =
                withContext(Dispatchers.IO) { userService.updateDataCollection(true).ext() }
            // A null result or a nonzero rc leaves agreeCheck, the store and the preferences
            // unchanged.
            if (result != null && result.rc == 0) {
              localStore.updateDataCollection(true)
              UserPref(context).putBoolean("data_collection", true)
              SyncJob.updateMandatoryJob(context)
              agreeCheck = true
              switchListener.invoke(true)
            }
          },
          {
            localStore.updateDataCollection(isAgreedSensitive)
          },
          true
      )
    } else {
      // Turning off takes two steps: this consent flow runs only after the user accepts the
      // warning dialog built below.
      val confirmListener = {
        GDPRActivity.showConsentDialog(
            context,
            false,
            coroutineScope,
            {
              val result =
                  withContext(Dispatchers.IO) { userService.updateDataCollection(false).ext() }
              if (result != null && result.rc == 0) {
                // Wipe the locally stored user data once collection is turned off
                val client = localClient
                // Local state is cleared before the flags are turned off, and the listener is told
                // last.
                client.database.clear()
                val appContext = client.context
                WorkManager.getInstance(appContext).cancelAllWorkByTag("noah.RegistrationJob")
                client.clearData(true)
                Swerve.reset()
                client.cache.clear()
                PopupManager.reset(appContext)
                SyncJob.updateMandatoryJob(context)
                agreeCheck = false
                UserPref(context.applicationContext, "user").putBoolean("data_collection", false)
                localStore.updateDataCollection(false)
                switchListener.invoke(false)
              }
            },
            {
              localStore.updateDataCollection(isAgreedSensitive)
            },
            true
        )
      }
      AlertDialog.Builder(context)
          .setMessage(R.string.data_collection_off_warning)
          .setPositiveButton(R.string.data_collection_on) { _, _ -> confirmListener() }
          .setNegativeButton(R.string.general_no) { dialog, _ -> dialog.dismiss() }
          .create()
          .apply {
            // Colors the positive button in the show listener, because AlertDialog.getButton
            // returns the button only once the dialog has been shown.
            setOnShowListener {
              val button = getButton(AlertDialog.BUTTON_POSITIVE)
              button.setTextColor(
                  MaterialColors.getColor(
                      button, R.attr.colorAccent
                  )
              )
            }
            show()
          }
    }
  }
}
