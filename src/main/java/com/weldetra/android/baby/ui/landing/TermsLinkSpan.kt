/*
 * A clickable span on the terms label in the non-GDPR layout of SignUpActivity, where one text
 * holds both links. A click logs the terms topic and opens Constant.TOS_URL through WebPageUtil
 * under the help_tos title.
 */
package com.weldetra.android.baby.ui.landing

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Constant
import com.weldetra.android.prime.utils.WebPageUtil
import com.weldetra.log.Blaster

class TermsLinkSpan(val activity: SignUpActivity) : ClickableSpan() {
    override fun onClick(view: View) {
        Blaster.logEvent("button_click_onboarding_privacy_policy_view_detail", "topic_type", "terms", "page_source", "onboarding_signup_page")
        WebPageUtil.openWebPage(activity, Constant.TOS_URL, activity.getString(R.string.help_tos))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This runs after super so that the link styling from the base span stays and only its
        // color changes to the accent color. If it ran first, super would overwrite the color.
        ds.color = ContextCompat.getColor(activity.appContext, R.color.colorAccent)
    }
}
