// Replaces the removed Kotlin Android Extensions synthetic accessors for layout home_card_article.
package kotlinx.android.synthetic.main.home_card_article.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.baby.R

val View.title: TextView get() = findViewById(R.id.title)
val View.subtitle: TextView get() = findViewById(R.id.subtitle)
val View.image: SimpleDraweeView get() = findViewById(R.id.image)
val View.articleLayout: View get() = findViewById(R.id.articleLayout)
