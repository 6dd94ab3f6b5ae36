package com.weldetra.android.baby.ui.landing

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewpager2.widget.ViewPager2
import com.weldetra.android.baby.R

/**
 * First screen for a user without an account: the welcome slides, then sign-up or log-in. Sign-up
 * asks for the privacy terms first and starts the boarding flow only once they are accepted.
 */
class WelcomeActivity : BoardingActivity() {

  @javax.inject.Inject
  lateinit var localClient: com.weldetra.android.baby.logic.LocalClient

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_welcome)
    findViewById<ViewPager2>(R.id.welcome_pager).adapter = WelcomeSlideAdapter()
    findViewById<View>(R.id.welcome_sign_up_button).setOnClickListener {
      conductor.startFlow(BoardingConductor.Type.SIGN_UP_USER_INFO)
      askPrivacy { conductor.moveToNextTask(this) }
    }
    findViewById<View>(R.id.welcome_google_button).setOnClickListener {
      askPrivacy { launchOneTapSignup() }
    }
    findViewById<View>(R.id.welcome_log_in_button).setOnClickListener {
      startActivity(SignInActivity.createIntent(this, null))
    }
  }

  /**
   * Shows the privacy sheet over the screen and runs onAccepted when the user agrees.
   */
  private fun askPrivacy(onAccepted: () -> Unit) {
    val container = findViewById<ViewGroup>(R.id.welcome_root)
    val composeView = ComposeView(this)
    val onDismiss = CheckPrivacyCallback(this) { accepted -> if (accepted) onAccepted() }
    val content = PrivacyBottomSheetContent(true, container, composeView, onDismiss)
    composeView.setContent { content() }
    container.addView(composeView)
  }
}
