/*
 * Shows article categories in a list and gates every category except id 1 behind premium. onCreate
 * fetches the categories from UserAPI on an IO thread, parses the "categories" array with Gson on
 * the main thread and hands it to an inner BaseAdapter. A single ObservableBoolean holding the
 * premium status is shared by every row binding and by the options menu. It is refreshed in
 * onActivityResult after the premium flow returns. Row taps either launch that premium flow or
 * open ChapterActivity with the chosen Category, and each tap is logged.
 */
package com.weldetra.android.baby.ui.article

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ArticleCategoryActivityBinding
import com.weldetra.android.baby.databinding.ArticleCategoryItemBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rx.WebFailAction
import com.weldetra.log.Blaster
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import dagger.android.AndroidInjection
import java.util.HashMap
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * An article category activity which shows a list of article category card view.
 */

@Deprecated("Deprecated.")
class CategoryActivity : BaseActivity() {
    @Inject lateinit var userAPI: UserAPI
    @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
    @Inject lateinit var babyAccountManager: BabyAccountManager
    private lateinit var binding: ArticleCategoryActivityBinding
    /**
     * One observable instance is bound into every row, so a single set() updates all visible rows
     * at once.
     */
    private lateinit var isPremium: ObservableBoolean

    private inner class CategoryAdapter constructor(private val categories: List<Category>) :
        BaseAdapter() {
        override fun getCount() =  categories.size
        override fun getItem(position: Int) =  categories[position]
        /**
         * The category's own id serves as the list item id.
         */
        override fun getItemId(position: Int) = categories[position].id

        /**
         * The row binding is cached in the root view's tag, so a recycled convertView reuses its
         * binding instead of inflating again.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding: ArticleCategoryItemBinding = if (convertView == null) {
                ArticleCategoryItemBinding.inflate(layoutInflater, parent, false)
                    .also { it.root.tag = it }
            } else {
                convertView.tag as ArticleCategoryItemBinding
            }
            val category = categories[position]
            binding.selected = isPremium
            binding.category = category
            binding.title = category.title
            // The listener is set again on every bind so it captures the category now at this
            // position, not the one a recycled view showed before.
            binding.root.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val isFreeContent = category.id == 1L // The "1" is free content.
                    // Non-premium users tapping a paid category get the premium flow, whose result
                    // comes back to onActivityResult under REQUEST_CODE_FOR_PREMIUM_TO_NORMAL.
                    if (!isFreeContent && !isPremium.get()) {
                        startActivityForResult(
                            PremiumManager.createPremiumIntent(
                                this@CategoryActivity, "articles", "premium article chapters"
                            ), REQUEST_CODE_FOR_PREMIUM_TO_NORMAL
                        )
                    } else {
                        val intent = baseContext
                        val chapterIntent = Intent(intent, ChapterActivity::class.java)
                        chapterIntent.putExtra(ChapterActivity.EXTRA_CATEGORY, category)
                        startActivity(chapterIntent)
                    }
                    // Logged on both branches; is_premium is read fresh from
                    // premiumFeatureManager, not from the cached isPremium.
                    val params = HashMap<String, String>().apply {
                        set("category_id", category.id.toString())
                        set("is_premium", premiumFeatureManager.getPremiumStatus().isPremium().toString())
                    }
                    Blaster.logEvent("button_click_article_chapter", params)
                }
            })
            return binding.root
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are ready for everything
        // below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Throws if the theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.article_category_activity, null, false
        )
        setContentView(binding.root)
        // Must be set before onCreateOptionsMenu and the row bindings read it, since it is
        // lateinit.
        isPremium = ObservableBoolean(premiumFeatureManager.getPremiumStatus().isPremium())
        // The request runs on an IO thread and the callback on the main thread, where it touches
        // views; network failures go to WebFailAction instead.
        userAPI.articleCategories.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Any?> {
                override fun call(o: Any?) {
                    val response = o as JsonDataResponse<*>
                    val rc = response.rc
                    // A nonzero rc or missing data only shows the server message, if any, and
                    // leaves the list empty.
                    if (rc != DEFAULT_CODE || response.data == null) {
                        if (!TextUtils.isEmpty(response.message)) showOnUiThread(
                            1,
                            response.message
                        )
                    } else {
                        // Responses arriving after the activity is destroyed are dropped; the
                        // request is issued only from onCreate.
                        if (!isDestroyed) {
                            val gson = Gson()
                            // The TypeToken keeps the generic List<Category> type that Gson needs
                            // to build Category elements.
                            val token: TypeToken<List<Category?>?> =
                                object : TypeToken<List<Category?>?>() {}
                            val categories: List<Category> = gson.fromJson(
                                (response.data as JsonObject).get("categories"),
                                token.type
                            )
                            binding.listView.setAdapter(CategoryAdapter(categories))
                        }
                    }
                }
            }, WebFailAction(this, false) as Action1<Throwable>)
    }

    override fun onResume() {
        super.onResume()
        Blaster.logEvent("page_impression_article_chapter_list", null)
    }

    /**
     * Runs for any result code from the premium flow: re-reading the status flips rows bound to
     * isPremium, and invalidateOptionsMenu re-runs onCreateOptionsMenu to hide or show the Go
     * Premium item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FOR_PREMIUM_TO_NORMAL) {
            isPremium.set(premiumFeatureManager.getPremiumStatus().isPremium())
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_category, menu)
        val goPremiumItem = menu.findItem(R.id.action_go_premium)
        // Go Premium is visible only while the user is not premium.
        goPremiumItem.isVisible = !isPremium.get()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_go_premium -> {
                startActivityForResult(
                    PremiumManager.createPremiumIntent(
                        this, "articles", "premium article chapters menu"
                    ),
                    REQUEST_CODE_FOR_PREMIUM_TO_NORMAL
                )
                Blaster.logEvent("button_click_article_chapter_go_premium", null)
            }
        }
        // Both handled items still fall through to the superclass, whose return value is used.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * rc value the server returns on success.
         */
        const val DEFAULT_CODE = 0
        const val REQUEST_CODE_FOR_PREMIUM_TO_NORMAL = 30000
    }
}
