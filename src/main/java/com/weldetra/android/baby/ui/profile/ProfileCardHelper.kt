/*
 * Fills three profile card views from values stored in UserPref and sets up a tap-driven swap
 * animation between the normal and premium cards. The constructor builds view holders and derives
 * pivot points from screen density. It shares one ValueAnimator between the two cards' toggle
 * click listeners, then binds once. refreshCards rebuilds a signature from name, image, bio and
 * location and rebinds only when it differs from the last one, so repeated calls with unchanged
 * prefs do no view work. Avatar loads go through Picasso, cancelling any pending request for the
 * same ImageView first.
 */
package com.weldetra.android.baby.ui.profile

import android.animation.ValueAnimator
import android.app.Application
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.profile.listeners.CardSwapAnimationListener
import app.profile.listeners.CardToggleClickListener
import app.profile.listeners.ProfileCardClickListener
import com.facebook.react.uimanager.PixelUtil
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.ImageHelper
import com.squareup.picasso.Picasso

/**
 * Binds the user's profile to the normal, premium and premium-only profile cards.
 */
class ProfileCardHelper(
    var userManager: BabyAccountManager,
    private val app: Application,
    normalCard: CardView,
    premiumCard: CardView,
    premiumOnlyCard: ConstraintLayout
) {
  val context = normalCard.context
  private val resources: Resources = app.resources
  val userPref = UserPref(app.applicationContext)
  /**
   * Pixels per dp, found by converting 1 dp; every dp constant below is multiplied by it.
   */
  private val density = PixelUtil.toPixelFromDIP(1f)
  /**
   * Card width in pixels, e.g. 100 dp at density 2 gives 200 px.
   */
  val baseWidth: Float = CARD_WIDTH * density
  private val picasso = Picasso.with(app)

  // Metadata properties we use to keep state, to know when we should refresh
  private var lastSignature = ""

  // View holders
  val normalCard = ProfileCardViewHolder(normalCard)
  val premiumCard = ProfileCardViewHolder(premiumCard)
  val premiumOnlyCard = PremiumOnlyCardViewHolder(premiumOnlyCard)

  init {
    // Worked at density 2: cardOffset 0, offsetX (560 - 0) / 2 = 280, offsetY 120, normal pivot
    // 360 - 280 = 80, premium pivot 200 - 280 = -80, pivotY 120 - 280 = -160.
    val cardOffset = CARD_DEGREES * density
    val offsetX = (CARD_HEIGHT * density - cardOffset) / 2
    val offsetY = density * 60

    // A single 0 to 1 animator drives both cards; its update listener receives both views and
    // their pivots so one run moves them together.
    val animator = ValueAnimator.ofFloat(0f, 1f)
    val pivotXNormalCard = 180 * density - offsetX
    val pivotXPremiumCard = baseWidth - offsetX - cardOffset
    val pivotY = offsetY - offsetX - cardOffset
    animator.addUpdateListener(
        CardSwapAnimationListener(
          normalCard,
          pivotXNormalCard,
          premiumCard,
          this,
          pivotXPremiumCard,
          offsetY,
          pivotY
        )
    )

    // Each toggle listener gets the tapped card first, the other card second, and the shared
    // animator; the two listeners differ only in view order and the final argument, 0 here and 1
    // below.
    premiumCard.setOnClickListener(
        CardToggleClickListener(premiumCard, normalCard, animator, this, 0)
    )

    normalCard.setOnClickListener(
        CardToggleClickListener(normalCard, premiumCard, animator, this, 1)
    )

    // Kotlin runs property initializers and init blocks in textual order, so the holders and
    // Picasso are ready before this first bind.
    refreshCards()
  }

  /**
   * Writes name, location, join date, avatar and styling into one card holder; refreshCards calls
   * it for both the normal and the premium card.
   */
  private fun bindCard(
      viewHolder: ProfileCardViewHolder,
      isPremium: Boolean,
      user: UserPref
  ) {
    // General fields
    viewHolder.nameText.text = user.getFirstName("")
    user.getLocation("").let {
      // TextUtils.isEmpty is true for both null and empty, and in either case the location row is
      // removed from layout.
      if (!TextUtils.isEmpty(it)) {
        viewHolder.locationText.visibility = View.VISIBLE
        viewHolder.locationText.text = it
      } else {
        viewHolder.locationText.visibility = View.GONE
      }
    }
    // timeCreated is read as epoch seconds and formatted for display inside the member-since
    // string.
    viewHolder.memberSinceText.text = resources.getString(
        R.string.user_profile_member_since,
        SimpleDate
            .fromEpochSeconds(user.timeCreated)
            .formatForUi(app)
    )

    // Profile image
    loadAvatar(viewHolder.avatarImage, picasso, user.getProfileImage(""), density.toInt())

    // Styling - show tag, premium icon, and background, etc...
    viewHolder.apply {
      if (!isPremium) {
        backgroundImage.setImageResource(R.drawable.bg_profile_card_baby_premium)
        tagImage.setImageResource(R.drawable.tag_free_member)
        activeStatusIcon.setImageResource(R.drawable.ic_free_status)
        premiumAvatarIcon.visibility = View.GONE
        // Only the non-premium branch attaches an avatar click listener, with argument 0; the
        // premium-only card below uses 1.
        viewHolder.avatarImage.setOnClickListener(ProfileCardClickListener(this@ProfileCardHelper, 0))

      } else {
        backgroundImage.setImageResource(R.drawable.bg_profile_card_premium)
        tagImage.setImageResource(R.drawable.tag_premium_member)
        activeStatusIcon.setImageResource(R.drawable.ic_premium_status)
        premiumAvatarIcon.visibility = View.VISIBLE
      }
    }
  }

  fun refreshCards() {
    // A change to any of the four fields in the signature triggers a full rebind of all three
    // cards; other prefs such as timeCreated do not.
    val user = userPref

    // Check if we need to refresh
    val signature = StringBuilder()
        .append(user.getFirstName("")).append(",")
        .append(user.getProfileImage("") ?: "null").append(",")
        .append(user.getBio() ?: "null").append(",")
        .append(user.getLocation("") ?: "null").toString()
    if (lastSignature != signature) {
      bindCard(normalCard, false, user)
      bindCard(premiumCard, true, user)

      // bind premium only card
      premiumOnlyCard.apply {
        nameText.text = user.getFirstName("")

        // Create a gradient texture brush to overlay on the bio and name
        val gradientColors = intArrayOf(0xfffdf7ea.toInt(), 0xffdacaa5.toInt())
        // The gradient runs from y 0 to 20 dp; CLAMP keeps the end colours beyond that range, so
        // text taller than 20 dp shows the second colour below it.
        val gradientPositions = floatArrayOf(0f, 1f)
        val textHeight = PixelUtils.dpToPx(resources, 20)
        val textBrush = LinearGradient(
            0f, 0f, 0f, textHeight.toFloat(),
            gradientColors, gradientPositions, Shader.TileMode.CLAMP
        )
        // The same shader instance is assigned to both paints, so name and bio share one gradient.
        nameText.paint.shader = textBrush
        bioText.paint.shader = textBrush

        // Set location and member since date
        user.getLocation("").let {
          if (!TextUtils.isEmpty(it)) {
            locationText.visibility = View.VISIBLE
            locationText.text = it
          } else {
            locationText.visibility = View.GONE
          }
        }
        memberSinceText.text = resources.getString(
            R.string.user_profile_member_since,
            SimpleDate
                .fromEpochSeconds(user.timeCreated)
                .formatForUi(app)
        )

        // Set profile pic
        picasso.cancelRequest(avatarImage)
        // Mirrors loadAvatar: a non-empty URL loads with a placeholder; otherwise the placeholder
        // drawable itself is loaded with the same round border.
        if (!TextUtils.isEmpty(user.getProfileImage(""))) {
          val creator = picasso.load(user.getProfileImage(""))
          creator.placeholder(R.drawable.ph_fullscreen)
          creator.noFade()
          creator.transform(
              ImageHelper.RoundWhiteBorderTransformation(
                  density.toInt(),
                  -0x1f1f20
              )
          )
          creator.fit()
          creator.into(avatarImage, null)
        } else {
          val creator = picasso.load(R.drawable.ph_fullscreen)
          creator.noFade()
          creator.transform(
              ImageHelper.RoundWhiteBorderTransformation(
                  density.toInt(),
                  -0x1f1f20
              )
          )
          creator.fit()
          creator.into(avatarImage, null)
        }
        // Click listener
        avatarImage.setOnClickListener(ProfileCardClickListener(this@ProfileCardHelper, 1))
      }
      // Stored only after every card is bound, so the next call with the same values skips all
      // view work.
      lastSignature = signature
    }
  }

  /**
   * Holds the account manager and exposes the application as a plain Application.
   */
  class Factory(val userManager: BabyAccountManager, app: BabyApplication) {

    val app: Application = app
  }

  /**
   * Open so ProfileCardViewHolder can add its extra views; looks up all child views once at
   * construction instead of on every bind.
   */
  open inner class PremiumOnlyCardViewHolder(rootView: View) {
    val nameText: TextView = rootView.findViewById(R.id.nameTextView)
    val bioText: TextView = rootView.findViewById(R.id.bioTextView)
    val locationText: TextView = rootView.findViewById(R.id.locationTextView)
    val memberSinceText: TextView = rootView.findViewById(R.id.memberSinceTextView)
    val premiumAvatarIcon: ImageView = rootView.findViewById(R.id.premiumAvatarIcon)
    val avatarImage: ImageView = rootView.findViewById(R.id.avatarImageView)
    val tagImage: ImageView = rootView.findViewById(R.id.tagImageView)
  }

  // View holder for the normal and premium cards, which also have a status label and a background image.
  inner class ProfileCardViewHolder(rootView: View) : PremiumOnlyCardViewHolder(rootView) {
    val activeStatusIcon: ImageView = rootView.findViewById(R.id.activeStatusLabel)
    val backgroundImage: ImageView = rootView.findViewById(R.id.backgroundImageView)
  }

  /**
   * Card sizes are in dp and are converted with density in init.
   */
  companion object {
    private const val CARD_WIDTH = 100f
    private const val CARD_HEIGHT = 280f
    private const val CARD_DEGREES = 0f

    /**
     * Cancels any pending request for the view first, so an older load cannot finish after a newer
     * one and replace its image.
     */
    fun loadAvatar(
        imageView: ImageView,
        picasso: Picasso,
        profileImage: String?,
        density: Int
    ) {
      picasso.cancelRequest(imageView)
      if (!TextUtils.isEmpty(profileImage)) {
        val creator = picasso.load(profileImage)
        creator.placeholder(R.drawable.ph_fullscreen)
        creator.noFade()
        creator.transform(
            ImageHelper.RoundWhiteBorderTransformation(
                density,
                -0x1f1f20
            )
        )
        creator.fit()
        creator.into(imageView, null)
      } else {
        // With no image path the placeholder is the loaded image itself, so no separate
        // placeholder call is needed.
        val creator = picasso.load(R.drawable.ph_fullscreen)
        creator.noFade()
        creator.transform(
            ImageHelper.RoundWhiteBorderTransformation(
                density,
                -0x1f1f20
            )
        )
        creator.fit()
        creator.into(imageView, null)
      }
    }
  }

}
