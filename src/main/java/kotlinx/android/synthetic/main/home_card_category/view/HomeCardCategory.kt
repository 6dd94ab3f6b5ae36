// Replaces the removed Kotlin Android Extensions synthetic accessors for layout home_card_category.
package kotlinx.android.synthetic.main.home_card_category.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.R

/**
 * Each getter searches the receiver view and its descendants by id on every read, so call it on
 * one inflated category card; on a parent holding several cards the first match found is returned.
 */
val View.card: CardView get() = findViewById(R.id.card)
val View.titleTextView: TextView get() = findViewById(R.id.titleTextView)
val View.articleCountTextView: TextView get() = findViewById(R.id.articleCountTextView)
/**
 * Badge icon and badge are separate ids and are looked up independently.
 */
val View.premiumBadgeIcon: View get() = findViewById(R.id.premiumBadgeIcon)
val View.premiumBadge: View get() = findViewById(R.id.premiumBadge)
val View.bgImage: ImageView get() = findViewById(R.id.bgImage)
