// Replaces the removed Kotlin Android Extensions synthetic accessors for layout notification_fragment.
package kotlinx.android.synthetic.main.notification_fragment

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R

val Activity.ntfListView: RecyclerView get() = findViewById(R.id.ntfListView)
val Activity.emptyView: View get() = findViewById(R.id.emptyView)
