/*
 * Shows the introduction page for one meditation package, built once in onCreate. The package id
 * comes from the launching Intent (see createIntent) and is looked up in the view model's music
 * library. A collapsing header takes the package's light and dark colours and shows its background
 * image, title and session count. Below it, each entry of the package's brief becomes a view
 * chosen by its type and is appended to contentLayout in order. Images are requested from Thumbor
 * at sizes derived from the screen and loaded by Picasso; clicks go to ClickDispatcher or to the
 * view model's premium flow, and onResume logs a page impression.
 */
package com.weldetra.android.meditation

import android.app.Activity
import app.ads2.ClickDispatcher
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.weldetra.android.baby.R
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.prefs.MTPrefs
import com.weldetra.android.prime.databinding.PrimaActivityMeditationIntroBinding
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.utils.ImageHelper
import com.weldetra.log.Blaster
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import dagger.android.AndroidInjection
import javax.inject.Inject

class MeditationIntroActivity : BaseActivity() {

  /**
   * The lazy is kept public while viewModel below delegates to it, so both refer to the same
   * MeditationViewModel instance.
   */
  val viewModelLazy = viewModels<MeditationViewModel>()
  private val viewModel by viewModelLazy
  /**
   * One LayoutParams instance, handed to the text and image views that the brief loop creates.
   */
  private val textLayoutParams = LinearLayout.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT)
  private val textColor = -0xcccccd
  private lateinit var binding: PrimaActivityMeditationIntroBinding
  lateinit var packageId: String
  private lateinit var picasso: Picasso
  /**
   * Pixel sizes filled in during onCreate; every Thumbor request below is sized from them.
   */
  private var screenWidth = 0
  private var headerHeight = 0
  private var expertImageSize = 0

  @Inject lateinit var thumbor: Thumbor
  /** The button that begins the package; the reveal into the package starts from it. */
  val playButton: View get() = binding.thirdText

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so that thumbor is set before any later step can use
    // it.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding = PrimaActivityMeditationIntroBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Shared-element transitions pair views by these names, so they must match the names the
    // launching screen gives its header views.
    ViewCompat.setTransitionName(binding.imageView, "intro:header:header")
    ViewCompat.setTransitionName(binding.firstText, "intro:header:title")
    ViewCompat.setTransitionName(binding.secondText, "intro:header:subtitle")

    picasso = Picasso.with(this)
    // Brief images and the header are requested at screen width by 180dp; expert portraits are
    // requested as 81dp squares.
    headerHeight = PixelUtils.dpToPx(resources, 180).toInt()
    expertImageSize = PixelUtils.dpToPx(resources, 81).toInt()
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    screenWidth = metrics.widthPixels

    // If the extra or the package is missing, the activity finishes and returns at once. Android
    // then skips onStart and onResume, so onResume never reads packageId while it is unset.
    packageId = intent.getStringExtra(ARG_PACKAGE_ID) ?: run {
      finish()
      return
    }
    val ap = viewModel.musicLibrary.load(this).packagesMap[packageId] ?: run {
      finish()
      return
    }

    // Marks this package as viewed and writes the whole updated set back under one preferences
    // key.
    val prefs = MTPrefs(this)
    val viewedPackages = MusicLibrary.viewedPackages
    viewedPackages.add(packageId)
    prefs.putStringSet("meditation_viewed_packages", viewedPackages)

    setSupportActionBar(binding.toolbar)
    // Assigned inside the apply block and read later by the app bar offset listener, which fades
    // it.
    val closeIcon: Drawable
    checkNotNull(supportActionBar).apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(false)
      closeIcon = checkNotNull(
        ContextCompat.getDrawable(
          this@MeditationIntroActivity,
          R.drawable.prima_ic_close_white
        )
      )
      setHomeAsUpIndicator(closeIcon)
    }

    val lightColor = ap.lightColorWithAlpha
    val darkColor = ap.darkColorWithAlpha

    binding.collapsingToolbar.run {
      // The collapsed title is white, and the expanded title is fully transparent, so only
      // firstText shows the theme until the bar collapses.
      setCollapsedTitleTextColor(-0x1)
      setExpandedTitleColor(0x0)
      window.statusBarColor = darkColor
      ContextCompat.getDrawable(
        this@MeditationIntroActivity,
        R.drawable.prima_bg_rect_white_round_corner
      )?.apply {
        // The rounded white background is multiplied by the dark colour, so the play button takes
        // on the package's dark tint.
        setColorFilter(darkColor, PorterDuff.Mode.MULTIPLY)
        binding.thirdText.background = this
      }
      contentScrim = ColorDrawable(darkColor)
    }

    binding.imageView.setBackgroundColor(lightColor)

    supportActionBar?.title = ap.theme

    binding.firstText.text = ap.theme
    binding.secondText.text = resources.getQuantityString(
        R.plurals.prima_total_session_number, ap.sessions.size,
        ap.sessions.size)
    // The click on the play button is passed to ClickDispatcher together with the package and this
    // activity.
    binding.thirdText.setOnClickListener(ClickDispatcher(26, ap, this))

    if (!TextUtils.isEmpty(ap.backgroundImage)) {
      // Thumbor builds a URL for a smart-cropped image of screen width by header height, and
      // Picasso loads it into the header.
      thumbor.buildImage(ap.backgroundImage)
          .apply {
            resize(screenWidth, headerHeight)
            smart()
          }
          .toUrl()
          .run {
            picasso.load(this).into(binding.imageView, null)
          }
    }

    val brief = ap.brief
    val lightColorWithAlpha = ap.lightColorWithAlpha
    val darkColorWithAlpha = ap.darkColorWithAlpha
    val sessions = ap.sessions
    // A brief that starts with a video has no header item. The scroll view then overlaps the app
    // bar by 16dp, and the content gets 88dp of bottom padding.
    val hasNoHeader = brief.firstOrNull()?.type == "video"
    if (hasNoHeader) {
      val lp = binding.scrollView.layoutParams as CoordinatorLayout.LayoutParams
      (lp.behavior as AppBarLayout.ScrollingViewBehavior)
          .setOverlayTop(PixelUtils.dpToPx(resources, 16).toInt())
      binding.contentLayout.setPadding(
          0, 0, 0, PixelUtils.dpToPx(resources, 88).toInt())
    }
    // Brief items are rendered in list order, and any type not listed below is skipped.
    for (item in brief) {
      when (item.type) {
        "text" -> {
          val titleText = TextView(this).apply {
            layoutParams = textLayoutParams
            setTextColor(textColor)
            setLineSpacing(PixelUtils.dpToPx(resources, 6), 1F)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            PixelUtils.dpToPx(resources, 16).toInt().run {
              setPadding(
                  this, 0, this, PixelUtils.dpToPx(resources, 20).toInt())
            }
            // Non-empty HTML takes priority over plain text. FROM_HTML_MODE_LEGACY exists only
            // from API 24, so older devices use the one-argument call.
            val text = if (!TextUtils.isEmpty(item.html)) item.html else item.text
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
              @Suppress("DEPRECATION")
              this.text = Html.fromHtml(text)
            }
          }
          binding.contentLayout.addView(titleText)
        }
        "image" -> {
          val url = item.imageUrl
          val briefImageView = ImageView(this).apply {
            layoutParams = textLayoutParams
            scaleType = ImageView.ScaleType.CENTER_CROP
            PixelUtils.dpToPx(resources, 16).toInt().run {
              setPadding(
                  this, 0, this, PixelUtils.dpToPx(resources, 20).toInt())
            }
          }
          // With an empty URL the ImageView is still added, but it stays blank.
          if (!TextUtils.isEmpty(url)) {
            thumbor.buildImage(url)
                .apply {
                  resize(screenWidth, headerHeight)
                  smart()
                }
                .toUrl()
                .run {
                  picasso.load(this).into(briefImageView, null)
                }
          }
          binding.contentLayout.addView(briefImageView)
        }
        "session_list" -> {
          val container = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
          }
          // Each session gets one row, numbered from 1.
          sessions.forEachIndexed { i, mtSession ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.prima_mt_brief_session_item, container, false)
            val premiumLabel = view.findViewById<ImageView>(R.id.premiumLabel)
            val sessionIndex = view.findViewById<TextView>(R.id.sessionIndex)
            val sessionName = view.findViewById<TextView>(R.id.sessionName)
            val sessionActionButton = view
                .findViewById<ImageView>(R.id.sessionActionButton)
            sessionActionButton.setColorFilter(
                darkColorWithAlpha, PorterDuff.Mode.MULTIPLY)
            // A session can be played if it is free or if all access is unlocked. Otherwise the
            // row shows a lock and a premium label, and a click opens the premium flow instead.
            if (mtSession.free || MusicLibrary.isAllAccessUnlocked) {
              premiumLabel.visibility = View.GONE
              sessionActionButton.setImageResource(R.drawable.prima_ic_video_play)
              view.setOnClickListener(ClickDispatcher(28, this, mtSession))
            } else {
              premiumLabel.visibility = View.VISIBLE
              sessionActionButton.setImageResource(R.drawable.prima_ic_mt_lock)
              view.setOnClickListener {
                viewModel.openPremium(this, "meditation pack intro")
              }
            }
            // Rows alternate backgrounds: index 0 gets opaque white and reads "1. ", while index 1
            // gets the light package colour and reads "2. ".
            if (i % 2 == 0) {
              view.setBackgroundColor(-0x1)
            } else {
              view.setBackgroundColor(lightColorWithAlpha)
            }
            sessionIndex.text = "${i + 1}. "
            sessionName.text = mtSession.title
            container.addView(view)
          }
          binding.contentLayout.addView(container)
        }
        "title" -> {
          val titleLayout = LayoutInflater.from(this)
              .inflate(R.layout.prima_mt_brief_title_item, binding.contentLayout, false)
          titleLayout.findViewById<TextView>(R.id.briefTitleText).apply {
            text = item.text
          }
          titleLayout.findViewById<View>(R.id.briefTitleDecoration).apply {
            background = ColorDrawable(lightColorWithAlpha)
          }
          binding.contentLayout.addView(titleLayout)
        }
        "breakline" -> {
          val breakLine = View(this).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              PixelUtils.dpToPx(resources, 8).toInt()
            ).apply {
              setMargins(0, 0, 0, PixelUtils.dpToPx(resources, 16).toInt())
            }
            setBackgroundResource(R.drawable.prima_divider_with_border)
          }
          binding.contentLayout.addView(breakLine)
        }
        "video" -> {
          val imageUrl = item.imageUrl
          val videoUrl = item.videoUrl
          val coverLayout = LayoutInflater.from(this)
              .inflate(R.layout.prima_mt_brief_video_cover, binding.contentLayout, false)
          val img = coverLayout.findViewById<ImageView>(R.id.videoCoverImageView)
          if (!TextUtils.isEmpty(imageUrl)) {
            thumbor.buildImage(imageUrl)
                .apply {
                  resize(screenWidth, headerHeight)
                  smart()
                }
                .toUrl()
                .run {
                  picasso.load(this).into(img, null)
                }
          }
          // The cover only becomes clickable when a video URL exists; without one it is just an
          // image.
          if (!TextUtils.isEmpty(videoUrl)) {
            img.setOnClickListener(ClickDispatcher(27, this, videoUrl))
          }
          binding.contentLayout.addView(coverLayout)
        }
        "expert" -> {
          val imageUrl = item.imageUrl
          // As with text items, non-empty HTML is preferred over the plain text for the
          // description.
          val desc = if (!TextUtils.isEmpty(item.html)) item.html else item.text
          val expertLayout = LayoutInflater.from(this)
              .inflate(R.layout.prima_mt_brief_expert, binding.contentLayout, false)
          val expertImage = expertLayout.findViewById<ImageView>(R.id.expertImage)

          if (!TextUtils.isEmpty(imageUrl)) {
            thumbor.buildImage(imageUrl)
                .apply {
                  resize(expertImageSize, expertImageSize)
                  smart()
                }
                .toUrl()
                .run {
                  // The portrait gets a 3dp round border in the light package colour and is fitted
                  // to the view without a fade-in.
                  picasso.load(this)
                      .noFade()
                      .transform(ImageHelper.RoundWhiteBorderTransformation(
                          PixelUtils.dpToPx(resources, 3).toInt(),
                          lightColorWithAlpha))
                      .fit()
                      .into(expertImage, null)
                }
          }

          expertLayout.findViewById<TextView>(R.id.expertDesc).apply {
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY)
            } else {
              @Suppress("DEPRECATION")
              Html.fromHtml(desc)
            }
          }
          binding.contentLayout.addView(expertLayout)
        }
        else -> {}
      }
    }

    MTPrefs(this).putInt(-2, "one_time_meditation_promotion")
    // verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
    // For example, with a 540px range an offset of -270 gives progress 0.5 and alpha 127. An
    // offset of -600 gives 1.11, which is capped to 1 and makes the icon fully transparent.
    val collapseRange = PixelUtils.dpToPx(resources, 180)
    binding.appBarLayout.addOnOffsetChangedListener(
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
          // Fades the close icon with the collapse progress of the app bar
          val progress = minOf(1f, -verticalOffset / collapseRange)
          closeIcon.alpha = (255f * (1f - progress)).toInt()
        })
  }

  override fun onResume() {
    super.onResume()
    // The impression is logged on every resume, including returns from other screens, and not only
    // on first display.
    Blaster.logEvent("page_impression_meditation_pack_intro",
        "pack_id", packageId)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // Home, shown as a close icon, acts like Back; the superclass result is still returned.
      android.R.id.home -> onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  companion object {
    /**
     * createIntent writes this key and onCreate reads it, so both must use the same constant.
     */
    const val ARG_PACKAGE_ID = "MeditationIntroActivity.packageId"
    fun createIntent(
      from: Activity,
      packageId: String
    ): Intent = Intent(from, MeditationIntroActivity::class.java).apply {
      putExtra(ARG_PACKAGE_ID, packageId)
    }
  }
}
