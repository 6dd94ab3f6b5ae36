// Replaces the removed Kotlin Android Extensions synthetic accessors for layout activity_insight_popup.
package kotlinx.android.synthetic.main.activity_insight_popup

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R

/**
 * Each getter looks its view up by id again on every read, with no caching, in the activity's
 * current content view, so it works only after that layout is set; read once into a local in
 * repeated code.
 */
val Activity.root: View get() = findViewById(R.id.root)
val Activity.closeButton: ImageView get() = findViewById(R.id.closeButton)
val Activity.cardList: RecyclerView get() = findViewById(R.id.cardList)
val Activity.premiumTab: View get() = findViewById(R.id.premiumTab)
val Activity.freeTab: View get() = findViewById(R.id.freeTab)
/**
 * The unread counters are TextViews so callers can set their counts as text; the tabs they belong
 * to are typed as plain Views.
 */
val Activity.premiumUnread: TextView get() = findViewById(R.id.premiumUnread)
val Activity.freeUnread: TextView get() = findViewById(R.id.freeUnread)
val Activity.emptyImage: ImageView get() = findViewById(R.id.emptyImage)
val Activity.emptyText: TextView get() = findViewById(R.id.emptyText)
