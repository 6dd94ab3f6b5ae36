/*
 * A clickable text span that logs an analytics event and then shows an alert dialog explaining
 * multi-factor authentication. SignUpActivity puts it on a phrase in its MFA notice.
 */
package com.weldetra.android.baby.ui.landing

import android.text.style.ClickableSpan
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.weldetra.android.baby.R
import com.weldetra.log.Blaster

class MfaInfoClickableSpan(val activity: SignUpActivity) : ClickableSpan() {
    override fun onClick(view: View) {
        Blaster.logEvent("button_click_onboarding_privacy_policy_view_detail", "topic_type", "mfa", "page_source", "onboarding_signup_page")
        AlertDialog.Builder(activity).setTitle(R.string.what_is_mfa).setMessage(R.string.what_is_mfa_content).create().show()
    }
}
