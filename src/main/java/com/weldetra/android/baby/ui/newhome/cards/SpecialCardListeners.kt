package com.weldetra.android.baby.ui.newhome.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment
import com.weldetra.android.prima.PrimaIntentUtils

/** Play Store package of each promoted app: the main app and the pregnancy app. */
private fun promotedPackage(type: CardType): String? = when (type) {
  CardType.SPECIAL_GLOW_PROMO -> "com.weldetra.android"
  CardType.SPECIAL_NURTURE_PROMO -> "com.weldetra.android.nurture"
  else -> null
}

/** Opens the promoted app's store page; following the promotion also removes the card. */
open class SpecialButtonListener(private val card: SpecialCard, private val type: CardType,
    private val data: SpecialCard.SpecialCardData) : View.OnClickListener {
  override fun onClick(v: View?) {
    promotedPackage(type)?.let { PrimaIntentUtils.openPlayStore(card.context, it) }
    card.postCardRemoval(type, data)
  }
}

class SpecialButtonOtherListener(card: SpecialCard, type: CardType, data: SpecialCard.SpecialCardData) :
    SpecialButtonListener(card, type, data)

open class SpecialDismissListener(private val card: SpecialCard, private val type: CardType,
    private val data: SpecialCard.SpecialCardData) : View.OnClickListener {
  override fun onClick(v: View?) {
    card.postCardRemoval(type, data)
  }
}

class SpecialDismissOtherListener(card: SpecialCard, type: CardType, data: SpecialCard.SpecialCardData) :
    SpecialDismissListener(card, type, data)

/** Asks for the birth details of the baby in the born dialog. */
class SpecialBornButtonListener(private val card: SpecialCard, private val data: SpecialCard.SpecialCardData) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    val fragment = BabyBornDialogFragment()
    fragment.arguments = Bundle().apply {
      putLong("id", data.babyId)
      putString("name", data.babyName)
      putBoolean("born", true)
      putString("page_source", "home")
    }
    fragment.show((card.context as FragmentActivity).supportFragmentManager, "dialog")
  }
}
