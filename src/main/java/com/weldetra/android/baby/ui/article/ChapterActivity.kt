/*
 * Lists the articles of one category passed in as a Category extra and opens an article's topic
 * when a row is tapped. onCreate shows a loading view, requests the category's articles on an IO
 * thread and on the main thread parses the "articles" array with Gson into a RecyclerView adapter.
 * Each adapter owns a Picasso instance for thumbnails, which is shut down when the adapter is
 * detached. onDestroy cancels the pending request and clears the adapter to trigger that shutdown.
 * Page impressions and row taps are logged with the category or topic id.
 */
package com.weldetra.android.baby.ui.article

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ArticleChapterActivityBinding
import com.weldetra.android.baby.databinding.ArticleItemBinding
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.ui.widget.VerticalSpaceItemDecoration
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rx.WebFailAction
import com.weldetra.log.Blaster
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import dagger.android.AndroidInjection
import java.util.HashMap
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ChapterActivity : BaseActivity() {
    @Inject lateinit var userAPI: UserAPI
    lateinit var binding: ArticleChapterActivityBinding
    private lateinit var category: Category
    /**
     * Kept so onDestroy can cancel a response that has not arrived yet.
     */
    private var articlesSubscription: Subscription? = null

    private class ChapterArticleHolder(val binding: ArticleItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Each adapter builds its own Picasso whose listener prints any image load failure.
     */
    class ArticleAdapter constructor(
        private val articles: List<Article>,
        private val inflater: LayoutInflater
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val picasso = Picasso.Builder(inflater.context)
            .listener { _, _, exception -> exception.printStackTrace() }
            .build()

        override fun getItemCount() = articles.size

        /**
         * Clearing the adapter in onDestroy triggers this, stopping this adapter's Picasso and its
         * pending loads.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            picasso.shutdown()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ArticleItemBinding.inflate(
                inflater, parent, false
            )
            return ChapterArticleHolder(
                binding
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ChapterArticleHolder).apply {
                val article = articles[position]
                val context = inflater.context
                val picasso = this@ArticleAdapter.picasso
                val binding = this.binding
                binding.titleText.text = Html.fromHtml(article.title ?: "")
                val statsText = article.buildStatsText(
                    context
                )
                binding.subtitleText.text = statsText
                // A null or empty thumbnail hides the image view, so a recycled row cannot keep
                // showing the previous row's image.
                if (article.thumbnail == null || article.thumbnail!!.isEmpty()) {
                    binding.thumbnail.visibility = View.GONE
                } else {
                    binding.thumbnail.visibility = View.VISIBLE
                    var thumbnailUrl = article.thumbnail!!
                    if (thumbnailUrl.startsWith("http://")) {
                        thumbnailUrl = thumbnailUrl.replaceFirst("http://", "https://")
                    }
                    val creator = picasso.load(thumbnailUrl)
                    creator.noFade()
                    creator.centerCrop()
                    // The null callback means load results reach only the builder's listener.
                    creator.into(
                        binding.thumbnail, null
                    )
                }
                binding.root.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        val topicId = article.topicId
                        NativeNavigatorUtil.openTopic(context, topicId)
                        val params: MutableMap<String, String> = HashMap()
                        // The logged article_id value is the article's topicId.
                        params["article_id"] = article.topicId.toString()
                        Blaster.logEvent("button_click_article_list_item", params)
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = ArticleChapterActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layoutManager = LinearLayoutManager(this)
        binding.chapterList.setLayoutManager(layoutManager)
        val itemDecoration = VerticalSpaceItemDecoration(
            resources.getDimension(R.dimen.margin_vertical_8dp)
                .toInt()
        )
        binding.chapterList.addItemDecoration(itemDecoration)
        // A missing extra throws IllegalStateException, and the value must be a Category for the
        // cast to succeed.
        category = checkNotNull(intent.getParcelableExtra<Parcelable>(EXTRA_CATEGORY)) as Category
        title = category.title
        val loadingView = binding.syncLoadingView
        loadingView.setVisibility(View.VISIBLE)
        // startLoading is posted so it runs from the message queue after onCreate returns, not
        // during inflation.
        loadingView.binding.imageView.post { loadingView.startLoading() }
        // The Long category id is narrowed to Int for the request.
        articlesSubscription = userAPI.getArticlesByCategory(category.id.toInt()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<Any?> { o ->
                val response = o as JsonDataResponse<*>
                // The loading view is hidden on every delivered response, whether it succeeded or
                // not.
                binding.syncLoadingView.visibility = View.GONE
                // Only rc 0 with data present fills the list; any other response leaves it empty.
                if (response.rc == 0 && response.data != null) {
                    val collectionType = object : TypeToken<List<Article>>() {}.type
                    val articles: List<Article> = Gson().fromJson(
                        (response.data as JsonObject).get("articles"),
                        collectionType
                    )
                    binding.chapterList.adapter = ArticleAdapter(articles, layoutInflater)
                }
            }, WebFailAction(this, false) as Action1<Throwable>)
    }

    override fun onResume() {
        super.onResume()
        val params: MutableMap<String, String> = HashMap()
        // category was set in onCreate, which always runs before onResume.
        params["category_id"] = category.id.toString()
        Blaster.logEvent("page_impression_article_chapter", params)
    }

    override fun onDestroy() {
        // Unsubscribing first stops a late response from touching the binding after destroy;
        // clearing the adapter then detaches it and shuts down its Picasso.
        articlesSubscription?.unsubscribe()
        binding.chapterList.adapter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Key under which CategoryActivity puts the Parcelable Category read in onCreate.
         */
        const val EXTRA_CATEGORY = "com.weldetra.android.baby.category"
    }
}
