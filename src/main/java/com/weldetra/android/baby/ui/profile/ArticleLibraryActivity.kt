package com.weldetra.android.baby.ui.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.ui.newhome.tabs.ResourceTabViewModel
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject

class ArticleLibraryActivity : BaseActivity() {
    companion object

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * This is lazy because viewModelFactory is only set once inject runs in onCreate.
     */
    private val model by lazy {
        ViewModelProvider(this, viewModelFactory)[ResourceTabViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything can
        // read them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // This logs on every onCreate, including recreation after a configuration change.
        Blaster.logEvent("page_impression_home_resources", null)
        WindowCompat.setDecorFitsSystemWindows(this.window, false)

        setContent {
            // Until the LiveData emits, the screen treats the user as having no premium access.
            val experience = PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager)
                .observeAsState(false)
            val categories by model.categories.observeAsState(emptyList())
            val articles by model.dailyArticleDataManager.articles.observeAsState(emptyList())
            ResourceScreen(
                experience = experience.value,
                articles = articles,
                categories = categories,
                onClose = {
                    finish()
                },
            )
        }
        // Premium status is read once here, so later changes do not call setExpanded again.
        model.setExpanded(premiumFeatureManager.premiumStatus.value)
    }
}
