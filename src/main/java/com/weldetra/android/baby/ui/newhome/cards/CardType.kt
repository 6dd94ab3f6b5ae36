/*
 * Maps every kind of home card to a factory for its RecyclerView view holder. BaseCardAdapter
 * reports a constant's ordinal as the view type, later turns that number back into the constant
 * through values() and calls createViewHolder, so adding or reordering constants changes the
 * numbers while both sides stay in step. Most constants wrap a card view of their own. A few build
 * the holder inline, either as an anonymous BaseCardViewHolder that passes matching data to its
 * card or as a TextView or inflated layout styled in code. Separate constants may build the same
 * holder class and still count as separate view types.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.ads.BaseCardAdsViewHolder
import com.weldetra.android.baby.ui.newhome.NewInsightPopup
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.BaseCardViewHolder
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.CardItem
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastCard
import com.weldetra.android.baby.ui.article.Article
import com.weldetra.android.prima.utils.PixelUtils.dpToPx

enum class CardType {
  SOLID_FOOD_V2 {
    override fun createViewHolder(context: Context) : SolidFoodCard.SolidV2ViewHolder {
      val solidFoodCard = SolidFoodCard(context)
      return SolidFoodCard.SolidV2ViewHolder(solidFoodCard)
    }
  },
  FOOTER {
    override fun createViewHolder(context: Context) = FooterCard(context).createViewHolder()
  },
  HOME_ADS {
    // Ad slots wrap their card in BaseCardAdsViewHolder, as HOME_ADS, INSIGHT_ADS and
    // NOTIFICATION_AD all do.
    override fun createViewHolder(context: Context) = BaseCardAdsViewHolder(HomeAdCard(context))
  },
  TIME_LABEL {
    override fun createViewHolder(context: Context) =
        TimeLabelCard.TimeLabelViewHolder(TimeLabelCard(context))
  },
  SWITCH {
    override fun createViewHolder(context: Context) = SwitchCard(context).createViewHolder()
  },
  QUICK_LOG {
    override fun createViewHolder(context: Context) = QuickLogCard(context).createViewHolder()
  },
  DAILY_ARTICLE {
    override fun createViewHolder(context: Context) = DailyArticleCard(context).createViewHolder()
  },
  DAILY_LOG {
    override fun createViewHolder(context: Context) =
        DailyLogCard.DailyLogViewHolder(DailyLogCard(context))
  },
  VIDEO_CONTEST {
    override fun createViewHolder(context: Context): VideoContestCard.VideoContestHolder {
      val videoContestCard = VideoContestCard(context)
      videoContestCard.layoutParams = videoContestCard.defaultLayoutParams(videoContestCard.context)
      return VideoContestCard.VideoContestHolder(videoContestCard)
    }
  },
  SLEEP_CARD {
    // Builds the same holder as DAILY_LOG, but as a view type of its own, so RecyclerView recycles
    // these rows apart from daily log rows.
    override fun createViewHolder(context: Context) =
        DailyLogCard.DailyLogViewHolder(DailyLogCard(context))
  },
  GROWTH_CARD {
    override fun createViewHolder(context: Context) =
        DailyLogCard.DailyLogViewHolder(DailyLogCard(context))
  },
  MOMENT {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      val card = MomentCard(context)
      // MomentViewHolder is handed the card's Resources along with the card.
      return MomentCard.MomentViewHolder(card, card.resources)
    }

  },
  MOMENT_PLACEHOLDER_BORN {
    override fun createViewHolder(context: Context) = MomentPlaceHolderCard.MomentPlaceHolderViewHolder(
        MomentPlaceHolderCard(context))
  },
  MOMENT_PLACEHOLDER_NO_PHOTO {
    // Same holder class as MOMENT_PLACEHOLDER_BORN; in this code the two constants differ only as
    // view types.
    override fun createViewHolder(context: Context) = MomentPlaceHolderCard.MomentPlaceHolderViewHolder(
        MomentPlaceHolderCard(context))
  },
  CREATE_MOMENTS {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      val card = CreateMomentsCard(context)
      return object : BaseCardViewHolder(card) {
        // Data of any other type is ignored, which leaves whatever an earlier bind put on this
        // reused card.
        override fun bind(cardItem: CardItem, context: Context) {
          val data = cardItem.data
          if (data is CreateMomentsCard.CreateMomentCardData) {
            card.setData(data)
          }
        }
      }
    }
  },
  ENTER_GROWTH {
    override fun createViewHolder(context: Context) = EnterGrowthCard(context).createViewHolder()
  },
  SPECIAL_GLOW_PROMO {
    // The three SPECIAL_ constants build identical SpecialCard holders, so any difference between
    // them comes from what gets bound.
    override fun createViewHolder(context: Context) =
        SpecialCard.SpecialCardViewHolder(SpecialCard(context))
  },
  SPECIAL_NURTURE_PROMO {
    override fun createViewHolder(context: Context) =
        SpecialCard.SpecialCardViewHolder(SpecialCard(context))
  },
  SPECIAL_BORN {
    override fun createViewHolder(context: Context) =
        SpecialCard.SpecialCardViewHolder(SpecialCard(context))
  },
  RATING {
    override fun createViewHolder(context: Context) = RatingCard(context).createViewHolder()
  },
  SECTION {
    override fun createViewHolder(context: Context) = SectionCard(context).createViewHolder()
  },
  ARTICLE {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      val card = ArticleCard(context)
      return object : BaseCardViewHolder(card) {
        override fun bind(cardItem: CardItem, context: Context) {
          val data = cardItem.data
          // As with CREATE_MOMENTS, only an Article reaches setData, so an ARTICLE item carrying
          // other data leaves the card unchanged.
          if (data is Article) {
            card.setData(data)
          }
        }
      }
    }
  },
  RESOURCE {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      val card = CategoryCard(context)
      return object : BaseCardViewHolder(card) {
        override fun bind(cardItem: CardItem, context: Context) {
          val data = cardItem.data
          if (data is CategoryCard.CategoryCardData) {
            card.setData(data)
          }
        }
      }
    }
  },
  INSIGHT_DATE {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      val textView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        isAllCaps = true
        // One dp in whole pixels, scaled up for the paddings
        val dp = dpToPx(context.resources, 1).toInt()
        // Each padding is a whole multiple of the truncated one-dp value: if one dp came out at
        // 2.75, toInt gives 2, so the sides get 20 and the top gets 48.
        val horizontalSpace = dp * 10
        val verticalSpace = dp * 24
        // The bottom reuses horizontalSpace, so only the top gets the 24-step space.
        setPadding(horizontalSpace, verticalSpace, horizontalSpace, horizontalSpace)
      }
      return NewInsightPopup.InsightDateHolder(textView)
    }
  },
  INSIGHT {
    override fun createViewHolder(context: Context) =
        InsightCard.InsightViewHolder(InsightCard(context))
  },
  INSIGHT_PREMIUM {
    override fun createViewHolder(context: Context)
        = InsightPremiumCard.InsightPremiumViewHolder(InsightPremiumCard(context))
  },
  INSIGHT_SAMPLE {
    override fun createViewHolder(context: Context)
        = InsightSampleCard(context).createViewHolder()
  },
  INSIGHT_ADS {
    override fun createViewHolder(context: Context) = BaseCardAdsViewHolder(InsightAdCard(context))
  },
  INSIGHT_HAS_MORE {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      val textView = TextView(context).apply {
        // The width is set to MATCH_PARENT here because the TextView is created without a parent.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(context, R.color.grey_500))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        val vPadding = dpToPx(context.resources, 16).toInt()
        val hPadding = dpToPx(context.resources, 10).toInt()
        // There is no top padding; 16dp goes below the text and 10dp on each side, and each value
        // is converted and truncated on its own.
        setPadding(hPadding, 0, hPadding, vPadding)
      }
      return NewInsightPopup.InsightHasMoreHolder(textView)
    }
  },
  INSIGHT_LOG_MORE {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      // Inflating with a null root drops the layout root's own layout_ attributes, which is why
      // the params are assigned on the next line.
      val view = LayoutInflater.from(context).inflate(R.layout.card_insight_log_more, null, false)
      view.layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      return NewInsightPopup.InsightLogMoreHolder(view)
    }
  },
  NOTIFICATION_AD {
    override fun createViewHolder(context: Context) = BaseCardAdsViewHolder(NotificationAdCard(context))
  },
  FORECAST {
    override fun createViewHolder(context: Context) = ForecastCard(context, null).createViewHolder()
  },
  INSIGHT_ENTRY {
    override fun createViewHolder(context: Context): BaseCardViewHolder {
      return InsightEntryCard.InsightEntryCardViewHolder(InsightEntryCard(context))
    }
  };

  /**
   * Each constant must override this; the adapter calls it once for each new holder and passes its
   * own context, not the parent's.
   */
  abstract fun createViewHolder(context: Context): BaseCardViewHolder
}
