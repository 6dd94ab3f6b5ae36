/*
 * Shows one week's report for one baby in a WebView. onCreate reads the week and baby id extras
 * and closes the activity if either is missing. If that baby is not the active one, it is switched
 * in the background. It then fetches the report HTML through UserAPI, renders it and keeps the
 * returned model in weeklyReportData. For premium users the export menu item has Picasso load the
 * model's share image into target, which writes it to a PNG in the external cache and opens a send
 * chooser through a FileProvider URI. The page's JavaScript reaches the activity through the
 * WebAppInterface registered as "bridge". createIntent builds the launch intent carrying the
 * extras this activity reads back.
 */
package com.weldetra.android.baby.ui.report

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import androidx.compose.material.ripple.TargetTaskRunnable
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.WeeklyReportActivityBinding
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.util.RXUtil
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.android.AndroidInjection
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WeeklyReportActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; the Target callbacks
     * and the bridge reuse this same instance.
     */
    val binding by lazy {
        WeeklyReportActivityBinding.inflate(layoutInflater)
    }

    /**
     * These are filled by AndroidInjection.inject at the start of onCreate, and reading any of
     * them before that throws.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var babyReader: BabyReader
    @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
    @Inject lateinit var babyInfoDataManager: BabyInfoDataManager
    @Inject lateinit var userAPI: UserAPI
    /**
     * Assigned in onCreate before the extras check, so onResume can read it.
     */
    lateinit var localPref: LocalPrefs

    // for sharing
    var weeklyReportData: WeeklyReportModel? = null

    /**
     * Lazy so the injected factory exists when it is first built, which happens only inside
     * target's bitmap callback.
     */
    private val viewModel: WeeklyReportViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[WeeklyReportViewModel::class.java]
    }

    /**
     * -1 and 0 mark missing extras, and onCreate finishes the activity when either keeps its
     * default.
     */
    var week = -1
    var babyId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so every @Inject field is set before the rest of onCreate uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_nav_close_24dp)
        }

        week = intent.getIntExtra(ARG_WEEK, -1)
        babyId = intent.getLongExtra(ARG_BABY_ID, 0L)
        localPref = LocalPrefs(this)
        // Example: launching without ARG_WEEK leaves week at -1, so the activity closes before any
        // network request.
        if (week < 0 || babyId == 0L) {
            finish()
            return
        }
        // If the report belongs to a baby other than the stored active one, that baby is looked up
        // on the IO dispatcher and made active. A null lookup leaves the active baby unchanged,
        // and the report request below does not wait for this.
        val activeBabyId = BabyPref(this.applicationContext).getBabyId(0L)
        if (babyId != activeBabyId) {
            lifecycleScope.launch(Dispatchers.IO) {
                val baby = babyReader.getBabyById(babyId)
                baby?.apply { babyInfoDataManager.switchBaby(this) }
            }
        }
        binding.webView.settings.javaScriptEnabled = true
        // Exposes WebAppInterface to the page's JavaScript as window.bridge. JavaScript has to be
        // enabled above for the page to call it.
        binding.webView.addJavascriptInterface(WebAppInterface(), "bridge")

        binding.progressBar.visibility = View.VISIBLE
        // The request is disposed at DESTROY, so a report still loading when the user leaves arrives
        // on return. ioToMainTransformer fetches off the main thread and delivers the result on it.
        val ob = BaseActivity.bindUntilEvent(
            this,
            ActivityLifeCycleEvent.DESTROY,
            userAPI.getWeeklyReport(babyId, week).compose(RXUtil.ioToMainTransformer())
        )
        // On success the model is stored for the export menu and its HTML is rendered with a null
        // base URL. Only the error and completion callbacks hide the progress bar.
        ob.subscribe(
            {
                weeklyReportData = it.data
                binding.webView.loadDataWithBaseURL(
                    null,
                    it.data.html,
                    "text/html",
                    "utf-8",
                    null
                )
            },
            { binding.progressBar.visibility = View.GONE },
            { binding.progressBar.visibility = View.GONE }
        )
    }

    /**
     * Picasso callback for the export image. On success the bitmap is written on the IO
     * dispatcher, and the share chooser is then started back on viewModelScope's main-thread
     * dispatcher.
     */
    val target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, p1: Picasso.LoadedFrom?) {
            bitmap?.apply {
                viewModel.viewModelScope.launch {
                    viewModel.viewModelScope.async(Dispatchers.IO) {
                        //create a file to write bitmap data
                        val dir = File(externalCacheDir.toString() + "/images")

                        if (!dir.exists()) {
                            dir.mkdir()
                        }

                        // The file name is fixed, so each export overwrites the previous image.
                        val f = File(dir, "weekly_report.png")
                        if (f.exists()) f.createNewFile()

                        // write the bitmap into the file as PNG
                        val fos = FileOutputStream(f)
                        val bos = BufferedOutputStream(fos)

                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            bos
                        )
                        bos.flush()
                        bos.close()
                        return@async f
                    }.await().let {
                        binding.progressBar.visibility = View.GONE
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT, "Weekly report")
                        intent.type = "text/plain"
                        // The authority must match a FileProvider declared in the manifest whose
                        // paths cover the images directory, or getUriForFile throws.
                        val fileUri =
                            FileProvider.getUriForFile(
                                this@WeeklyReportActivity,
                                "com.weldetra.android.baby.fileprovider",
                                it
                            )
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                        intent.type = "image/*"
                        // Lets the chosen app read the content URI without needing storage
                        // permission.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(Intent.createChooser(intent, "Weekly report"))
                    }
                }
            }
        }

        override fun onBitmapFailed(errorDrawable: Drawable?) {
            binding.progressBar.visibility = View.GONE
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Non-premium users get an empty menu, so export cannot be reached.
        if (premiumFeatureManager.getPremiumStatus().isPremium()) {
            menuInflater.inflate(R.menu.menu_weekly_report, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.export -> {
                // Before the report arrives weeklyReportData is null and the tap does nothing, and
                // an empty share URL is also ignored.
                val imageUrl = weeklyReportData?.shareImageUrl ?: return true
                if (imageUrl.isNotEmpty()) {
                    Picasso.with(applicationContext).apply {
                        load(weeklyReportData!!.shareImageUrl).into(target)
                    }
                }
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Records a first view by moving the counter from 0 to 1, and later visits leave it
        // unchanged. putInt takes the value before the key here.
        if (localPref.getInt("analysis_weekly_report_view_count", 0) == 0) {
            localPref.putInt(1, "analysis_weekly_report_view_count")
        }

        // Logged on every resume, so coming back from the share chooser or the premium screen
        // counts as another impression. A missing source is sent as an empty string.
        val pageSource = intent.getStringExtra(ARG_PAGE_SOURCE)
        Blaster.logEvent(
            "page_impression_weekly_report_one_week_detail",
            "page_source",
            pageSource ?: ""
        )
    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun share(json: String) {
            // Posting runs the runnable on the WebView's UI thread; the json argument is not read.
            binding.webView.post(TargetTaskRunnable(this@WeeklyReportActivity, 9))
        }

        @JavascriptInterface
        fun openPremium(json: String) {
            // The page's string is passed through unchanged as both the premium navigation source
            // and the analytics value.
            val pageSource = json

            PremiumManager.openPremiumNavigation(
                this@WeeklyReportActivity,
                "weekly_summary",
                pageSource,
            )
            Blaster.logEvent(
                "button_click_weekly_report_try_unlock",
                "page_source",
                pageSource
            )
        }
    }

    companion object {
        /**
         * ARG_BABY_ID is private, so other code can pass the baby id only through createIntent.
         */
        private const val ARG_BABY_ID = "com.weldetra.android.baby.arg_baby_id"
        const val ARG_WEEK = "com.weldetra.android.baby.arg_week"
        const val ARG_PAGE_SOURCE = "com.weldetra.android.baby.arg_page_source"

        /**
         * Sets all three extras that onCreate reads; a negative week or a baby id of 0 makes the
         * activity close at once.
         */
        fun createIntent(
            activity: BaseActivity,
            pageSource: String,
            week: Int,
            babyId: Long,
        ): Intent {
            return Intent(activity, WeeklyReportActivity::class.java).apply {
                putExtra(ARG_BABY_ID, babyId)
                putExtra(ARG_WEEK, week)
                putExtra(ARG_PAGE_SOURCE, pageSource)
            }
        }
    }
}
