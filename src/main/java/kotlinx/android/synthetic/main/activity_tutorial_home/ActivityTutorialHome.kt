// Replaces the removed Kotlin Android Extensions synthetic accessors for layout activity_tutorial_home.
package kotlinx.android.synthetic.main.activity_tutorial_home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.HollowOutTutorialView
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastCard

/**
 * Each getter searches the activity's view tree by id on every read, and the declared type acts as
 * a cast at the call site, so reading one whose id belongs to a view of another class throws
 * ClassCastException.
 */
val Activity.quickLogCard: QuickLogCard get() = findViewById(R.id.quickLogCard)
val Activity.homeTabs: TabLayout get() = findViewById(R.id.homeTabs)
/**
 * The mask is read as its own view class, so callers can use that class's members directly.
 */
val Activity.tutorialMask: HollowOutTutorialView get() = findViewById(R.id.tutorialMask)
val Activity.tutorialQuickLog: View get() = findViewById(R.id.tutorialQuickLog)
val Activity.tutorialQuickLogText: TextView get() = findViewById(R.id.tutorialQuickLogText)
val Activity.tutorialLog: View get() = findViewById(R.id.tutorialLog)
val Activity.addLogTutorialText: TextView get() = findViewById(R.id.addLogTutorialText)
val Activity.addLogBtn: View get() = findViewById(R.id.addLogBtn)
val Activity.tutorialAnalysis: View get() = findViewById(R.id.tutorialAnalysis)
val Activity.tutorialAnalysisText: TextView get() = findViewById(R.id.tutorialAnalysisText)
/**
 * Plain View, so only generic view members such as visibility are available without a cast.
 */
val Activity.containerTabs: View get() = findViewById(R.id.containerTabs)
val Activity.forecastCard: ForecastCard get() = findViewById(R.id.forecastCard)
