/*
 * A card that shows fixed sample insights from a hard-coded enum. Each entry carries a title, a
 * teaser body, an image URL and header text, where empty header text means no header.
 * createViewHolder returns an InsightSampleCardViewHolder, which binds the enum payload and uses
 * this card's Picasso instance to load the image. The card uses the same advanced layout and
 * margins as InsightPremiumCard.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.weldetra.android.baby.R
import com.weldetra.android.prima.utils.PixelUtils
import com.squareup.picasso.Picasso

class InsightSampleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCard(context, attrs) {
  /**
   * Binding for this card lives in a separate holder class that takes the card itself.
   */
  override fun createViewHolder(): BaseCardViewHolder = InsightSampleCardViewHolder(this)
  /**
   * SYMPTOM and MILESTONE have empty headerText, so their holder hides the header WebView; the
   * others show their header line.
   */
  enum class InsightSampleData(val title: String, val body: String,
      val contentUrl: String, val headerText: String) {
    SYMPTOM("Your baby’s symptoms", "Generally, if your baby is alert and active when awake, " +
        "is feeding well, and can be comforted when crying, many symptoms will ...",
        "https://s3.amazonaws.com/www.nestwise.example/admin/cm/image/72057594038127133/eb181d83dfada0b523e9c88beaee05cd/baby_symptoms.png",
        ""),
    PEE("Your baby peed!", "Alongside weight gain, wet diapers are an important indicator " +
        "that your baby is getting enough to eat.  Diapers that stay dry ...",
        "https://s3.amazonaws.com/www.nestwise.example/admin/cm/image/72057594038127133/a74879c57685492ac2439f39dd2cb5f7/baby_pee.png",
        "So far this week"),
    MILESTONE("Yay, your baby reached a milestone!",
        "Your baby will grow and develop at an amazing speed. " +
            "Don't let milestones be a source of stress for you. " +
            "Let Nestwise track ...",
        "https://s3.amazonaws.com/www.nestwise.example/admin/cm/image/72057594038127133/40d8cd75acd7a42b0744907103d51cac/baby_milestone.png",
        ""),
    POO("Your baby pooped!", "Pooping patterns change over time. " +
        "Four poops per day are average during the early weeks, " +
        "but after six weeks of age poop ...",
        "https://s3.amazonaws.com/www.nestwise.example/admin/cm/image/72057594038127133/8350b04ea7c7b4c422b396d28f370826/baby_poop.png",
        "Summary of last week"),
    SLEEP("Your baby’s sleep patterns", "It's important to remember that your " +
        "baby's sleep habits are more a reflection of your baby’s temperament than your parenting ...",
        "https://s3.amazonaws.com/www.nestwise.example/admin/cm/image/72057594038127133/9f38a3b0f1dd987c2beadd3b2ba93bb0/baby_sleep.png",
        "Summary of last week")
  }

  /**
   * Created with the card and read by the view holder each time it loads a sample image.
   */
  val picasso: Picasso = Picasso.with(context)

  init {
    LayoutInflater.from(context).inflate(R.layout.card_insight_advanced, this, true)

    val layoutParams = defaultLayoutParams(context)
    val extraMargin = PixelUtils.dpToPx(resources, 10).toInt()
    // Left, right and bottom margins of 10 dp, no top margin.
    layoutParams.setMargins(extraMargin, 0, extraMargin, extraMargin)
    this.layoutParams = layoutParams
  }
}
