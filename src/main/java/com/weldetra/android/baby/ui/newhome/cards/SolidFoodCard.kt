/*
 * Shows one solid-food log entry as a home card: SolidV2ViewHolder passes a SolidFoodV2Data to
 * setData, which fills the header, the optional reaction and editor lines, and a row of icons in
 * iconFlexLayout. Icon ImageViews are reused by position, taken from the iconView getter when the
 * row is too short, and parked in recycledIcons when it is too long. Ingredient images load
 * through Picasso from Thumbor-built URLs. babyInfoManager's SOLID_CHART feature decides whether
 * premium ingredients show a lock and get click listeners.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.di.Injection
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder
import kotlinx.android.synthetic.main.home_card_solid_v2.view.*

class SolidFoodCard(context: Context, attributeSet: AttributeSet? = null)
  : BaseCard(context, null) {

  // Lateinit: reading it before assignment throws UninitializedPropertyAccessException; init hands
  // this card to Injection.inject right after inflation.
  lateinit var solidMenuFactory: SolidMenuFactory
  lateinit var babyInfoManager: BabyInfoDataManager
  lateinit var thumbor: Thumbor

  // One Picasso instance both starts loads and cancels stale ones on reused icon views.
  val picasso: Picasso = Picasso.with(context)

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_solid_v2, this, true)
    Injection.inject(context, this)
  }

  // Pool of detached icon views: setData adds trimmed views at the end, and the iconView getter
  // takes from the front.
  val recycledIcons: MutableList<ImageView> = mutableListOf()

  // Each read yields a detached view: the first pooled one, or a new item_logged_ingredient
  // inflated with iconFlexLayout for layout params but not attached, so callers must addView it;
  // the cast assumes that layout's root is an ImageView.
  private val iconView: ImageView
    get() {
      return if (recycledIcons.isNotEmpty()) {
        recycledIcons.removeAt(0)
      } else {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_logged_ingredient, iconFlexLayout, false)
        view as ImageView
      }
    }

  fun setData(data: SolidFoodV2Data) {
    val logTypeMeta = DailyLogCard.DailyLogCardType.SOLIDS

    logIcon.setImageResource(logTypeMeta.iconRes)
    logDateTime.text = data.datetime

    findViewById<View>(R.id.logMoreBtn).setOnClickListener(SolidLogMoreListener(logTypeMeta,
        data, this))

    val hasReaction = !TextUtils.isEmpty(data.reactionString)
    if (hasReaction) {
      reactionTextView.text = data.reactionString
      // The reaction icon always sits in child 0, reusing an existing child or appending one to an
      // empty row.
      val reactionIcon = (if (iconFlexLayout.childCount <= 0) {
        val newIconView = iconView
        iconFlexLayout.addView(newIconView)
        newIconView
      } else {
        iconFlexLayout.getChildAt(0)
      }) as ImageView
      // A reused view may have a pending ingredient load that would later overwrite the reaction
      // drawable, so the request is cancelled and its old click listener cleared.
      picasso.cancelRequest(reactionIcon)
      reactionIcon.setImageResource(data.reactionIcon)
      reactionIcon.setOnClickListener(null)
      reactionTextView.visibility = View.VISIBLE
    } else {
      reactionTextView.visibility = View.GONE
    }

    if (data.editor.isNotEmpty()) {
      logEditor.visibility = View.VISIBLE
      logEditor.text = resources.getString(R.string._by, data.editor)
    } else {
      logEditor.visibility = View.GONE
    }

    val shouldShowSolidChart = babyInfoManager.hasFeature(BabyInfoDataManager.BabyFeature.SOLID_CHART)

    // 36 dp in pixels, e.g. 72 px at density 2.0, used as the square Thumbor resize target.
    val iconSize = PixelUtils.dpToPx(resources, 36).toInt()
    // the reaction icon, when shown, takes the first slot
    val offset = if (hasReaction) 1 else 0
    // Record i fills slot i + offset; with a reaction and three records, records go to children 1
    // to 3.
    data.feedRecords.forEachIndexed { index, it ->
      val isPremium = it.ingredient.isPremium
      val iconUrl = it.ingredient.image
      // Slots are filled in order, so when the slot is missing, index + offset equals childCount
      // and addView appends exactly into it.
      val iconView = (if (index + offset >= iconFlexLayout.childCount) {
        val newIconView = iconView
        iconFlexLayout.addView(newIconView)
        newIconView
      } else {
        iconFlexLayout.getChildAt(index + offset)
      }) as ImageView

      picasso.cancelRequest(iconView)
      // Without the chart feature, premium ingredients show a lock instead of their image.
      if ((!shouldShowSolidChart) && isPremium) {
        iconView.setImageResource(R.drawable.ic_lock_circle)
      } else {
        if (iconUrl.isNotEmpty()) {
          // The Thumbor URL asks for a square of iconSize, smart cropping and WEBP output before
          // Picasso loads it.
          val url = thumbor.buildImage(iconUrl)
          url.resize(iconSize, iconSize)
          url.smart()
          url.filter(ThumborUrlBuilder.format(ThumborUrlBuilder.ImageFormat.WEBP))
          picasso.load(url.toUrl()).into(iconView, null)
        } else {
          // Clears the drawable so a reused view does not keep a previous ingredient's image.
          iconView.setImageDrawable(null)
        }
      }

      // Without the feature, every icon gets the ingredient listener, not only premium ones; with
      // it, listeners left from earlier binds are removed.
      if (!shouldShowSolidChart) {
        iconView.setOnClickListener(SolidIngredientClickListener(this))
      } else {
        iconView.setOnClickListener(null)
      }
    }

    // Drops surplus children from the end into the pool; the range is computed once, and each pass
    // removes the current last child. Example: 5 children, a reaction and 2 records need 3, so two
    // passes remove children 4 and 3.
    if (data.feedRecords.size + offset < iconFlexLayout.childCount) {
      for (i in (data.feedRecords.size + offset)
      until iconFlexLayout.childCount) {
        val iconView = iconFlexLayout.getChildAt(
            iconFlexLayout.childCount - 1) as ImageView
        iconFlexLayout.removeViewAt(iconFlexLayout.childCount - 1)
        recycledIcons.add(iconView)
      }
    }

    if (data.feedRecords.size + offset != iconFlexLayout.childCount) {
      iconFlexLayout.requestLayout()
      iconFlexLayout.postInvalidate()
    }

    ingredientsDesc.setDrawMastEnabled(!shouldShowSolidChart)
    ingredientsDesc.setData(data.feedRecords)
    // any is false for an empty record list, so the description then has no click listener.
    val showIngredientLock = !shouldShowSolidChart && data.feedRecords.any {
      it.ingredient.isPremium
    }
    if (showIngredientLock) {
      ingredientsDesc.setOnClickListener(SolidIngredientClickListener(this))
    } else {
      ingredientsDesc.setOnClickListener(null)
    }
  }

  // Plain class, so equality is by identity; reactionIcon is a drawable resource used only when
  // reactionString is not empty.
  class SolidFoodV2Data(
      val logUUID: String,
      val editor: String,
      val datetime: String,
      val babyLog: BabyLog,
      val feedRecords: List<SolidFeedViewModel.FeedRecord>,
      val reactionString: String,
      val reactionIcon: Int
  )

  // Data of any other type leaves the card showing its previous contents.
  class SolidV2ViewHolder(val card: SolidFoodCard) : BaseCard.BaseCardViewHolder(card) {
    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      if (cardItem.data is SolidFoodV2Data) {
        card.setData(cardItem.data as SolidFoodV2Data)
      }
    }
  }

  companion object {
    const val DEFAULT_OFFSET = 0
  }

}
