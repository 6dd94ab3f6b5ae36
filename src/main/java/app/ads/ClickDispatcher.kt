/*
 * A single click listener whose integer kind picks one of eleven actions: reporting an ad click,
 * tracking a native ad click, opening a log screen from the add-log menu, changing the account
 * email, toggling report options, selecting a selector item, opening a chat room, copying purchase
 * info, opening a meditation pack, starting inline video playback, or expanding a feed video. Each
 * branch casts target, data and extra to the types that branch expects, so the creator must pair
 * kind with matching objects, or the click throws ClassCastException. The listener keeps no state
 * of its own; every change lands on the cast objects.
 */
package app.ads

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.nativo.NativoAdsManager
import com.weldetra.android.ads.nativo.SampleNtvSectionAdapter
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.MedicineActivity
import com.weldetra.android.baby.ui.dailyLog.NoteActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.widget.HorizontalSelector
import com.weldetra.android.baby.util.EmailAddressUtil
import com.weldetra.android.blurr.chat.ui.conversation.RoomAdapter
import com.weldetra.android.blurr.chat.ui.message.MessageActivity
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity
import com.weldetra.android.chat.data.Relation
import com.weldetra.android.chat.data.User
import com.weldetra.android.freeway.premium.DebugPremiumStatus
import com.weldetra.android.meditation.MeditationCard
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ads.PlayerControllerV2
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videoeditor.pickchannel.SampleVideoAdapter
import com.weldetra.android.video.videolist.VideoFeedItemHolder
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableMap
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Shared click listener; [kind] selects the action and [target], [data] and [extra]
 * carry the values that action works on.
 */
class ClickDispatcher(
    val target: Any?,
    val data: Any?,
    val kind: Int,
    val extra: Any?
) : View.OnClickListener {

    /**
     * Kinds 0 and 1 force-unwrap view and the fallback branch casts it to ImageView, so for those
     * kinds a null view, or one of another type, throws at click time.
     */
    override fun onClick(view: View?) {
        // Any kind outside 0 to 9, including negative values, falls through to the final branch,
        // the video expand toggle.
        when (kind) {
            // Kind 0 expects the ads view holder as target, the ads view as data and the ad unit
            // id string as extra.
            0 -> (target as DFPAdsViewImpl.AdsViewHolder).let { viewHolder ->
                (data as DFPAdsViewImpl).let { adsView ->
                    val adUnitId = extra as String
                    // The click is forwarded only when the holder has a placeholder, and the
                    // placeholder's context is passed rather than the clicked view's. With no
                    // placeholder the click does nothing.
                    viewHolder.placeholderView?.let { placeholder ->
                        adsView.onAdClick(placeholder.context, adUnitId, view!!)
                    }
                }
            }
            // Kind 1 tracks the native ad click only when the target context is an Activity. Other
            // contexts skip tracking silently, but the cast of data still runs first and can still
            // throw.
            1 -> (target as Context).let {  context ->
                (data as SampleNtvSectionAdapter).let {  sectionAdapter ->
                    (context as? Activity)?.let { activity ->
                        NativoAdsManager.trackClick(activity, view!!,
                            sectionAdapter.section, "ntvAds",
                            extra as GlowNtvBaseInterface)
                    }
                }
            }
            // Kind 2 handles an item tapped in the add-log menu. The order is fixed: log
            // analytics, hide the view passed as extra, clear the item's new flag, then navigate.
            2 -> {
                val addLogMenuActivity = target as AddLogMenuActivity
                val cardType = data as TMLCardLogType
                // The label is resolved from the card type's string resource in the current
                // locale. The page_source value comes from the intent that launched the menu and
                // is null when that intent has no such extra.
                Blaster.logEventWithParams("button_click_home_log_button_item", "log_item", addLogMenuActivity.getString(cardType.labelRes), "page_source", addLogMenuActivity.intent.getStringExtra("page_source"))
                (extra as View).visibility = View.GONE
                val prefs = addLogMenuActivity.localPrefs
                // Only SOLIDS, TEETHING and ACTIVITY have a "fab.new.*" preference. Writing false
                // records that the item was opened; every other type leaves preferences untouched.
                when(cardType) {
                    TMLCardLogType.SOLIDS -> prefs.putBoolean("fab.new.solid", false)
                    TMLCardLogType.TEETHING -> prefs.putBoolean("fab.new.teething", false)
                    TMLCardLogType.ACTIVITY -> prefs.putBoolean("fab.new.activity", false)
                    else -> { }
                }

                // Each navigating branch starts its screen with "home_log_button" as the page
                // source and then finishes the menu, so Back skips the menu. Types not listed do
                // nothing here, so the menu stays open even though the event was logged and the
                // view hidden.
                when(cardType) {
                    TMLCardLogType.FEED_BOTTLE_BREAST -> {
                        addLogMenuActivity.startActivity(FeedingLogActivity.createIntent(
                            addLogMenuActivity, "home_log_button", addLogMenuActivity.babyId))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.PUMPING -> {
                        addLogMenuActivity.startActivity(PumpLogActivity.createNormalIntent(
                            addLogMenuActivity, "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.DIAPER -> {
                        addLogMenuActivity.startActivity(
                            DiaperLogActivity.createIntent(addLogMenuActivity, null,
                                "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.TEETHING -> {
                        addLogMenuActivity.startActivity(
                            TeethingLogActivity.createIntent(addLogMenuActivity, "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.ACTIVITY -> {
                        addLogMenuActivity.startActivity(
                            ActTrackerActivity.createTummyIntent(addLogMenuActivity, "home_log_button", addLogMenuActivity.babyId))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.SLEEP -> {
                        addLogMenuActivity.startActivity(
                            SleepingLogActivity.createIntentForBaby(addLogMenuActivity, "home_log_button", addLogMenuActivity.babyId))
                        addLogMenuActivity.finish()
                    }
                    // Solids has no screen of its own; it opens the feeding screen on tab index 2
                    // for the current baby.
                    TMLCardLogType.SOLIDS -> {
                        addLogMenuActivity.startActivity(
                            FeedingLogActivity.createIntentWithTab(addLogMenuActivity, "home_log_button", 2, addLogMenuActivity.babyId))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.MEDICATION -> {
                        // Medication, symptoms and note build their intents directly and pass the
                        // page source under the fully qualified extra key, instead of going
                        // through a factory method.
                        addLogMenuActivity.startActivity(Intent(addLogMenuActivity, MedicineActivity::class.java).putExtra("com.weldetra.android.baby.page_source", "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.SYMPTOMS -> {
                        addLogMenuActivity.startActivity(Intent(addLogMenuActivity, SymptomsActivity::class.java).putExtra("com.weldetra.android.baby.page_source", "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.TEMPERATURE -> {
                        addLogMenuActivity.startActivity(
                            TemperatureActivity.createIntent(addLogMenuActivity, "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.MOMENT -> {
                        addLogMenuActivity.startActivity(
                            MomentCreationActivity.createIntent(addLogMenuActivity, "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    // Growth starts no screen here. It returns RESULT_OK to the caller and closes
                    // the menu before finishing.
                    TMLCardLogType.GROWTH -> {
                        addLogMenuActivity.setResult(Activity.RESULT_OK)
                        addLogMenuActivity.closeMenu()
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.NOTE -> {
                        addLogMenuActivity.startActivity(Intent(addLogMenuActivity, NoteActivity::class.java).putExtra("com.weldetra.android.baby.page_source", "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    TMLCardLogType.MILESTONE -> {
                        addLogMenuActivity.startActivity(
                            MilestoneActivity.newIntent(addLogMenuActivity, -1, 0, false, "home_log_button"))
                        addLogMenuActivity.finish()
                    }
                    else -> {
                        // Do Nothing
                    }
                }
            }
            // Kind 3 applies an email change from two text fields. Both pending values are stored
            // on the activity before validation, so they persist even when the email is rejected.
            3 -> (target as AccountSettingsActivity).let {  activity ->
                (data as EditText).let {  emailView ->
                    (extra as EditText).let {  passView ->
                        activity.pendingEmail = emailView.text.toString().trim()
                        // The password is taken exactly as typed, without the trimming applied to
                        // the email.
                        activity.pendingPassword = passView.text!!.toString()
                        // Only the email format is checked here. An empty password still reaches
                        // updateEmail.
                        if (!EmailAddressUtil.isValidEmail(activity.pendingEmail)) {
                            // An invalid email only posts the error string to the UI thread. No
                            // update is attempted.
                            activity.postPairOnUiThread(R.string.error_invalid_email, 0)
                        } else {
                            // The force-unwraps hold because both fields were assigned non-null
                            // strings a few lines above.
                            activity.updateEmail(activity.pendingEmail!!, activity.pendingPassword!!)
                        }
                    }
                }
            }
            // Kind 4 is the select-all option of the report screen. For premium users it flips its
            // own check and copies the new state to every item; for other users it opens the
            // premium page with source "pdf-report-all" and changes nothing.
            4 -> (target as ReportOptionActivity).let { activity ->
                (data as ReportOptionActivity.ReportOptionView).let { optionView ->
                    (extra as LinearLayout).let { itemsView ->
                        if (activity.isPremiumUser()){
                            // The state is read back after setCheck, so the items receive the new
                            // value. For example, if the option was unchecked, it and all items
                            // end up checked.
                            optionView.setCheck(!optionView.checked)
                            val checked = optionView.checked
                            // Every child of the items layout is cast to ReportOptionView, so any
                            // other kind of child would throw here.
                            itemsView.children.forEach { view ->
                                (view as ReportOptionActivity.ReportOptionView).setCheck(checked)
                            }
                        } else {
                            activity.openPremiumPage("pdf-report-all")
                        }
                    }
                }
            }

            // Kind 5 passes the tapped item and the full item list to the selector; the false flag
            // is forwarded unchanged.
            5 -> (target as HorizontalSelector).let { selector ->
                (data as HorizontalSelector.SelectItem).let { item ->
                    (extra as List<HorizontalSelector.SelectItem>).let { items ->
                        selector.selectItem(item, items, false)
                    }
                }
            }

            // Kind 6 handles a tap on a chat conversation row, branching on the relation status.
            6 -> (target as RoomAdapter).let { adapter ->
                (data as Relation).let { relation ->
                    (extra as User).let { user ->
                        val context = adapter.context
                        // Status 3 opens the conversation with both the relation and the other
                        // user. Status 2 opens the incoming-request screen, status 0 shows a
                        // toast, and any other status opens nothing.
                        if (relation.status == 3L) {
                            val intent = Intent(context, MessageActivity::class.java)
                            intent.putExtra("room", relation)
                            intent.putExtra("target_user", user)
                            context.startActivity(intent)
                        } else if (relation.status == 2L) {
                            // The chat manager is told the request was opened before the request
                            // screen starts.
                            adapter.chatManager.onRequestOpened(user.entityId)
                            val intent = Intent(context, RequestInActivity::class.java)
                            intent.putExtra("room", relation)
                            context.startActivity(intent)
                        } else if (relation.status == 0L) {
                            Toast.makeText(context, "Please send chat request first.", Toast.LENGTH_LONG).show()
                        }
                        // The row click is logged for every status, including those that open
                        // nothing.
                        Blaster.logEventWithMap("button_click_forum_click_conversations_row",
                            ImmutableMap.of("tgt_user_id", user.rawUid))
                    }
                }
            }
            // Kind 7 builds a purchase summary from extra, copies it to the clipboard as plain
            // text labelled "premium", then shows a long toast.
            7 -> (target as DebugPremiumStatus).let { activity ->
                (data as DebugPremiumStatus.PurchaseAdapter).let { adapter ->
                    val summary = adapter.purchaseInfo(extra)
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("premium", summary)
                    clipboard.setPrimaryClip(clip)

                    activity.showOnUiThread(Toast.LENGTH_LONG, "Purchase info copied to your " +
                            "clipboard. Paste it to ExampleCorp CX.")
                }
            }

            // Kind 8 opens a meditation pack from its card. It logs a different event depending on
            // whether the card sits in the pack list, then finds the host Activity, clears the
            // card's one-time red dot and starts the next screen.
            8 -> (target as MeditationCard).let { cardView ->
                (data as MeditationCard.MeditationCardData).let { cardData ->
                    (extra as String).let {
                        meditationRedDotKey ->
                        val isPackList = cardView.inPackList
                        val packageId = cardData.packageId
                        if (isPackList) {
                            Blaster.logEvent("button_click_meditation_pack_list_select", "pack_id", packageId)
                        } else {
                            Blaster.logEvent("button_click_home_resource_pack", "pack_id", packageId)
                        }

                        (cardView.context as? ContextWrapper)?.let { c -> var contextWrapper: Context = c
                            var activity: Activity? = null
                            // The loop walks the baseContext chain until it reaches an Activity or
                            // a context that is not a wrapper. For example, a theme wrapper around
                            // an Activity misses on the first pass and matches on the second. If
                            // no Activity is found, activity stays null and neither the red dot
                            // nor navigation is handled.
                            while (contextWrapper is ContextWrapper) {
                                if (contextWrapper is Activity) {
                                    activity = contextWrapper
                                    break
                                }
                                contextWrapper = contextWrapper.baseContext
                            }

                            activity?.let {
                                val prefs = cardView.prefs
                                // Keys in the "alive_one_time_red_dot" set mark dots already
                                // dismissed. The set is read again to add the key, and the whole
                                // set is written back.
                                if (meditationRedDotKey !in prefs.getStringSet2("alive_one_time_red_dot", LinkedHashSet<String>())) {
                                    // The dot is hidden only on the first click for this key. Once
                                    // the key is stored, later clicks skip this block.
                                    cardView.binding.redDot.visibility = View.GONE
                                    val redDotKeys = prefs.getStringSet2("alive_one_time_red_dot", LinkedHashSet<String>())
                                    redDotKeys.add(meditationRedDotKey)
                                    prefs.putStringSet("alive_one_time_red_dot", redDotKeys)
                                }

                                // Packages listed as categories open the category screen. All
                                // others open the intro screen with a shared-element transition.
                                if (packageId in MusicLibrary.categoryPackageIds) {
                                    it.startActivity(MeditationCategoryActivity.createIntent(it, packageId))
                                } else {
                                    val intent = MeditationIntroActivity.createIntent(it, packageId)
                                    // The header, title and subtitle are paired with transition
                                    // names. The animation pairs only views on the started screen
                                    // that carry the same names.
                                    val options = ActivityOptionsCompat
                                        .makeSceneTransitionAnimation(
                                            it, androidx.core.util.Pair<View, String>(cardView.binding.header, "intro:header:header"),
                                            androidx.core.util.Pair<View, String>(cardView.binding.title, "intro:header:title"),
                                            androidx.core.util.Pair<View, String>(cardView.binding.subtitle, "intro:header:subtitle"))
                                    ContextCompat.startActivity(it, intent, options.toBundle())
                                }
                            }
                        }
                    }
                }
            }

            // Kind 9 starts muted inline playback of a sample video. It first posts a lose-focus
            // event carrying this holder's adapter position, marks the holder as playing and shows
            // the overlay, frame and controls.
            9 -> (target as SampleVideoAdapter.SampleVideoVideoHolder).let { holder ->
                (data as VideoTopic).let { topic ->
                    (extra as SimpleCache).let { cache ->
                        Train.getInstance().post(VideoLoseFocusEvent(holder.adapterPosition))
                        holder.playing = true

                        // Checking registration first keeps repeated clicks from registering the
                        // holder a second time.
                        if (!Train.getInstance().isRegistered(holder)) {
                            Train.getInstance().register(holder)
                        }
                        val binding = holder.binding
                        binding.playingOverlay.visibility = View.VISIBLE
                        binding.playingFrame.visibility = View.VISIBLE
                        binding.playingControls.visibility = View.VISIBLE
                        binding.root.let { root ->
                            val listener = SampleVideoAdapter.PlaybackListener(holder)
                            // A fresh player with adaptive track selection is built on every click
                            // and replaces any player the holder referenced before.
                            val player = SimpleExoPlayer.Builder(root.context,
                                DefaultRenderersFactory(root.context),
                                DefaultTrackSelector(AdaptiveTrackSelection
                                    .Factory()),
                                DefaultMediaSourceFactory(root.context),
                                DefaultLoadControl(),
                                DefaultBandwidthMeter.Builder(root.context).build(),
                                AnalyticsCollector(Clock.DEFAULT))
                                .build()
                            player.addListener(listener)
                            holder.player = player
                            binding.playerView.player = player
                            // Playback starts as soon as the media is ready, with volume 0 so the
                            // preview is silent.
                            holder.player?.playWhenReady = true
                            holder.player?.volume = 0f

                            holder.player?.let { currentPlayer ->
                                val uri = Uri.parse(topic.videoUrl)
                                val userAgent = Util.getUserAgent(root.context, "ExampleApp")
                                // Placing the SimpleCache in front of the HTTP source lets
                                // repeated plays of the same URL read cached bytes.
                                val dataSourceFactory = CacheDataSourceFactory(cache,
                                    DefaultHttpDataSourceFactory(userAgent))
                                // The content type is inferred from the URI, for example a path
                                // ending in ".m3u8" gives HLS and ".mpd" gives DASH. Every other
                                // URI is treated as a progressive file.
                                val mediaSource: BaseMediaSource = when (Util.inferContentType(uri)) {
                                    // For DASH, segments load through the cached factory, while
                                    // the manifest loads through a separate plain HTTP factory.
                                    C.TYPE_DASH -> DashMediaSource.Factory(
                                        DefaultDashChunkSource.Factory(dataSourceFactory),
                                        DefaultHttpDataSourceFactory(userAgent)).createMediaSource(uri)
                                    C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
                                    else -> ProgressiveMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(MediaItem.fromUri(uri))
                                }
                                // Passing true resets the playback position to the default start
                                // of the new source.
                                currentPlayer.setMediaSource(mediaSource, true)
                            }
                        }
                    }
                }
            }

            else ->
            {
                (target as VideoFeedItemHolder).let { holder ->
                    (data as VideoTopic).let { topic ->
                        (extra as PlayerControllerV2).let { v2 ->
                            if (topic.isExpanded) {
                                // Collapsing restores the fixed 16:9 ratio, whatever the video's
                                // real shape.
                                Timber.d("video expand false")
                                holder.setVideoRatio(holder.videoTopic, "H,16:9")
                            } else {
                                // Expanding uses the dimensions of the playing format. With no
                                // player or no format yet, it falls back to 16 by 9.
                                val format = v2.player?.videoFormat
                                val capabilities = if (format != null) Pair(format.width, format.height) else null
                                val shape = capabilities ?: Pair(16, 9)
                                Timber.d("video expand true, $shape")
                                // Format dimensions can be unset or zero, so the ratio is applied
                                // only when both sides are positive; otherwise the layout keeps
                                // its current ratio.
                                if (shape.first > 0 && shape.second > 0) {
                                    // Floating-point division is needed here: integer division of
                                    // 1080 by 1920 would give 0, while this gives 0.5625, which
                                    // ratioForAspect maps to ratio text.
                                    val ratio = shape.first / shape.second.toFloat()
                                    val ratioText = VideoFeedItemHolder.ratioForAspect(ratio)
                                    holder.setVideoRatio(holder.videoTopic, ratioText)
                                }
                            }
                            // The flag flips only after the ratio is chosen, so the branch above
                            // used the old state. The icon and the analytics check below see the
                            // new state.
                            topic.isExpanded = !topic.isExpanded
                            (view as ImageView).setImageResource(if (topic.isExpanded) R.drawable.ic_full_screen_play_close
                            else R.drawable.ic_full_screen_play)
                            // Only expanding is logged; collapsing records no event.
                            if (topic.isExpanded) {
                                Blaster.logEvent("button_click_ugc_video_expand", "topic_id", topic.id.toString())
                            }
                        }
                    }
                }
            }
        }
    }

}
