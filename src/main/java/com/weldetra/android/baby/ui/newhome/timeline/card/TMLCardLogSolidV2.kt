/*
 * Shows a timeline card for a solid-food log. It has a row of reaction and ingredient icons and an
 * ingredient text below them. init injects dependencies, then builds a FlexboxLayout icon row and
 * an IngredientTextView and puts them first in binding.ingredients. setData reuses the row's image
 * views: slot 0 holds the reaction icon when there is one, and each feed record gets the next
 * slot. Views left over are moved into recycledIcons, and getIconView takes from that pool before
 * inflating new ones. Opening the card starts FeedingLogActivity with the BabyLog and the
 * "timeline" source.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.newhome.cards.widgets.IngredientTextView
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogSolidV2
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.di.Injection
import com.google.android.flexbox.FlexboxLayout
import javax.inject.Inject

class TMLCardLogSolidV2(context: Context, attrs: AttributeSet? = null) :
    TMLCardLog(context, attrs) {
  /**
   * Injection.inject in init sets this; it is lateinit, so reading it earlier throws.
   */
  @Inject lateinit var solidMenuFactory: SolidMenuFactory
  private val iconContainer: FlexboxLayout
  /**
   * Holds detached icon views between binds, so a card whose icon count shrinks and grows again
   * reuses them instead of inflating.
   */
  private val recycledIcons = mutableListOf<ImageView>()
  private val ingredientView: IngredientTextView

  override fun openLogDetail(data: TMLLogCardData) {
    if (context != null) {
      context.startActivity(FeedingLogActivity.createLogIntent(context,
          (data as TMLLogSolidV2).timelineItem as BabyLog,
          "timeline"))
    }
  }

  init {
    // Injection runs first, before any field below is built.
    Injection.inject(context, this)
    iconContainer = FlexboxLayout(context, null)
    iconContainer.layoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    ingredientView = IngredientTextView(context)
    ingredientView.layoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    // Index 0 and 1 put the icon row and then the ingredient text ahead of any children the layout
    // already has.
    binding.ingredients.addView(iconContainer, 0)
    binding.ingredients.addView(ingredientView, 1)
    layoutParams = createLayoutParams(context)
  }

  override fun setData(item: TMLItem) {
    super.setData(item)
    val theData = item.data as TMLLogSolidV2
    theData.reactionResId?.let {
      // The reaction icon always takes child 0, so it is reused if present and created otherwise.
      val iconView = if (iconContainer.childCount <= 0) {
        val view = getIconView()
        iconContainer.addView(view)
        view
      } else {
        iconContainer.getChildAt(0) as ImageView
      }
      // Cancelling any pending Picasso load stops an earlier request from overwriting the new
      // image on this reused view.
      picasso.cancelRequest(iconView)
      iconView.setImageResource(it)
    }

    val iconSize = PixelUtils.dpToPx(resources, 36).toInt()
    // This offsets the record slots: with a reaction and three records, the records use children
    // 1, 2 and 3.
    val reactionCount = if (theData.reactionResId != null) 1 else 0

    theData.feedRecords.forEachIndexed { idx, record ->
      val imageUrl = record.ingredient.image
      // A view is appended only when the slot is past the current end of the row.
      val iconView = if (idx + reactionCount >= iconContainer.childCount) {
        val view = getIconView()
        iconContainer.addView(view)
        view
      } else {
        iconContainer.getChildAt(idx + reactionCount) as ImageView
      }
      picasso.cancelRequest(iconView)
      if (imageUrl.isNotEmpty()) {
        // The Thumbor URL asks for a square of iconSize pixels (36dp), smart cropping and WebP
        // output.
        val thumborUrl = thumbor.buildImage(imageUrl).apply {
          resize(iconSize, iconSize)
          smart()
          filter("format(webp)")
        }.toUrl()
        picasso.load(thumborUrl).into(iconView, null)
      } else {
        // Clearing the drawable keeps a reused view from showing its previous ingredient.
        iconView.setImageDrawable(null)
      }
      iconView.setOnClickListener(null)
    }

    if (theData.feedRecords.size + reactionCount < iconContainer.childCount) {
      // Move the surplus icons from the end into the recycle pool
      val surplus = iconContainer.childCount - theData.feedRecords.size - reactionCount
      repeat(surplus) {
        val iconView =
            iconContainer.getChildAt(iconContainer.childCount - 1) as ImageView
        iconContainer.removeViewAt(iconContainer.childCount - 1)
        recycledIcons.add(iconView)
      }
    }
    if (theData.feedRecords.size + reactionCount != iconContainer.childCount) {
      iconContainer.requestLayout()
      iconContainer.postInvalidate()
    }
    // The text view gets the same records as the icons, with mast drawing and click handling
    // turned off.
    ingredientView.setDrawMastEnabled(false)
    ingredientView.setData(theData.feedRecords)
    ingredientView.setOnClickListener(null)
  }

  private fun getIconView(): ImageView {
    if (recycledIcons.isNotEmpty()) {
      // The oldest pooled view is taken first.
      return recycledIcons.removeAt(0)
    } else {
      // attachToRoot is false, so iconContainer only supplies layout params; callers add the view
      // themselves.
      return LayoutInflater.from(context)
              .inflate(R.layout.item_logged_ingredient,
                      iconContainer, false) as ImageView
    }
  }
}
