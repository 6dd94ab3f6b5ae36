/*
 * Opens the screen for an incoming chat request: it injects its services, prepares a progress
 * dialog and reads the request's Relation from the starting intent.
 */
package com.weldetra.android.blurr.chat.ui.request

import android.app.ProgressDialog
import android.os.Bundle
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity
import com.weldetra.android.chat.ChatManager
import com.weldetra.android.chat.data.Relation
import com.weldetra.android.prime.community.rest.GroupService
import com.weldetra.android.prime.user.UserInfo
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Screen of a chat request that came in; started with the request's "room" extra (a Relation). */
class RequestInActivity : BlurrBaseActivity() {
  @Inject lateinit var userInfo: UserInfo
  @Inject lateinit var groupService: GroupService
  @Inject lateinit var chatManager: ChatManager
  lateinit var progressDialog: ProgressDialog
  var room: Relation? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, as dagger.android asks of activities.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    showHomeUpButton()
    progressDialog = ProgressDialog(this)
    // A non-cancelable dialog stays up until code dismisses it.
    progressDialog.setCancelable(false)
    // room stays null when the intent has no room extra.
    room = intent.getSerializableExtra("room") as Relation?
  }
}
