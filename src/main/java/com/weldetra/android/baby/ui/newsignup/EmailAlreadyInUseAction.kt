/*
 * A two-argument callable bound to a NewSignUpActivity. invoke takes a page source string and a
 * string resource id for the message. It shows a cancelable dialog with sign-in and try-again
 * buttons, then logs an impression event with a page_source map.
 */
package com.weldetra.android.baby.ui.newsignup

import androidx.appcompat.app.AlertDialog
import com.weldetra.android.baby.R
import kotlin.jvm.internal.FunctionReferenceImpl
import app.signup.dialogs.SignUpDialogClickListener

/**
 * Reference to handleEmailAlreadyInUse(String, Int): shows the "email already in use" dialog
 * and tracks its impression.
 **/
class EmailAlreadyInUseAction(activity: NewSignUpActivity) :
  FunctionReferenceImpl(2, activity, NewSignUpActivity::class.java, "handleEmailAlreadyInUse", "handleEmailAlreadyInUse(Ljava/lang/String;I)V", 0),
  Function2<Any?, Any?, Any?> {
  override operator fun invoke(p1: Any?, p2: Any?): Any? {
    val pageSource = p1 as String
    // The second argument arrives boxed as Any?, so it is read as Number before toInt; any other
    // type throws ClassCastException here.
    val message = (p2 as Number).toInt()
    val page = this.receiver as NewSignUpActivity
    // One map instance is shared by both button listeners and the impression event, so all three
    // report the same page_source.
    val pageMap = linkedMapOf("page_source" to pageSource)
    val builder = AlertDialog.Builder(page)
      .setMessage(message)
      .setCancelable(true)
      .setPositiveButton(
        R.string.signup_email_already_in_use_sign_in_button, SignUpDialogClickListener(pageMap, page, 0))
      .setNegativeButton(
        R.string.signup_email_already_in_use_try_again_button, SignUpDialogClickListener(pageMap, page, 1))
    builder.create().show()

    page.trackEventWithExtras("page_impression_onboarding_email_existing", pageMap)
    return Unit
  }
}
