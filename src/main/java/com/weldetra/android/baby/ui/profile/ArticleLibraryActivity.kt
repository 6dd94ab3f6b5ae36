/*
 * Shows a library of daily articles and article categories, with a floating premium offer for
 * users without premium access. The activity injects its dependencies, logs an impression and
 * switches to edge-to-edge drawing. It then feeds three LiveData streams (premium access,
 * categories and articles) into ResourceScreen, which redraws whenever any of them changes.
 * ResourceScreen stacks an optional article list, a two-column grid of ArticlePackageCard tiles
 * and a bottom overlay button. ArticleCard opens an article's topic, records the reading day in
 * user preferences and logs the click.
 */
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
import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.article.Article
import com.weldetra.android.baby.ui.article.Category
import com.weldetra.android.baby.ui.compose.theme.secondaryText
import com.weldetra.android.baby.ui.compose.theme.BabyTheme
import com.weldetra.android.baby.ui.compose.widget.BabyTopAppBar
import com.weldetra.android.freeway.premium.FloatingPremiumButtonWithDiscount
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.trion.data.SimpleDate
import app.profile.listeners.PersonalizationClickListener
import java.util.HashSet
import java.util.Locale

class ArticleLibraryActivity : BaseActivity() {
    companion object

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * The model is lazy because viewModelFactory is a lateinit filled by injection in onCreate.
     * Building it earlier would throw UninitializedPropertyAccessException.
     */
    private val model by lazy {
        ViewModelProvider(this, viewModelFactory)[ResourceTabViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection fills viewModelFactory and premiumFeatureManager. It must run before anything
        // below touches model or premiumFeatureManager.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        Blaster.logEvent("page_impression_home_resources", null)
        // Turning off decor fitting lets content draw behind the system bars. ResourceScreen puts
        // the padding back with systemBarsPadding on its Scaffold.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)

        setContent {
            // The initial value false means the user counts as non-premium until the LiveData
            // emits. The premium button can therefore appear briefly before the real status
            // arrives.
            val experience = PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager)
                .observeAsState(false)
            // Empty lists as initial values let the screen draw its headings before any data has
            // loaded.
            val categories by model.categories.observeAsState(emptyList())
            val articles by model.dailyArticleDataManager.articles.observeAsState(emptyList())
            ResourceScreen(
                isPremiumUser = experience.value,
                articles = articles,
                categories = categories,
                onBackClick = {
                    finish()
                },
            )
        }
        // This runs after setContent and once per onCreate. It passes the premium status as it
        // stands at that moment; it does not follow later changes the way the observed LiveData
        // does.
        model.setExpanded(premiumFeatureManager.premiumStatus().isPremium())
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ResourceScreen(
    isPremiumUser: Boolean,
    articles: List<Article>,
    categories: List<Category>,
    onBackClick: () -> Unit
) {
    BabyTheme {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                BabyTopAppBar(
                    title = stringResource(R.string.profile_article_library).uppercase(Locale.ROOT),
                    onClickNavIcon = onBackClick
                )
            }
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    // The daily article heading and list appear only when there are articles. The
                    // category heading below is always shown, even when the category list is
                    // empty.
                    if (articles.isNotEmpty()) {
                        Text(
                            text = stringResource(id = R.string.daily_baby_article_card_title)
                                .uppercase(Locale.ROOT),
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            articles.forEach { article ->
                                ArticleCard(article)
                            }
                        }
                    }
                    Text(
                        text = stringResource(id = R.string.article_category_section),
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )


                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // chunked(2) splits the categories into rows of two, so 5 categories give
                        // rows of 2, 2 and 1. The lambda parameter hides the outer categories list
                        // inside this block.
                        categories.chunked(2).forEach { categories ->
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .padding(start = 8.dp, end = 8.dp)
                            ) {
                                for (category in categories) {
                                    // Row divides free space by the sum of its children's weights.
                                    // Two cards at 0.5f each get half the row, but a lone card in
                                    // the last row of an odd-sized list gets the whole row width.
                                    ArticlePackageCard(
                                        category, modifier = Modifier.weight(0.5f)
                                            .padding(8.dp)
                                    )
                                }
                            }
                        }
                    }
                    // The bottom gap lets the last category row scroll clear of the floating
                    // button, which is aligned over the bottom of this Box.
                    Spacer(modifier = Modifier.height(80.dp))
                }

                if (!isPremiumUser) {
                    val context = LocalContext.current
                    // The plans are read from preferences every time this branch recomposes, not
                    // once per screen.
                    val plans = UserPlanPrefs(context).userPlans
                    // The factory builds the floating button only once. The update block then runs
                    // on each recomposition; when no plans are stored it does nothing, so the view
                    // keeps whatever plans it already had.
                    AndroidView(
                        factory = { ctx ->
                            FloatingPremiumButtonWithDiscount(ctx, null, 0).apply {
                                setOnClickListener(PersonalizationClickListener(context, 0))
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                    ) { view ->
                        if (plans != null) {
                            view.userPlans = plans
                        }
                    }
                }
            }
        }

    }
}

@Composable
fun ArticleCard(article: Article) {
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .fillMaxWidth()
            .clickable {
                // The readArticleDay set holds at most two date strings. Today's date is added
                // only while fewer than two are stored, and re-adding the same day does not grow
                // the set. For example, {d1} becomes {d1, d2} after a tap on day d2, while a later
                // tap on day d3 leaves it unchanged.
                val prefs: BasePrefs = LocalUserPref(context)
                val dates = prefs.getStringSet("readArticleDay", HashSet())
                if (dates.size < 2) {
                    dates.add(SimpleDate.now().toString())
                }
                prefs.putStringSet("readArticleDay", dates)
                // The topic is opened first and the click is logged afterwards, with the topic id
                // converted to a string for the event parameters.
                NativeNavigatorUtil.openTopic(context, article.topicId)
                Blaster.logEvent(
                    "button_click_home_article_item",
                    hashMapOf("article_id" to article.topicId.toString())
                )
            }
    ) {
        Row {
            Column(modifier = Modifier.weight(1f).padding(12.dp)) {
                // A null title falls back to the literal text "no title". Long titles are cut at
                // three lines with an ellipsis.
                Text(
                    text = article.title ?: "no title",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis, maxLines = 3
                )

                Text(
                    text = article.buildStatsText(context),
                    color = secondaryText,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }

            // A thumbnail is drawn only when the string is neither null nor empty. Otherwise the
            // weighted text column takes the full card width. While an image loads, the grey
            // placeholder fills its 106dp square, and the loaded image is cropped to fit.
            if (!TextUtils.isEmpty(article.thumbnail)) {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(article.thumbnail).crossfade(true).build(),
                    contentDescription = null,
                    modifier = Modifier.width(106.dp).height(106.dp),
                    placeholder = painterResource(id= com.weldetra.android.baby.R.drawable.vec_ph_thumnail_gray),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
