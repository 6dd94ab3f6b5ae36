/*
 * Binds one video topic into a feed row and drives its player while the row holds focus. bind
 * fills the author header, counters and relative reply time, and wires buttons that post
 * VideoListActionEvent on the Train bus; it reloads the cover only when the topic id changes, then
 * stores the topic. gainFocus needs a prior bind: it creates or reuses a PlayerControllerV2,
 * installs a listener that measures the real aspect ratio, shows companion ads and logs analytics,
 * and registers the holder on Train. loseFocus either pauses the player or destroys it and
 * unregisters. playStartTime is shared between the listener and logPlayEnd so each content play's
 * length is logged once.
 */
package com.weldetra.android.video.videolist

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.baby.R
import com.weldetra.android.prime.databinding.VideoListItemBinding
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.AuthorType
import com.weldetra.android.video.ads.PlayerControllerV2
import com.weldetra.android.video.ads.PlayerControllerV2.AdsInfo
import com.weldetra.android.video.ads.PlayerControllerV2.PlayInfo
import com.weldetra.android.video.ads.PlayerControllerV2.PlayerState
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.events.VideoOnResumeOrPauseEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.utils.NumberUtils
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

import java.text.NumberFormat
import java.util.HashMap

import javax.inject.Inject

import timber.log.Timber

/**
 * Each holder keeps the last bound topic, a player controller that exists only between gainFocus
 * and a releasing loseFocus, and the position it was focused at.
 */
class VideoFeedItemHolder(val binding: VideoListItemBinding)
  : VideoFeedAdapter.BaseVideoFeedItemHolder(binding.root) {

  /**
   * Injected in init through Injection.inject, so it is set before any bind compares the author id
   * against it.
   */
  @Inject lateinit var userInfo: UserInfo

  var videoTopic: VideoTopic? = null
  var playerController: PlayerControllerV2? = null
  /**
   * Start of the current content play in milliseconds; logPlayEnd sets it to -1 after logging and
   * CONTENT_RESUME sets it again.
   */
  private var playStartTime: Long = 0
  /**
   * Position given to the last gainFocus; bind resets it to -1, and loseFocus compares against it
   * to ignore focus staying on this holder.
   */
  private var focusedPosition = -1
  /**
   * Aspect string last applied to the layouts; starting at "H,16:9" means a 16:9 topic causes no
   * layout change in setVideoRatio.
   */
  private var videoRatioStr = "H,16:9"

  init {
    val context = binding.root.context
    Injection.inject(context, this)
    playStartTime = System.currentTimeMillis()
  }

  /**
   * Most listeners capture the position and topic passed here, so a recycled holder must be
   * rebound to post the right ones.
   */
  override fun bind(position: Int, videoTopic: VideoTopic, activity: androidx.appcompat.app.AppCompatActivity, picasso: Picasso, thumbor: Thumbor) {
    // Until gainFocus runs, PLAY_VIDEO and EXPAND events from this row carry -1.
    focusedPosition = -1
    val resources = activity.resources
    // Anonymous topics skip the whole author block: the avatar is hidden and its listener cleared,
    // while name, counters and follow button are left as they were.
    if (videoTopic.isAnonymous) {
      binding.avatar.setOnClickListener(null)
      binding.avatar.visibility = View.GONE
    } else {
      binding.avatar.setOnClickListener {
        Train.getInstance().post(VideoListActionEvent(videoTopic, position, VideoListActionType.OPEN_PROFILE, null))
      }
      binding.avatar.visibility = View.VISIBLE
      val userName = videoTopic.author.firstName
      binding.nameText.text = userName
      val avatar = videoTopic.author.profileImage
      binding.avatarImage.setImageURI(avatar)
      val bio = videoTopic.author.bio
      if (bio != null && bio.isNotEmpty()) {
        binding.infoText.text = " \u2022 " + videoTopic.author.bio
      } else {
        binding.infoText.text = ""
      }

      // The TYPE_ADMIN default is always overwritten by a when branch; type 10 is the only code
      // split by isPremium (true gives premium, false or null normal), and an unlisted code such
      // as 5 gives TYPE_NORMAL.
      var userType = videoTopic.author.type
      val isPremium = videoTopic.author.isPremium
      var authorType: AuthorType = AuthorType.TYPE_ADMIN
      when (userType) {
        3 -> authorType = AuthorType.TYPE_ADMIN
        10 -> if (isPremium == true) {
          authorType = AuthorType.TYPE_PREMIUM
        } else {
          authorType = AuthorType.TYPE_NORMAL
        }
        11 -> authorType = AuthorType.TYPE_FORUM_ADMIN
        12 -> authorType = AuthorType.TYPE_FORUM_AMBASSADOR
        16 -> authorType = AuthorType.TYPE_FORUM_EXPERT
        17 -> authorType = AuthorType.TYPE_FORUM_STAFF
        18 -> authorType = AuthorType.TYPE_FORUM_VERIFIED
        else -> authorType = AuthorType.TYPE_NORMAL
      }

      if (authorType == AuthorType.TYPE_FORUM_AMBASSADOR) {
        binding.nameText.setTextColor(Color.parseColor("#ff00c6"))
      } else {
        binding.nameText.setTextColor(Color.WHITE)
      }
      binding.avatarBackgroundImage.setBackgroundResource(authorType.avatarBackgroundRes)
      binding.badgeImage.setImageResource(authorType.badgeRes)
      // An author type with no badge (badgeRes 0) hides the whole badge frame rather than showing
      // an empty image.
      if (authorType.badgeRes == 0) {
        binding.badgeFrame.visibility = View.GONE
      } else {
        binding.badgeFrame.visibility = View.VISIBLE
      }
      // formatCount groups digits by the default locale, e.g. 12345 shows as "12,345" under an
      // English locale.
      binding.followerCountText.text = formatCount(videoTopic.author.followersCount)
      binding.postCountText.text = formatCount(videoTopic.author.postsCount)
      binding.upvoteCountText.text = formatCount(videoTopic.author.upvoteCount)

      // The author id is compared as a string because userInfo.userId is compared in that form. Own
      // posts hide the follow button but keep its space.
      val isSelf = videoTopic.author.id.toString() == userInfo.userId
      if (isSelf) {
        binding.followBtn.visibility = View.INVISIBLE
      } else {
        binding.followBtn.visibility = View.VISIBLE
        // followedByViewer picks both look and event: followed authors get an outlined "following"
        // button that posts UNFOLLOW, others a filled button that posts FOLLOW.
        if (videoTopic.author.followedByViewer) {
          val img = resources.getString(R.string.following)
          binding.followBtn.text = img
          binding.followBtn.setTextColor(ContextCompat.getColor(activity, R.color.purple))
          binding.followBtn.setBackgroundResource(R.drawable.round_corner_purple_button_bg_outline)
          binding.followBtn.setOnClickListener {
            Train.getInstance().post(VideoListActionEvent(videoTopic, position, VideoListActionType.UNFOLLOW, null))
          }
        } else {
          binding.followBtn.text = resources.getString(R.string.follow)
          binding.followBtn.setTextColor(Color.WHITE)
          binding.followBtn.setBackgroundResource(R.drawable.round_corner_purple_button_bg)
          binding.followBtn.setOnClickListener {
            Train.getInstance().post(VideoListActionEvent(videoTopic, position, VideoListActionType.FOLLOW, null))
          }
        }
      }
    }
    binding.headText.text = videoTopic.title
    binding.headBtnExtendText.text = videoTopic.title

    // Each tag gets a leading "#", e.g. ["cats","dogs"] becomes "#cats #dogs".
    val tagText = videoTopic.tags.joinToString(separator = " #", prefix = "#")

    binding.cornerTagText.text = tagText
    // The extended title and corner tags start hidden on every bind, so a recycled row never keeps
    // them shown from its previous topic.
    binding.headBtnExtendText.visibility = View.GONE
    binding.cornerTagText.visibility = View.GONE
    binding.headText.visibility = View.VISIBLE

    binding.touchPanel.visibility = View.VISIBLE
    // Reads this.videoTopic and focusedPosition at click time, so the event carries the holder's
    // topic and focus then, not the values from this bind.
    binding.touchPanel.setOnClickListener {
      this.videoTopic?.let { topic ->
        Train.getInstance().post(VideoListActionEvent(topic, focusedPosition, VideoListActionType.PLAY_VIDEO, null))
      }
    }

    var likeText = ""
    // A zero count uses quantity 0 with an empty argument, so the label shows the plural word
    // without a number.
    if (videoTopic.countLikes > 0) {
      likeText = NumberUtils.formatPlural(resources, videoTopic.countLikes, R.plurals._s_upvote)
    } else {
      likeText = resources.getQuantityString(R.plurals._s_upvote, 0, "")
    }
    binding.likeBtn.text = likeText

    var replyText = ""
    if (videoTopic.countReply > 0) {
      replyText = NumberUtils.formatPlural(resources, videoTopic.countReply, R.plurals._s_comment)
    } else {
      replyText = resources.getQuantityString(R.plurals._s_comment, 0, "")
    }
    binding.replyBtn.text = replyText
    val views = NumberUtils.formatPlural(resources, videoTopic.countViews, R.plurals._s_view)

    // lastReplyTime is in epoch seconds, so the clock is divided by 1000 before subtracting; e.g.
    // a diff of 7200 falls in the hour branch and gives 2 hours.
    val lastReplyTime = videoTopic.lastReplyTime
    val current = System.currentTimeMillis()
    val currentTimestamp = current / 1000
    val diff = currentTimestamp - lastReplyTime
    val timeAgo: String
    if (diff < 60) {
      timeAgo = "Just now"
    } else if (diff < 3600) {
      val minutes = (diff / 60).toInt()
      timeAgo = activity.resources.getQuantityString(R.plurals._min_ago, minutes, minutes)
    } else if (diff < 86400) {
      val hours = (diff / 3600).toInt()
      timeAgo = activity.resources.getQuantityString(R.plurals._hour_ago, hours, hours)
    } else if (diff < 604800) {
      val days = (diff / 86400).toInt()
      timeAgo = activity.resources.getQuantityString(R.plurals._day_ago, days, days)
    } else {
      timeAgo = SimpleDate.fromEpochSeconds(lastReplyTime).toStringByFormat("MMM dd")
    }

    val lastReply = views + " \u2022 last reply " + timeAgo
    binding.viewCountText.text = lastReply

    if (videoTopic.liked) {
      binding.likeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_purple_24dp, 0, 0, 0)
    } else {
      binding.likeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_white_24dp, 0, 0, 0)
    }

    binding.likeBtn.setOnClickListener {
      Train.getInstance().post(VideoListActionEvent(videoTopic, position, VideoListActionType.LIKE, null))
    }
    binding.replyBtn.setOnClickListener {
      Train.getInstance().post(VideoListActionEvent(videoTopic, position, VideoListActionType.REPLY, null))
    }

    val hateBtnListener = View.OnClickListener {
      Train.getInstance().post(VideoListActionEvent(videoTopic, position, VideoListActionType.HATE, null))
    }
    binding.hateBtn.setOnClickListener(hateBtnListener)

    val shareBtnListener = View.OnClickListener {
      Train.getInstance().post(VideoListActionEvent(videoTopic, position, VideoListActionType.SHARE, null))
    }
    binding.shareBtn.setOnClickListener(shareBtnListener)

    setVideoRatio(videoTopic, videoTopic.videoRatioStr)

    // this.videoTopic still holds the previous topic here because it is replaced only at the end
    // of bind; cover, blur, TMI overlay and loading cover are reset only when the id changes, so
    // rebinding the same topic keeps loaded images.
    val prevVideoId = this.videoTopic?.id
    val curVideoId = videoTopic.id
    if (prevVideoId == null || curVideoId != prevVideoId) {
      Timber.d("fill cover, title: ${videoTopic.title}")
      val blurView = binding.blurView
      // Pending Picasso loads are cancelled and the views cleared first so a slow load for the old
      // topic cannot land in the recycled row.
      picasso.cancelRequest(blurView)
      val coverImage = binding.coverImage
      picasso.cancelRequest(coverImage)
      blurView.setImageDrawable(null)
      coverImage.setImageBitmap(null)

      if (!TextUtils.isEmpty(videoTopic.image)) {
        val displayMetrics = activity.resources.displayMetrics
        val thumborUrlBuilder = thumbor.buildImage(videoTopic.image)
        // Requests a screen-wide 16:9 crop, e.g. 1080 pixels wide gives 1080x607 since integer
        // division drops the half pixel, with smart cropping and WebP output.
        thumborUrlBuilder.resize(displayMetrics.widthPixels, displayMetrics.widthPixels * 9 / 16)
        thumborUrlBuilder.smart()
        thumborUrlBuilder.filter("format(webp)")
        val imageUrl = thumborUrlBuilder.toUrl()

        picasso.load(imageUrl)
          .into(blurView)

        // For TMI topics the cover goes into blackScreen instead of coverImage, which stays empty,
        // and the overlay below covers the row until tapped.
        if (videoTopic.isTMI) {
          picasso.load(imageUrl)
            .into(binding.blackScreen)
        } else {
          picasso.load(imageUrl)
            .into(coverImage, null)
        }
      }

      if (videoTopic.isTMI) {
        binding.tmiLayout.visibility = View.VISIBLE

        val tmiText = activity.getString(R.string.video_tmi_hint)
        val spannableString = SpannableString(tmiText)
        val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_icon_question)
        drawable?.let {
          drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
          // the "x" in the hint text is replaced by the icon
          spannableString.setSpan(ImageSpan(drawable), tmiText.indexOf("x"), 1 + tmiText.indexOf("x"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tmiText.text = spannableString
        binding.tmiLayout.setOnClickListener {
          binding.tmiLayout.visibility = View.GONE
        }
      } else {
        binding.tmiLayout.visibility = View.GONE
        binding.tmiLayout.setOnClickListener(null)
      }

      // The loading cover stays until the listener installed in gainFocus reports that buffering
      // has ended.
      binding.loadingCover.visibility = View.VISIBLE
    }

    this.videoTopic = videoTopic
  }

  /**
   * Returns progress as a whole percent, e.g. 30000 ms of 120000 gives 25; it returns 0 with no
   * controller, no player or a zero duration.
   */
  fun getPlayProgress(): Int {
    playerController?.player?.let { player ->
      val current = player.currentPosition
      val duration = player.duration
      return if (duration == 0L) {
        0
      } else {
        ((current * 100) / duration).toInt()
      }
    }
    return 0
  }

  /**
   * Returns at once if nothing was bound. The controller is reused across focus gains and built
   * only when none exists, i.e. first time or after a releasing loseFocus.
   */
  fun gainFocus(position: Int,
                activity: androidx.appcompat.app.AppCompatActivity,
                lifecycleOwner: LifecycleOwner,
                mediaCache: SimpleCache,
                adsRecyclerView: RecyclerView?,
                muted: Boolean,
                tagSource: String,
                flowId: String) {

    Timber.d("on video get focus, $position")
    val videoTopic = this.videoTopic ?: return
    // The companion ad is hidden on each focus gain and shown again only from CONTENT_RESUME.
    binding.companionAdsView.hide()
    focusedPosition = position

    var pc = playerController
    val playerView = binding.playerView
    if (pc == null) {
      pc = PlayerControllerV2(lifecycleOwner, playerView, mediaCache)
      playerController = pc
    }

    playerView.expandButton?.let {
      val resId = if (videoTopic.isExpanded) R.drawable.ic_full_screen_play_close else R.drawable.ic_full_screen_play
      it.setImageResource(resId)
    }
    playerView.expandButton?.setOnClickListener {
      Train.getInstance().post(VideoListActionEvent(videoTopic, focusedPosition, VideoListActionType.EXPAND, null))
    }

    val muteBtn = playerView.muteButton
    muteBtn.setOnClickListener {
      pc.toggleMute()
    }
    muteBtn.setImageResource(if (muted) R.drawable.ic_mute else R.drawable.ic_unmute)
    // Replaced on every gainFocus, so callbacks use this call's position, flow id, tag source and
    // ads list.
    pc.listener = object : PlayerControllerV2.OnStateChangeListener {
      override fun onBufferingChanged(buffering: Boolean) {
        if (buffering) {
          binding.loadingProgressBar.visibility = View.VISIBLE
        } else {
          // Only the end of buffering removes the loading cover, so the cover set in bind hides
          // the player until playback is ready.
          binding.loadingCover.visibility = View.GONE
          binding.loadingProgressBar.visibility = View.GONE
        }
      }

      override fun onStateChanged(state: PlayerState, videoInfo: VideoTopic, playInfo: PlayInfo, adsInfo: AdsInfo) {
        binding.loadingProgressBar.visibility = View.GONE

        // measure the real ratio from the first frame of the video
        if (TextUtils.isEmpty(videoTopic.realRatioStr)) {
          // Runs on the first state change of a topic with no realRatioStr; once stored on the
          // topic it is reused by later focus gains.
          val imageUrl = videoTopic.videoUrl
          val mediaMetadataRetriever = MediaMetadataRetriever()
          var bitmap: Bitmap? = null
          try {
            // Failures opening the source or grabbing the frame are caught and printed, and
            // release runs in finally so the retriever is freed either way.
            mediaMetadataRetriever.setDataSource(imageUrl, mapOf())
            // The time is in microseconds, so this is the frame at the very start.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1)
          } catch (e: RuntimeException) {
            e.printStackTrace()
          } finally {
            try {
              mediaMetadataRetriever.release()
            } catch (e: RuntimeException) {
              e.printStackTrace()
            }
          }
          Timber.d("get video ratio from first frame url: $imageUrl")
          // With no frame the size falls back to 16 by 9, ratio 1.78, which ratioForAspect maps to
          // "H,16:9".
          val videoSize = if (null != bitmap) {
            Pair(bitmap.width, bitmap.height)
          } else {
            Pair(16, 9)
          }
          Timber.d("video size by first frame, $videoSize")
          val ratio = videoSize.first / videoSize.second.toFloat()
          videoTopic.realRatioStr = ratioForAspect(ratio)
        }

        Timber.d("onStateChange position:$position $state")
        when (state) {
          PlayerState.COMPLETED -> {
            // Ends the play-length record before asking the list for the next video; the event
            // carries an empty VideoTopic and this row's position.
            logPlayEnd(videoTopic, this@VideoFeedItemHolder, tagSource)

            // auto play next
            Train.getInstance().post(VideoListActionEvent(VideoTopic(), position, VideoListActionType.PLAY_NEXT, null))
          }
          // Ad start only logs, using flowId and the ad's id and pod position; the layout is not
          // changed.
          PlayerState.ADS_RESUME -> {
            Blaster.logEvent("forum_video_ads_play_start",
                mapOf("flow_id" to flowId,
                    "ads_id" to adsInfo.adId,
                    "from_page" to "video list page",
                    "type" to adsInfo.podPosition
                ))

            Blaster.logWithParams("page_impression_ugc_video_ads", "ads_id", adsInfo.adId, "flow_id", flowId)
          }
          PlayerState.ADS_PAUSE -> {
            if (adsInfo.skipped) {
              Blaster.logWithParams("forum_video_ads_skip", "ads_id", adsInfo.adId, "flow_id", flowId)
            }
            Blaster.logEvent("forum_video_ads_play_end",
                      mapOf("flow_id" to flowId,
                            "ads_id" to adsInfo.adId,
                            "from_page" to "video list page",
                            "type" to adsInfo.podPosition,
                            "play_length" to adsInfo.adPositionSeconds.toString(),
                            "complete" to if (adsInfo.completed) "1" else "0"))

            // After an ad the layout switches from the topic's declared ratio to the measured one.
            setVideoRatio(videoTopic, videoTopic.realRatioStr)
          }
          PlayerState.CONTENT_RESUME -> {
            // A companion ad is shown only when the topic has native ad data and the controller
            // reports none visible; otherwise the measured ratio is applied.
            val nativoAds = videoInfo.adsInfo.native
            val isShowingAd = playInfo.companionVisible
            if (!isShowingAd && nativoAds != null) {
              binding.companionAdsView.show(videoTopic.id.toString(), nativoAds, position, adsRecyclerView)
            } else {
              binding.companionAdsView.hide()
              setVideoRatio(videoTopic, videoTopic.realRatioStr)
            }

            Blaster.logEvent("forum_ugc_video_play_start", buildAnalyticsParams(videoTopic, tagSource))
            // Restarting the clock lets logPlayEnd log again after an earlier end set it to -1.
            playStartTime = System.currentTimeMillis()
          }
          // A pause logs the play length, so pause, resume and complete log two separate plays.
          PlayerState.CONTENT_PAUSE -> {
            logPlayEnd(videoTopic, this@VideoFeedItemHolder, tagSource)
          }
          else -> Unit
        }
      }
    }
    playerView.visibility = View.VISIBLE

    // The third argument is the inverse of isTMI and the last passes the current mute state.
    pc.loadVideo(activity, videoTopic, !videoTopic.isTMI, muted)

    // Registration lets VideoLoseFocusEvent reach this holder; the check avoids registering twice
    // on repeated focus gains.
    if (!Train.getInstance().isRegistered(this)) {
      Timber.tag("videofeedholder")
      Timber.d("registryToTrain, video id: %d", this.videoTopic?.id ?: 0L)
      Train.getInstance().register(this)
    }
  }

  /**
   * The argument is the newly focused position; when it equals this holder's own, focus stays here
   * and nothing changes.
   */
  fun loseFocus(focusedPosition: Int, releasePlayer: Boolean) {
    Timber.d("on video lose focus, new: $focusedPosition, last: ${this.focusedPosition}, need destroy: $releasePlayer")
    if (focusedPosition == this.focusedPosition) {
      return
    }

    // Releasing cancels the companion ad load, destroys the controller so the next gainFocus
    // builds a new one, unregisters from Train and restores the loading cover over a hidden
    // player.
    if (releasePlayer) {
      val companionAdsView = binding.companionAdsView
      companionAdsView.loadJob?.cancel()
      companionAdsView.videoId = ""
      playerController?.destroy()
      playerController = null

      if (Train.getInstance().isRegistered(this)) {
        Timber.tag("videofeedholder")
        Timber.d("unregistryToTrain, video id: %d", videoTopic?.id ?: 0L)
        Train.getInstance().unregister(this)
      }

      binding.loadingProgressBar.visibility = View.GONE
      binding.loadingCover.visibility = View.VISIBLE
      binding.playerView.visibility = View.INVISIBLE
    } else {
      // Without release the controller and the Train registration stay, so the next gainFocus
      // reuses this player.
      playerController?.apply {
        wasPlaying = false
        pausePlayer()
      }
    }
  }

  /**
   * The topic always records the new string, even when the layout already uses that ratio.
   */
  fun setVideoRatio(videoTopic: VideoTopic?, ratioString: String) {
    videoTopic?.videoRatioStr = ratioString

    if (videoRatioStr != ratioString) {
      videoRatioStr = ratioString
      // Reassigning layoutParams after changing dimensionRatio makes ConstraintLayout lay out
      // again; the "H," prefix derives height from width, so "H,3:4" makes a view taller than
      // wide.
      val playerBinding = binding.playerView.binding
      (playerBinding.source.layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.dimensionRatio = videoRatioStr
        playerBinding.source.layoutParams = it
      }
      (binding.loadingCover.layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.dimensionRatio = videoRatioStr
        binding.loadingCover.layoutParams = it
      }
      (binding.blurView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.dimensionRatio = videoRatioStr
        binding.blurView.layoutParams = it
      }
    }
  }

  @Suppress("unused")
  fun onEventMainThread(e: VideoOnResumeOrPauseEvent) {
    throw NullPointerException()
  }

  @Suppress("unused")
  fun onEventMainThread(e: VideoLoseFocusEvent) {
    // Always releases the player; the event's position is checked against this holder's focus, so
    // the holder focused at that position ignores it.
    loseFocus(e.position, true)
  }

  companion object {
    @JvmStatic
    fun formatCount(count: Int): String {
      return NumberFormat.getInstance().format(count)
    }

    @JvmStatic
    fun ratioForAspect(videoRatio: Float): String {
      // Buckets width over height: 1920x1080 gives 1.78 and "H,16:9", 1.45 gives "H,3:2", exactly
      // 1.4 or 1.0 fall to the next bucket ("H,4:3", "H,1:1"), and 1080x1920 gives 0.56 and
      // "H,3:4".
      val ratioStr = when {
        (videoRatio >= 1.5) -> "H,16:9"
        (videoRatio > 1.4) -> "H,3:2"
        videoRatio > 1 -> "H,4:3"
        (videoRatio > 0.75) -> "H,1:1"
        else -> "H,3:4"
      }
      return ratioStr
    }

    /**
     * Shared by play-start and play-end events; tags are sent as a JSON array string, e.g.
     * ["cats"].
     */
    @JvmStatic fun buildAnalyticsParams(videoTopic: VideoTopic, tagSource: String): HashMap<String, String> {
      val valueMap = HashMap<String, String>()
      valueMap.put("from_page", "video list page")
      valueMap.put("video_id", videoTopic.id.toString())
      valueMap.put("video_tag", Gson().toJson(videoTopic.tags))
      valueMap.put("tag_source", tagSource)
      valueMap.put("upvote_amount", videoTopic.countLikes.toString())
      return valueMap
    }

    @JvmStatic fun logPlayEnd(videoTopic: VideoTopic, videoFeedItemHolder: VideoFeedItemHolder, tagSource: String) {
      // A start time of -1 means this play was already logged, so a CONTENT_PAUSE after COMPLETED
      // adds no second event.
      if (videoFeedItemHolder.playStartTime < 0) {
        return
      }

      val interval = System.currentTimeMillis() - videoFeedItemHolder.playStartTime
      // Whole seconds, truncated: 2999 ms reports 2.
      val seconds = interval / 1000
      val valueMap = buildAnalyticsParams(videoTopic, tagSource)
      valueMap.put("play_length", seconds.toString())

      Blaster.logEvent("forum_ugc_video_play_end", valueMap)
      Timber.d("logPlayEnd: $valueMap")

      videoFeedItemHolder.playStartTime = -1
    }
  }
}
