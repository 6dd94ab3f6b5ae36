// Replaces the removed Kotlin Android Extensions synthetic accessors for layout home_card_solid_v2.
package kotlinx.android.synthetic.main.home_card_solid_v2.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.cards.widgets.IngredientTextView

/**
 * Each getter searches the receiver view's subtree by id on every read with no caching, and its
 * declared type casts the result at the call site.
 */
val View.logIcon: ImageView get() = findViewById(R.id.logIcon)
val View.logDateTime: TextView get() = findViewById(R.id.logDateTime)
val View.reactionTextView: TextView get() = findViewById(R.id.reactionTextView)
/**
 * Typed ViewGroup so callers can add or remove child views inside it.
 */
val View.iconFlexLayout: ViewGroup get() = findViewById(R.id.iconFlexLayout)
val View.logEditor: TextView get() = findViewById(R.id.logEditor)
/**
 * Read as the custom IngredientTextView class, so its own members can be called without a cast.
 */
val View.ingredientsDesc: IngredientTextView get() = findViewById(R.id.ingredientsDesc)
