/*
 * Shows a horizontal strip of contest cards followed by an "add your video" card, with a
 * description line above it that shows either HTML text or a live countdown. The outer view
 * inflates its layout, builds a ContestAdapter with its own preferences, and fills the adapter
 * when setVideoContests is called. The countdown timer is owned by the view: it is cancelled on
 * detach and rebuilt on attach from the stored end time. The adapter uses the viewed-contest set
 * in VideoPrefs to choose between a spinning coloured ring and a plain white ring on each card,
 * and records a contest as viewed when it is tapped.
 */
package com.weldetra.android.video

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.weldetra.android.baby.R
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Contest
import com.weldetra.android.video.rest.ContestResult
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster

class VideoContestView(context: Context): LinearLayout(context, null, 0) {
  lateinit var contestAdapter: ContestAdapter
  lateinit var prefs: VideoPrefs
  lateinit var layoutManager: RecyclerView.LayoutManager
  private var listener: AddVideoListener? = null
  private var countDown: CountDownTimer? = null
  /**
   * End of the countdown in epoch milliseconds; 0 means no countdown, so attaching the view does
   * not start a timer.
   */
  private var countDownEndMillis = 0L

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Restarts the countdown that onDetachedFromWindow cancelled, so the text resumes ticking
    // after the view returns to the window.
    if (countDown == null && countDownEndMillis > 0L) startCountDown()
  }

  override fun onDetachedFromWindow() {
    // Stops ticks from writing into a detached view; clearing the field lets onAttachedToWindow
    // start a fresh timer.
    countDown?.cancel()
    countDown = null
    super.onDetachedFromWindow()
  }


  init {
    View.inflate(context, R.layout.video_contest, this)
    prefs = VideoPrefs(context)
    contestAdapter = ContestAdapter(prefs, context)
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // Wider spacing before the first and after the last card, narrower between cards
    val itemDeco = object : RecyclerView.ItemDecoration() {
      val itemSpacing = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics)
        .toInt()

      val edgeSpacing = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics)
        .toInt()

      // The adapter always ends with the add card, so that card gets the wide right edge; with 3
      // items, position 0 gets 16dp left and 8dp right, position 1 gets 8dp right, and position 2
      // gets 16dp right. With no contests there is one item, which gets 16dp on both sides.
      override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
      ) {
        val itemPos = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemPos == 0) {
          outRect.left = edgeSpacing
        }
        if (itemPos < itemCount - 1) {
          outRect.right = itemSpacing
        }
        if (itemPos == itemCount - 1) {
          outRect.right = edgeSpacing
        }
      }
    }

    with(findViewById<RecyclerView>(R.id.contestRecyclerView)) {
      layoutManager = this@VideoContestView.layoutManager
      adapter = contestAdapter
    }
    findViewById<RecyclerView>(R.id.contestRecyclerView).addItemDecoration(itemDeco)

    val contestDesc = SpannableString("Join to win free Glow Premium!")
    // The first 12 characters stay normal and characters 12 to 30, the last 18 of this
    // 30-character string, are bold; this text shows until setVideoContests replaces it.
    contestDesc.setSpan(StyleSpan(Typeface.NORMAL), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    contestDesc.setSpan(StyleSpan(Typeface.BOLD), 12, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    findViewById<TextView>(R.id.contestDesc).text = contestDesc
  }

  fun setListener(listener: AddVideoListener) {
    this.listener = listener
    // The adapter keeps its own reference because its add card calls add() on it when clicked.
    contestAdapter.listener = listener
  }

  fun setVideoContests(contest: ContestResult) {
    val contests = contest.contests
    val profileImage = contest.profileImage
    contestAdapter.contests.clear()
    contestAdapter.contests.addAll(contests)
    // The list is replaced in place, since the adapter exposes it as a val.
    contestAdapter.notifyDataSetChanged()
    contestAdapter.profileImage = profileImage

    val description = contest.description

    // Any earlier timer and end time are cleared first, so a "pure_text" description leaves no
    // countdown that could restart on attach.
    countDown?.cancel()
    countDown = null
    countDownEndMillis = 0L
    when (description.type) {
      "pure_text" -> {
        findViewById<TextView>(R.id.contestDesc).text =
            HtmlCompat.fromHtml(description.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
      }
      else-> {
        // extraInt is the end time in epoch seconds
        countDownEndMillis = description.extraInt * 1000L
        startCountDown()
      }
    }
  }

  private fun startCountDown() {
        // The duration is the time left from now until the stored end, and onTick runs about once
        // a second.
        val countDown = object : CountDownTimer(countDownEndMillis - System.currentTimeMillis(), 1000) {
          override fun onTick(millisUntilFinished: Long) {
            val totalSecondsLeft = millisUntilFinished / 1000
            // 200000 seconds left gives 2 days, so only "2 days" is shown; below 86400 seconds the
            // time is split into hours, minutes and seconds with no zero padding, so 3725 seconds
            // shows as "1:2:5".
            val daysLeft = totalSecondsLeft / 86400
            val timeLeft = if(daysLeft > 0) {
              "$daysLeft days"
            } else {
              val hoursSecondsLeft  = totalSecondsLeft % 86400
              val hours = hoursSecondsLeft / 3600
              val minutes = (hoursSecondsLeft % 3600) / 60
              val seconds = (hoursSecondsLeft % 3600) % 60
              "$hours:$minutes:$seconds"
            }
            val updateText = "New contests in <b>$timeLeft</b>"
            findViewById<TextView>(R.id.contestDesc).text = HtmlCompat.fromHtml(updateText, HtmlCompat.FROM_HTML_MODE_COMPACT)
          }

          // Nothing is done at the end, so the last ticked text stays in place.
          override fun onFinish() {}
        }
        this.countDown = countDown
        countDown.start()
  }


  class ContestAdapter(val videoPrefs: VideoPrefs, val context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    val contests = ArrayList<Contest>()
    /**
     * Shown on the add card when non-empty.
     */
    var profileImage: String? = null
    var listener: AddVideoListener? = null

    class ViewHolder(val itemLayout: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemLayout) {
      /**
       * Holds the contest tag, or "AddVideo" for the add card; onBindViewHolder sets it and
       * onViewAttachedToWindow reads it.
       */
      internal lateinit var tag: String
    }

    override fun getItemViewType(position: Int): Int {
      // Positions 0 to contests.size-1 are contest cards (type 0), and the one extra position at
      // contests.size is the add card (type 1).
      return if (position < contests.size) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
      return if (viewType == 1) {
        ViewHolder(LayoutInflater.from(parent.context)
          .inflate(R.layout.card_video_contest_add, parent, false) as ViewGroup)
      } else {
        ViewHolder(LayoutInflater.from(parent.context)
          .inflate(R.layout.card_video_contest_item, parent, false) as ViewGroup)
      }
    }

    /**
     * Hides and stops the spinning coloured ring and shows the white ring, which marks a contest
     * as already viewed.
     */
    fun resetCircles(view: View) {
      view.findViewById<ImageView>(R.id.colorfulCircle).visibility = View.GONE
      view.findViewById<ImageView>(R.id.colorfulCircle).clearAnimation()
      view.findViewById<SimpleDraweeView>(R.id.whiteCircle).visibility = View.VISIBLE
    }

    override fun getItemCount(): Int {
      // The extra item is the trailing add card.
      return contests.size + 1
    }

    override fun onViewAttachedToWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
      // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
      super.onViewAttachedToWindow(holder as ViewHolder)

      // Only contests missing from the viewed set get the spinning ring; the add card is skipped
      // by its tag.
      if(!videoPrefs.viewedVideoContests().contains(holder.tag) && holder.tag != "AddVideo") {
        with(holder.itemLayout) {
          findViewById<ImageView>(R.id.colorfulCircle).visibility = View.VISIBLE
          findViewById<SimpleDraweeView>(R.id.whiteCircle).visibility = View.GONE

          // Any running animation is cleared before a new one starts, so a recycled ring has only
          // one rotation.
          findViewById<ImageView>(R.id.colorfulCircle).clearAnimation()
          // The ring turns a full circle about its own centre every 3 seconds at a constant speed
          // and repeats with no end.
          RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 3000
            repeatCount = Animation.INFINITE
            findViewById<ImageView>(R.id.colorfulCircle).startAnimation(this)
          }
        }
      }
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
      val holder = viewHolder as ViewHolder
      val viewType = getItemViewType(position)
      if (viewType == 0) {
        val contest = contests[position]
        // A non-empty background URI is parsed and loaded; otherwise an image request is built
        // from the same value.
        with(holder.itemLayout.findViewById<SimpleDraweeView>(R.id.bgImage)) {
          controller = Fresco.newDraweeControllerBuilder().run {
            if (!contest.backgroundImage.isNullOrEmpty()) {
              setUri(Uri.parse(contest.backgroundImage))
            } else {
              setImageRequest(ImageRequest.fromUri(contest.backgroundImage))
            }
            setAutoPlayAnimations(true)
            build()
          }
        }
        holder.itemLayout.findViewById<SimpleDraweeView>(R.id.logo).setImageURI(contest.logo)
        holder.itemLayout.findViewById<TextView>(R.id.name).text = "${contest.name}"
        holder.itemLayout.findViewById<TextView>(R.id.topicsCount).text = contest.joinedDisplay + " videos"

        holder.itemLayout.findViewById<TextView>(R.id.views).text = contest.viewsDisplay + " views"
        // The click reads contests at the position captured when this card was bound.
        holder.itemLayout.setOnClickListener {
          val contest = contests[position]
          val eventParams = HashMap<String, String?>()
          eventParams["from_page"] = "home"
          eventParams["tag_source"] = contest.tag
          eventParams["display_play"] = contest.viewsDisplay
          eventParams["play_amount"] = contest.views
          eventParams["display_joined"] = contest.topicsCountDisplay
          eventParams["joined_amount"] = contest.joined
          Blaster.logEvent("button_click_ugc_video_flow_open", eventParams)

          // The tag is stored in the string set named "viewedVideoContests".
          videoPrefs.addToStringSet("viewedVideoContests", contest.tag)
          // The adapter's context must be an Activity for this cast to succeed.
          val activity = context as Activity
          val intent = Intent(activity, VideoListActivity2::class.java).apply {
            // A copy of the list is sent, so later changes to the adapter list do not affect the
            // extras built here.
            putExtra("CONTEST_LIST", ArrayList<Contest>(contests))
            putExtra("CONTEST", contest)
            putExtra("FROM", "home")
          }
          val sharedElement = holder.itemLayout.findViewById<SimpleDraweeView>(R.id.bgImage)
          // The background image is the shared element under the name "videoHero", so the opened
          // screen can animate from it.
          val options =  ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, "videoHero")
          activity.startActivity(intent, options.toBundle())
          // The rings are reset right away, so the card already shows as viewed.
          resetCircles(holder.itemLayout)
        }
        holder.tag = contest.tag

        // A recycled holder may still show the spinning ring of an unviewed contest, so viewed
        // contests are set back to the white ring on every bind.
        if(videoPrefs.viewedVideoContests().contains(holder.tag)) {
          resetCircles(holder.itemLayout)
        }
      } else {
        holder.tag = "AddVideo"
        holder.itemLayout.setOnClickListener { listener?.add() ; Blaster.logEvent("button_click_ugc_video_add_your_video_home", null) }
        if (!profileImage.isNullOrEmpty()) {
          holder.itemLayout.findViewById<SimpleDraweeView>(R.id.profileImage).setImageURI(profileImage)
          holder.itemLayout.findViewById<SimpleDraweeView>(R.id.profileImage).visibility = View.VISIBLE
          holder.itemLayout.findViewById<CardView>(R.id.shadow).visibility = View.VISIBLE
        } else {
          // INVISIBLE rather than GONE keeps the card's layout the same size whether or not there
          // is a profile image.
          holder.itemLayout.findViewById<SimpleDraweeView>(R.id.profileImage).visibility = View.INVISIBLE
          holder.itemLayout.findViewById<CardView>(R.id.shadow).visibility =  View.INVISIBLE
        }
      }
    }
  }
}
