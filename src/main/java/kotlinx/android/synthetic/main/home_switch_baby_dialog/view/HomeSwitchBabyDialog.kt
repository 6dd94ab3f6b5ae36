// Replaces the removed Kotlin Android Extensions synthetic accessors for layout home_switch_baby_dialog.
package kotlinx.android.synthetic.main.home_switch_baby_dialog.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R

val View.babyList: RecyclerView get() = findViewById(R.id.babyList)
