/*
 * Renders promotional and baby-born cards from one layout. The companion's styles map gives each
 * supported CardType its title, picture, content and button string resources, and
 * SpecialCardViewHolder applies the style and picks button listeners by type. SPECIAL_BORN puts
 * the baby name into the content and button text and hides the dismiss button; the other types
 * keep it visible. postCardRemoval posts a CardRemoveEvent carrying the id of a CardItem rebuilt
 * from a type and data.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.CardRemoveEvent
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.trion.base.Train
import javax.annotation.Resource

class SpecialCard(context: Context, attributeSet: AttributeSet? = null)
  : BaseCard(context, null) {

  companion object {
    /**
     * Only these three types have a style; binding any other type fails at checkNotNull in the
     * view holder.
     */
    val styles: Map<CardType, CardStyle> = mapOf(
        CardType.SPECIAL_GLOW_PROMO to CardStyle(R.string.glow_prom_title,
            R.drawable.glow_promo, R.string.glow_prom_content,
            R.string.download),
        CardType.SPECIAL_NURTURE_PROMO to CardStyle(R.string.nurture_prom_title,
            R.drawable.nurture_promo, R.string.nurture_prom_content, R.string.download),
        CardType.SPECIAL_BORN to CardStyle(R.string.home_baby_born_title,
            R.drawable.baby_born_card, R.string.home_baby_born_content,
            R.string.home_baby_born_button))
  }

  val userPref = LocalUserPref(context)

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_special, this, true)
  }

  /**
   * Rebuilds a CardItem from the given type and data only to read its id for the removal event.
   */
  fun postCardRemoval(type: CardType, data: SpecialCardData) {
    Train.getInstance().bus.post(CardRemoveEvent(BaseCard.CardItem.create(type, data).id))
  }

  /**
   * Value equality over babyName and babyId.
   */
  data class SpecialCardData(val babyName: String, val babyId: Long)

  /**
   * Resource ids: title string, picture drawable, content string, button string.
   */
  data class CardStyle(@Resource val title: Int,
      @Resource val pic: Int,
      @Resource val content: Int,
      @Resource val button: Int)

  internal class SpecialCardViewHolder(val card: SpecialCard) : BaseCard.BaseCardViewHolder(card) {
    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      // Data of any other type returns early and leaves the previous contents.
      if (cardItem.data !is SpecialCardData) {
        return
      }
      val type = cardItem.type
      val data: SpecialCardData = cardItem.data as SpecialCardData
      // Throws IllegalStateException when the type, including null, has no entry in styles.
      val style = checkNotNull(styles[type])
      card.findViewById<TextView>(R.id.titleTop).text = card.resources.getString(style.title)
      card.findViewById<ImageView>(R.id.picLeft).setImageResource(style.pic)
      // Only SPECIAL_BORN formats its content with the baby name as the argument.
      card.findViewById<TextView>(R.id.textRight).text = when (type) {
        CardType.SPECIAL_BORN -> card.resources.getString(style.content,
            data.babyName)
        else -> card.resources.getString(style.content)
      }

      // dispatch on the card type's position in CardType, read from the constants themselves
      when (type!!.ordinal) {
        // The glow promo uses the Other listener pair; the nurture promo falls through to the else
        // branch.
        CardType.SPECIAL_GLOW_PROMO.ordinal -> {
          card.findViewById<TextView>(R.id.buttonDown).text = card.resources.getString(
              style.button)
          card.findViewById<TextView>(R.id.buttonDown)
              .setOnClickListener(SpecialButtonOtherListener(card, type, data))
          card.findViewById<TextView>(R.id.buttonDismiss).visibility = View.VISIBLE
          card.findViewById<TextView>(R.id.buttonDismiss)
              .setOnClickListener(SpecialDismissOtherListener(card, type, data))
        }
        // The button text is formatted with the baby name, then uppercased.
        CardType.SPECIAL_BORN.ordinal -> {
          card.findViewById<TextView>(R.id.buttonDown).text = card.resources.getString(
              style.button, data.babyName).uppercase()
          card.findViewById<TextView>(R.id.buttonDown).setOnClickListener(
              SpecialBornButtonListener(card, data))
          // No dismiss listener is set here; a listener from an earlier bind stays attached but
          // hidden.
          card.findViewById<TextView>(R.id.buttonDismiss).visibility = View.GONE
        }
        else -> {
          card.findViewById<TextView>(R.id.buttonDown).text = card.resources.getString(
              style.button)
          card.findViewById<TextView>(R.id.buttonDown)
              .setOnClickListener(SpecialButtonListener(card, type, data))
          // Resets visibility in case this card was earlier bound as SPECIAL_BORN, which hides the
          // button.
          card.findViewById<TextView>(R.id.buttonDismiss).visibility = View.VISIBLE
          card.findViewById<TextView>(R.id.buttonDismiss)
              .setOnClickListener(SpecialDismissListener(card, type, data))
        }
      }
    }
  }
}
