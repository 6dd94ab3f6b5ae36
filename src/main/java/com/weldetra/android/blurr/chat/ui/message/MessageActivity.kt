/*
 * Shows one chat conversation with another user. It resolves the room and its target user, checks
 * whether chatting is allowed, streams the room's messages into a list, and wires a composer for
 * text and photo messages. onCreate either takes a room passed in the intent and calls init() at
 * once, or loads the room by id behind a progress dialog and calls init() from the load result.
 * The composer starts disabled, and only the availability check enables it. The options menu
 * deletes, reports or blocks the target user, and activity results pass picked photos to the
 * composer for upload.
 */
package com.weldetra.android.blurr.chat.ui.message

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.weldetra.android.baby.R
import com.weldetra.android.blurr.chat.rest.ChatService
import com.weldetra.android.blurr.chat.rest.ConversationsResponse
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity
import com.weldetra.android.blurr.chat.ui.operator.BlockUserSender
import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback
import com.weldetra.android.blurr.chat.ui.operator.ReportUserSender
import com.weldetra.android.chat.ChatManager
import com.weldetra.android.chat.data.Relation
import com.weldetra.android.chat.data.Room
import com.weldetra.android.chat.data.User
import com.weldetra.android.prime.community.rest.GroupService
import com.weldetra.android.prime.sticker.PackPickerView
import com.weldetra.android.prime.user.AccountMissingHandler
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.utils.NotificationHelper
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import dagger.android.AndroidInjection

import javax.inject.Inject

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

open class MessageActivity() : BlurrBaseActivity() {

    @Inject
    lateinit var chatService: ChatService

    @Inject
    lateinit var groupService: GroupService

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var accountMissingHandler: AccountMissingHandler

    @Inject
    lateinit var photoStore: PhotoStore

    @Inject
    lateinit var notificationHelper: NotificationHelper

    // UI references.
    private var loadingLayout: FrameLayout? = null
    /**
     * Shown when the availability check or the room load fails; hidden at creation and after a
     * successful availability check.
     */
    private var errorLockView: TextView? = null
    /**
     * onDestroy dismisses it without a check, which relies on onCreate having assigned it early.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Assigned near the end of onCreate, after init() may already have run in the room-extra
     * branch; init's availability callbacks use it and rely on arriving later through the main
     * thread.
     */
    private lateinit var composer: BlurrMessageComposer
    /**
     * Set only when the intent carries a serialized room; otherwise the room is loaded by id.
     */
    private var room: Relation? = null
    /**
     * init() and the report and block menu items dereference it with !!, while the delete item
     * handles null by closing the screen.
     */
    private var targetUser: User? = null
    /**
     * Comes from the room extra or the "room_id" extra; used to observe messages, by the composer
     * and to delete the room.
     */
    private var roomId: String? = null
    private lateinit var messagesAdapter: BlurrMessagesAdapter
    private lateinit var notificationChecker: NotificationHelper.NotificationChecker

    /**
     * Runs once the target user is known. It starts the chat-availability check, sets the title,
     * builds the message list, subscribes to the room's messages and logs a page impression. It
     * dereferences targetUser with !!, so it needs a non-null target user.
     */
    private fun init() {
        val rawUidLong = targetUser!!.rawUidLong
        // The check runs on the io scheduler and reports on the main thread; any emitted response
        // unlocks the screen and any error locks it, and the response content is not read.
        val observable: Observable<ConversationsResponse> = baseChatService.checkChatAvailability(rawUidLong)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // This check is bound to the STOP lifecycle event, while the message stream below is bound
        // to DESTROY.
        BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.STOP, observable)
            .subscribe({
                loadingLayout!!.visibility = View.GONE
                errorLockView!!.visibility = View.GONE
                composer.isEnabled = true
            }, {
                // On failure the loading layout stays over the list together with the error text.
                loadingLayout!!.visibility = View.VISIBLE
                errorLockView!!.visibility = View.VISIBLE
                // If user cannot message,
                // Set the composer component be disabled
                composer.isEnabled = false
            })

        setTitle(targetUser!!.firstName)

        targetUser!!.entityId

        // A new Picasso instance is built on every init() call and handed to the adapter.
        val picasso = Picasso.Builder(this).build()

        // Create the adapter for the message rows
        messagesAdapter = BlurrMessagesAdapter(this,
            chatService, chatManager,
            picasso, userInfo, accountMissingHandler)

        val mMessagesView = findViewById<BlurrMessagesRecyclerView>(R.id.messages_list)
        mMessagesView.attachAdapter(messagesAdapter)

        // Each emission is treated as the room's full message list, not a delta: onNext replaces
        // the adapter contents.
        val messagesObservable = chatManager.observeMessages(roomId)

        BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, messagesObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Any>() {

                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(t: Any) {
                    @Suppress("UNCHECKED_CAST")
                    val messages = t as List<Nothing>
                    // An empty emission is ignored, so the list keeps its previous messages and
                    // nothing is marked as read; for example, emissions of 3 messages and then 0
                    // leave 3 on screen.
                    if (!messages.isEmpty()) {
                        val adapterMessages = messagesAdapter.messages
                        adapterMessages.clear()
                        adapterMessages.addAll(messages)
                        messagesAdapter.notifyDataSetChanged()

                        // The optional append listener is called after notifyDataSetChanged, so it
                        // sees the new items.
                        messagesAdapter.appendListener?.onMessageAppend()

                        // Messages are marked as read by the target user's entityId, not by
                        // roomId, after every non-empty update.
                        chatManager.markAsRead(targetUser!!.entityId)
                    }
                }
            })

        Blaster.logEvent("page_impression_forum_conversation",
            ImmutableMap.of("tgt_user_id", targetUser!!.rawUid.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.blurr_chat_msg_activity)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        showHomeUpButton()

        loadingLayout = findViewById(R.id.msg_loading)
        // The loading layout starts visible and the error text hidden; only the availability check
        // or a failed room load changes them.
        loadingLayout!!.visibility = View.VISIBLE
        errorLockView = findViewById(R.id.err_lock)
        errorLockView!!.visibility = View.GONE

        // Built for both entry modes but shown only in the branch that loads the room by id.
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.chat_common_init_messenger))
        progressDialog.isIndeterminate = false
        progressDialog.setCancelable(false)

        // There are two entry modes: a serialized Relation under "room", or a room id under
        // "room_id" that must be loaded first.
        room = intent.getSerializableExtra("room") as Relation?
        if (null != room) {
            roomId = room?.roomId
            targetUser = chatManager.getUser(room!!.targetUserId)
            // When the chat manager has no user for the room's target id, the case is recorded to
            // Crashlytics and the serialized "target_user" extra is used instead; init() still
            // needs the result to be non-null.
            if (targetUser == null) {
                val targetUserId = room!!.targetUserId
                val errUid = if (TextUtils.isEmpty(targetUserId)) {
                    "targetUser MUST NOT be null. Target user id is empty."
                } else {
                    "targetUser MUST NOT be null. Target user id is $targetUserId"
                }
                FirebaseCrashlytics.getInstance().recordException(Throwable(errUid))

                targetUser = intent.getSerializableExtra("target_user") as User?
            }
            // init() runs synchronously here, before the composer below is wired.
            init()
        } else {
            roomId = intent.getStringExtra("room_id")
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
            // No scheduler is set on this chain, so its callbacks run on whatever thread the
            // observable from loadRoom emits on.
            chatManager.loadRoom(roomId)
                .subscribe(object : Subscriber<Any>() {
                    // onNext also hides the dialog, so this isShowing check covers a load that
                    // completes without emitting a room.
                    override fun onCompleted() {
                        if (progressDialog.isShowing) {
                            progressDialog.hide()
                        }
                    }

                    // A failed load shows the error text but never calls init(), so the list stays
                    // empty and the composer stays disabled.
                    override fun onError(e: Throwable) {
                        progressDialog.hide()
                        Timber.e(e, "#MsgAct load room failed")
                        errorLockView!!.visibility = View.VISIBLE
                    }

                    override fun onNext(t: Any) {
                        // Every emitted room resets targetUser and runs init() again; roomId keeps
                        // the intent's value, and unlike the room-extra branch there is no
                        // fallback to "target_user".
                        val room = t as Room
                        progressDialog.hide()
                        targetUser = chatManager.getUser(room.targetUserId)

                        init()
                    }
                })
        }

        // This wiring runs after the branch above, so composer.roomId gets whatever roomId holds
        // at this point: the room's id, or the intent's room_id while the load is pending.
        val progressBar = findViewById<View>(R.id.uploadImageProgressBar)
        val composer = findViewById<BlurrMessageComposer>(R.id.message_composer)
        // Inflates the composer's own layout into it, which provides the send, edittext,
        // attachment, emoji and pack picker views looked up below.
        LayoutInflater.from(composer.context).inflate(R.layout.blurr_msg_composer, composer)
        composer.roomId = roomId
        composer.photoStore = photoStore
        composer.chatService = chatService
        composer.progressBar = progressBar
        // targetUid is fixed at 0, and sendText also receives 0L, whatever the target user is.
        composer.targetUid = 0L
        composer.sendButton = composer.findViewById<ImageView>(R.id.send)
        // The send button stays hidden until the text is non-empty; the watcher toggles it after
        // every edit, for example hiding it again once the last character is deleted.
        composer.sendButton.visibility = View.GONE
        composer.sendButton.setOnClickListener { composer.sendText(0L) }
        composer.editText = composer.findViewById<EditText>(R.id.edittext)
        composer.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                composer.sendButton.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            }
        })
        composer.attachmentButton = composer.findViewById<ImageView>(R.id.attachment)
        composer.attachmentButton.setOnClickListener { composer.onAttachmentClick() }
        composer.emojiButton = composer.findViewById<ImageView>(R.id.emoji)
        composer.packPicker = composer.findViewById<PackPickerView>(R.id.pack_picker)
        composer.packPicker.visibility = View.GONE
        // The emoji button only toggles the pack picker between VISIBLE and GONE.
        composer.emojiButton.setOnClickListener {
            composer.packPicker.visibility =
                if (composer.packPicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // The field is what init's callbacks and onActivityResult use; until this line only the
        // local composer is wired.
        this.composer = composer
        // Stays disabled until the availability check in init() emits a response.
        composer.isEnabled = false

        // Returns true, false and true whatever the arguments; it sits in
        // notificationHelper.listeners only between onResume and onPause.
        val notificationChecker = object : NotificationHelper.NotificationChecker {

            fun shouldCancelOrder(): Boolean = true

            fun shouldCreate(roomId: String?): Boolean = false

            fun shouldRemove(channelName: String?): Boolean = true
        }

        this.notificationChecker = notificationChecker
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.blurr_msg, menu)
        return true
    }

    /**
     * Dismissing the dialog here keeps its window from outliving the activity.
     */
    override fun onDestroy() {
        progressDialog.dismiss()
        super.onDestroy()
    }

    /**
     * Handles the home, delete, report and block items but returns false in every case; home calls
     * onBackPressed and then matches none of the later checks.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        if (item.itemId == R.id.menu_delete_contact) {
            Blaster.logEvent("button_click_forum_click_conversation_delete_user", null)
            // With no target user there is nothing to confirm: a toast is posted, closeRequested
            // is set and the screen finishes.
            if (null == targetUser) {
                postPairOnUiThread(R.string.chat_msg_toast_contact_deleted, 0)
                closeRequested = true
                finish()
            } else {
                val name = targetUser!!.fullName
                val builder = AlertDialog.Builder(this)
                // The room is deleted by roomId and the screen finished only after the user
                // confirms in this dialog.
                builder.setMessage(getString(R.string.chat_msg_dlg_msg_delete_contact, name))
                    .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.chat_common_delete) { _, _ ->
                        chatManager.deleteRoom(roomId)
                        finish()
                    }
                    .create().show()
            }
        } else if (item.itemId == R.id.menu_report_contact) {
            // Reporting goes through baseChatService, while blocking below uses groupService.
            val sender = ReportUserSender()
            val service = baseChatService
            val rawUidLong = targetUser!!.rawUidLong
            sender.activity = this
            sender.chatService = service
            sender.targetUid = rawUidLong
            val callback = object : OperatorCallback() {
                override fun onSuccess() {
                    // The success toast appears only if the activity is still resumed when the
                    // callback arrives; errors reach handleError either way.
                    if (resumed) {
                        postPairOnUiThread(R.string.blurr_report_user_done, 0)
                    }
                }

                override fun onError(e: Throwable?) {
                    handleError("#MsgAct report user", e)
                }
            }
            Blaster.logEvent("button_click_forum_click_conversation_report_user",
                ImmutableMap.of("tgt_user_id", "" + sender.targetUid))
            // The tapped reason's text, taken by index from this same array, is what gets
            // reported.
            val reasons = sender.activity.resources.getStringArray(R.array.blurr_report_user_reason)
            AlertDialog.Builder(sender.activity).setTitle(R.string.blurr_report_user_dlg_title)
                .setItems(reasons) { _, which -> sender.report(reasons[which], callback) }
                .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
                .create().show()
        } else if (item.itemId == R.id.menu_block_contact) {
            val sender = BlockUserSender()
            val service = groupService
            // Like report, this dereferences targetUser with !!, so both items need a resolved
            // target user.
            val rawUidLong = targetUser!!.rawUidLong
            sender.activity = this
            sender.groupService = service
            sender.targetUid = rawUidLong
            val fullName = targetUser!!.fullName
            val callback = object : OperatorCallback() {
                override fun onSuccess() {
                    if (resumed) {
                        postPairOnUiThread(R.string.blurr_block_user_done, 0)
                    }
                }

                override fun onError(e: Throwable?) {
                    handleError("#MsgAct block user", e)
                }
            }
            Blaster.logEvent("button_click_forum_click_conversation_block_user",
                ImmutableMap.of("tgt_user_id", "" + sender.targetUid))
            // The block is sent only from the positive button of this dialog, which shows the
            // user's full name.
            androidx.appcompat.app.AlertDialog.Builder(sender.activity)
                .setTitle(R.string.community_block_dialog_title)
                .setMessage(sender.activity.getString(R.string.community_block_dialog_content, fullName))
                .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.normal_ok) { _, _ -> sender.block(callback) }
                .create().show()
        }
        return false
    }

    /**
     * Only a RESULT_OK result whose data carries a photo_uri and a photo_src of 301 or 302 starts
     * an upload; any other case only logs or does nothing, and super is called at the end every
     * time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val composer = this.composer
        Timber.d("onActivityResult reqCode:%d resultCode:%d", requestCode, resultCode)
        // Any result code other than Activity.RESULT_OK is treated as a cancelled pick.
        if (Activity.RESULT_OK != resultCode) {
            Timber.d("#MsgCps result NOT OK; image choose cancelled")
        } else if (data != null) {
            if (data.getParcelableExtra<Uri>("photo_uri") != null) {
                // photo_src 302 (camera) and 301 (file) both upload the photo and send it.
                val photoSrc = data.getIntExtra("photo_src", -1)
                if (photoSrc == 302 || photoSrc == 301) {
                    val uri = data.getParcelableExtra<Uri>("photo_uri")
                    Timber.d(if (photoSrc == 302) "sendImageFromCamera uri:%s" else "sendImageFromFile uri:%s", uri.toString())
                    // Nothing in this method re-enables the attachment button or hides the
                    // progress bar; the chain ends in composer.onImageSent or
                    // composer.onImageSendFailed.
                    composer.attachmentButton.isEnabled = false
                    composer.progressBar.visibility = View.VISIBLE
                    // photoStore.smush receives the uri and 1280 on the io scheduler, each result
                    // is uploaded through composer.uploadImage, and RXUtils.ioToMainThread wraps
                    // the chain before it is subscribed.
                    val observable = composer.photoStore.smush(uri, 1280).subscribeOn(Schedulers.io())
                        .flatMap { photo -> composer.uploadImage(photo) }
                    @Suppress("UNCHECKED_CAST")
                    (RXUtils.ioToMainThread<Any>().call(observable) as Observable<Any>)
                        .subscribe({ composer.onImageSent(it) }, { composer.onImageSendFailed(it) })
                    // Logged with photos set to 1 right after subscribing, before the upload
                    // finishes.
                    Blaster.logEvent("button_click_forum_click_conversation_msg_send",
                        ImmutableMap.of("tgt_user_id", "" + composer.targetUid, "photos", "1"))
                }
            }
        } else {
            Timber.d("#MsgCps no data; image choose cancelled")
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val composer = this.composer
        if (requestCode == BlurrMessageComposer.REQUEST_GALLERY_PERMISSION) {
            // An empty grantResults array counts as denied.
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("#MsgCps Gallery permission granted")
                if ((composer.context as Activity?) != null) {
                    composer.openGallery()
                }
            } else {
                Timber.d("#MsgCps Gallery permission denied")
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        super.onPause()
        // Removes the checker so it stays registered only while the screen is resumed.
        this.notificationHelper.listeners.remove(this.notificationChecker)
    }

    override fun onResume() {
        super.onResume()

        // Checks and adds while holding the notificationHelper lock; the contains check keeps
        // repeated resumes from adding the checker twice.
        synchronized(this.notificationHelper) {
            if (!notificationHelper.listeners.contains(this.notificationChecker)) {
                this.notificationHelper.listeners.add(this.notificationChecker)
            }
        }
    }
}
