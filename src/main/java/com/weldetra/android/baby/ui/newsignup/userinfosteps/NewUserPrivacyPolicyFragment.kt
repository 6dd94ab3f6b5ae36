/*
 * Shows the terms and privacy consent checkboxes plus a "Multi-factor Authentication" explainer.
 * The next button stays unclickable until the required boxes are checked, and then it posts
 * SignUpDoNextEvent with an empty string. isInGDPRCountry, set in onViewCreated, chooses the
 * consent text and whether the second checkbox is shown and required; updateNextButtonState reads
 * the same flag. Links in the consent text go through linkClickMaker, which logs a topic event and
 * opens the URL. The MFA span logs an event and opens a dialog.
 */
package com.weldetra.android.baby.ui.newsignup.userinfosteps

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.SignUpDoNextEvent
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.util.LinkClickMaker
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import kotlinx.android.synthetic.main.new_user_privacy_policy_fragment.*

class NewUserPrivacyPolicyFragment : BaseFragment() {
  // Stays false until onViewCreated asks GDPRActivity.
  private var isInGDPRCountry = false

  // Sent as page_source in every click event, and it is not changed here.
  private var pageSource = "onboarding_privacy_page"

  private lateinit var onboardingUserPrefs: OnboardingUserPrefs

  private val linkClickMaker = object : LinkClickMaker() {
    override fun onLinkClicked(url: String) {
      // Matching is by substring, and "privacy" is checked first. A URL containing both words logs
      // privacy_policy. A URL containing neither logs nothing but still opens.
      if (url.contains("privacy")) {
        onboardingUserPrefs.trackEvent(
            "button_click_onboarding_privacy_policy_view_detail",
            mapOf("page_source" to pageSource, "topic_type" to "privacy_policy"),
            -1
        )
      } else if (url.contains("tos")) {
        onboardingUserPrefs.trackEvent(
            "button_click_onboarding_privacy_policy_view_detail",
            mapOf("page_source" to pageSource, "topic_type" to "terms"),
            -1
        )
      }
      // Opened for every URL, whether or not it matched a topic.
      startActivity(LinkDispatcher.createIntent(requireContext(), Uri.parse(url), true))
    }
  }

  // Runs whenever either checkbox changes state.
  fun updateNextButtonState() {
    val isCheckBoxChecked = gdprCheckBox.isChecked

    // Only enable next button in both cases:
    // don't display gdpr permission or display but accept permission
    val nextCheckBoxCheck =
      !isInGDPRCountry || gdprCheckBox1.isChecked

    val enableNextButton = isCheckBoxChecked && nextCheckBoxCheck
    // The button is blocked through isClickable rather than isEnabled, and its background is
    // swapped to show the state.
    nextButton.isClickable = enableNextButton
    nextButton.setBackgroundResource(
        if (enableNextButton) R.drawable.bg_button_purple_corner_4dp
        else R.drawable.bg_button_purple_disable_corner_4dp
    )
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Created here so the link handlers and onResume can use it.
    this.onboardingUserPrefs = OnboardingUserPrefs(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return layoutInflater
        .inflate(R.layout.new_user_privacy_policy_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()
    onboardingUserPrefs.trackEvent("page_impression_onboarding_privacy_policy", HashMap(), -1)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Must run before the text choice and the visibility settings that depend on it.
    isInGDPRCountry = GDPRActivity.isGdprCountry(requireActivity())

    val tosAndPrivacyString = if (isInGDPRCountry) {
      getString(R.string.sign_up_terms_and_policy_1)
    } else {
      getString(R.string.sign_up_terms_and_policy_new)
    }
    gdprText.text = tosAndPrivacyString
    // The text is set first, then makeLinksClickable receives the same string.
    linkClickMaker.makeLinksClickable(
        gdprText,
        tosAndPrivacyString
    )

    val nonGdprTosAndPrivacyString = getString(R.string.sign_up_terms_and_policy_2)
    gdprText1.text = nonGdprTosAndPrivacyString
    linkClickMaker.makeLinksClickable(
        gdprText1,
        nonGdprTosAndPrivacyString
    )
    gdprText.movementMethod = LinkMovementMethod.getInstance()
    // INVISIBLE keeps the hidden checkbox's space in the layout.
    gdprCheckBox1.visibility = if (isInGDPRCountry) View.VISIBLE else View.INVISIBLE
    gdprText1.visibility = if (isInGDPRCountry) View.VISIBLE else View.INVISIBLE

    gdprCheckBox.setOnCheckedChangeListener { _, _ -> updateNextButtonState() }
    gdprCheckBox1.setOnCheckedChangeListener { _, _ -> updateNextButtonState() }

    val what_is_mfa = getString(R.string.sign_up_turn_on_mfa)
    // Only the "Multi-factor Authentication" phrase inside the string is made clickable.
    goMFALink.text = SpannableString(what_is_mfa).apply {
      setSpan(
          object : ClickableSpan() {
            override fun onClick(widget: View) {
              onboardingUserPrefs.trackEvent(
                  "button_click_onboarding_privacy_policy_view_detail",
                  mapOf("page_source" to pageSource, "topic_type" to "mfa"),
                  -1
              )
              // The dialog is built with a title and message only.
              AlertDialog.Builder(activity)
                  .setTitle(R.string.what_is_mfa)
                  .setMessage(R.string.what_is_mfa_content)
                  .create()
                  .show()
            }
          },
          what_is_mfa.indexOf("Multi-factor Authentication"),
          what_is_mfa.indexOf("Multi-factor Authentication") + 27, // 27 = "Multi-factor Authentication".length
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    // LinkMovementMethod is what lets the ClickableSpan receive taps.
    goMFALink.movementMethod = LinkMovementMethod.getInstance()

    nextButton.setOnClickListener {
      Train.getInstance().bus.post(SignUpDoNextEvent(""))
    }
    // Starts unclickable, and only a checkbox change re-evaluates it.
    nextButton.isClickable = false
  }
}
