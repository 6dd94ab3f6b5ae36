/*
 * Shows a full-screen onboarding overlay that greets the current baby, shows its age and a picture
 * chosen by birth date, then asks for notification permission. The nested view model loads the
 * baby data once through injection, and the Compose content in onCreate only reads its state.
 * Continue either closes the page at once or leaves it open until onRequestPermissionsResult
 * closes it.
 */
package com.weldetra.android.baby.ui.newhome

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.AndroidViewModel
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.timeline.getBabyDate
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.utils.requestNotificationPermission
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import javax.inject.Inject

class OnboardingBabyPage : BaseActivity() {

    /**
     * Created by the viewModels delegate on first access, so the data loaded in its init survives
     * configuration changes instead of being reloaded.
     */
    private val viewModel: OnboardingBabyViewModel by viewModels()

    /**
     * Takes the Application so the default factory can build it; its three states are set only in
     * init, so the screen shows the baby as it was at creation.
     */
    class OnboardingBabyViewModel(app: Application) : AndroidViewModel(app) {
        // Filled by Injection.inject in init; being lateinit, reading it before that call throws,
        // so injection has to stay the first step.
        @Inject
        lateinit var babyInfoDataManager: BabyInfoDataManager

        val babyName = mutableStateOf("")
        val birthDate = mutableStateOf<SimpleDate?>(null)
        val dueDateParts = mutableStateOf<IntArray?>(null)

        init {
            Injection.inject(app, this)
            // Reads the value once rather than observing it; with no current baby the name falls
            // back to the literal text, the birth date stays null and ageParts receives null.
            val babyView = babyInfoDataManager.currentBabyView.value
            babyName.value = babyView?.firstName ?: "your baby"
            birthDate.value = babyView?.getBabyDate()
            // Only element 0 is read below: -1 switches the greeting to "coming", zero or more
            // shows the age title.
            dueDateParts.value = TimeUtil.ageParts(babyView?.getBabyDate(), SimpleDate.now())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the page fades in; each finish call below is paired with
        // the matching fade-out.
        overridePendingTransition(android.R.anim.fade_in, 0)
        super.onCreate(savedInstanceState)
        setContent {
            val textStyle =
                TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                )

            val titleStyle = TextStyle(
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
            )

            val context = LocalContext.current


            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                // With element 0 equal to -1 this reads "your baby is coming"; otherwise the
                // conditional adds nothing and the age title below completes the sentence.
                Text(
                    text = "${viewModel.babyName.value} is ${
                        if (viewModel.dueDateParts.value?.getOrNull(0) == -1) {
                            "coming"
                        } else {
                            ""
                        }
                    }",
                    style = textStyle,
                )
                // Elvis binds tighter than >=, so a null or empty array becomes -1 and hides the
                // age; parts starting with 0 or 3 show it.
                if (viewModel.dueDateParts.value?.getOrNull(0) ?: -1 >= 0) {
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = "${
                            TimeUtil.describeAge(
                                context,
                                viewModel.birthDate.value
                            )
                        } old",
                        style = titleStyle
                    )
                }

                // A missing birth date counts as today and so lands in the last branch below.
                val babyDate = viewModel.birthDate.value ?: SimpleDate.now()
                // A date 12 days ago is before now-10 and gives the infant image, 8 days ago
                // passes only the -6 check and gives toddler, and 3 days ago or later gives
                // preschool.
                val babyImage = when {
                    babyDate.date.isBefore(SimpleDate.now().plusDays(-10).date) ->
                        R.drawable.img_baby_onboarding_picture_infant
                    babyDate.date.isBefore(SimpleDate.now().plusDays(-6).date) ->
                        R.drawable.img_baby_onboarding_picture_toddler
                    else -> R.drawable.img_baby_onboarding_picture_preschool
                }
                Spacer(modifier = Modifier.height(24.dp))
                Image(
                    painter = painterResource(id = babyImage),
                    contentDescription = "baby pic"
                )
                Spacer(modifier = Modifier.height(32.dp))
                val contentStyle = textStyle.copy(textAlign = TextAlign.Center)
                Text(
                    text = "Glow baby will remind you of important\n" +
                            "milestones about ${viewModel.babyName.value}",
                    style = contentStyle
                )
                Spacer(modifier = Modifier.height(16.dp))

                // The composition context is the activity this content is set on, which is what
                // makes the Activity cast in onClick hold.
                BabyButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Continue",
                    onClick = {
                        Blaster.logEventWithParam("button_click_onboarding_notification_reminder",
                            "button_type", "yes")
                        if (requestNotificationPermission(context as Activity, true)) {
                            // A true return logs the dialog impression and keeps the page open for
                            // the result callback.
                            Blaster.logEventWithParam("page_impression_notification_permission_dialog",
                                "source", "onboarding")
                        } else {
                            // A false return awaits no callback, so the page closes here.
                            finish()
                            overridePendingTransition(0, android.R.anim.fade_out)
                        }
                    }
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Result of the notification permission request
        if (requestCode == 7001) {
            // An empty grantResults array yields null and counts as declined.
            val isAccepted = grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
            Blaster.logEventWithParams("button_click_notification_permission_dialog",
                "button_type", if (isAccepted) "yes" else "no",
                "source", "onboarding"
            )
            // Any result for this request code closes the page, granted or not.
            finish()
            overridePendingTransition(0, android.R.anim.fade_out)
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the permission dialog, so one visit can
        // log several impressions.
        Blaster.logEvent("page_impression_onboarding_notification_reminder", null)
        // Written on each resume, before the user taps Continue.
        LocalPrefs(this).putBoolean("show_onboarding_baby", true)
    }
}
