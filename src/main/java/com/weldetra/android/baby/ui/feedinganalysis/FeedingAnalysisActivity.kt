package com.weldetra.android.baby.ui.feedinganalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.popup.PFeedAnalysis
import com.weldetra.android.baby.ui.compose.theme.BabyTheme
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * 喂养分析
 */
class FeedingAnalysisActivity : BaseActivity() {

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    lateinit var pageSource: String

    companion object {
        /**
         * The two factories use different extras. This one passes the enum's value string, which
         * onCreate maps to a scroll index.
         */
        fun createIntent(context: Context?, pageSource: String, type: FeedingAnalysisType): Intent {
            return Intent(context, FeedingAnalysisActivity::class.java).apply {
                putExtra("feeding.analysis.key.page.source", pageSource)
                putExtra("feeding.analysis.key.need.scroll.type", type.value)
            }
        }

        fun createScrollIntent(context: Context, pageSource: String, needScroll: Boolean): Intent {
            return Intent(context, FeedingAnalysisActivity::class.java).apply {
                putExtra("feeding.analysis.key.page.source", pageSource)
                putExtra("feeding.analysis.key.need.scroll", needScroll)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so premiumFeatureManager is set before setContent reads
        // it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Runs once the activity reaches STARTED, not directly in onCreate.
        lifecycleScope.launchWhenStarted {
            PFeedAnalysis.saveViewDateToday(this@FeedingAnalysisActivity)
        }
        // A missing extra becomes an empty string, so onResume always logs a non-null page source.
        pageSource = intent.getStringExtra("feeding.analysis.key.page.source") ?: ""
        setContent {
            // Starts as true until the LiveData emits, so the page is not shown locked before the
            // real value arrives.
            val isPremiumLiveData by premiumFeatureManager.premiumAccessLiveData().observeAsState(true)
            val isFreeUser = !isPremiumLiveData
            BabyTheme {
                val scrollType = intent.getStringExtra("feeding.analysis.key.need.scroll.type")
                // The boolean flag wins over the type. Index 3 matches FeedingTable's position.
                // For a type, "feeding_trend" gives 4, and an unmatched string gives -1.
                val scrollIndex = when {
                    intent.getBooleanExtra("feeding.analysis.key.need.scroll", false) -> 3
                    !scrollType.isNullOrEmpty() -> FeedingAnalysisType.values().indexOfFirst { scrollType == it.value }
                    else -> 0
                }
                val isLocked = isFreeUser && !isPremiumLiveData
                FeedingAnalysisFeedingPage(
                    isLocked = isLocked,
                    onBack = { finish() },
                    pageSource = pageSource,
                    scrollIndex = scrollIndex,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Blaster.logEvent("page_impression_feeding_analysis", "page_source", pageSource)
    }
}
