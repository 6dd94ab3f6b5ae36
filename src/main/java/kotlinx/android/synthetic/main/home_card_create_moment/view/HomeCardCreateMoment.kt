// Replaces the removed Kotlin Android Extensions synthetic accessors for layout home_card_create_moment.
package kotlinx.android.synthetic.main.home_card_create_moment.view

import android.view.View
import android.widget.TextView
import com.weldetra.android.baby.R

val View.momentHint: TextView get() = findViewById(R.id.momentHint)
val View.momentCamera: View get() = findViewById(R.id.momentCamera)
val View.momentPhoto: View get() = findViewById(R.id.momentPhoto)
val View.momentText: View get() = findViewById(R.id.momentText)
