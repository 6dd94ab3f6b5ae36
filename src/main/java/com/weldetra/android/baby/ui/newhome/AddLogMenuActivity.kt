/*
 * Shows a full-screen grid of log types for one baby and animates the grid in and out. onCreate
 * injects dependencies, sets a nearly opaque backdrop and rotates the header icon to 45 degrees.
 * It then inflates one grid cell per log type, skipping growth when the hide-growth extra is set,
 * with the icon, title and new label all starting transparent. A ShowItems runnable posted to the
 * grid then reveals one cell every 80 ms in array order, walking the three parallel view lists
 * with the shared nextItemIndex. closeMenu rotates the icon back and finishes only after that
 * animation ends, while pause, resume and configuration changes are also forwarded to NativoSDK.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.GridLayout
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import app.ads.ClickDispatcher

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityAddLogBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.baby.ui.homeredesign.getColorBackground
import com.weldetra.android.baby.ui.newhome.timeline.card.IconImage
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.*
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

import dagger.android.AndroidInjection

import javax.inject.Inject

import net.sydalor.sdk.NativoSDK

class AddLogMenuActivity : BaseActivity() {

    @Inject
    lateinit var babyNativoAdsManager: BabyNativoAdsManager
    /**
     * Not injected: onCreate assigns it before reading the new-label flags or writing
     * ADDLOG_FROM_LOGALLBTN.
     */
    lateinit var localPrefs: LocalPrefs
    private lateinit var binding: ActivityAddLogBinding
    /**
     * Read from the key_baby_id extra in onCreate; it stays 0 when the extra is missing.
     */
    var babyId: Long = 0

    /**
     * The order of this array sets both the grid order, filled row by row, and the order in which
     * ShowItems reveals the cells.
     */
    private val logTypes = arrayOf(
            FEED_BOTTLE_BREAST,
            DIAPER,
            SLEEP,
            PUMPING,
            ACTIVITY,
            MILESTONE,
            GROWTH,
            MOMENT,
            MEDICATION,
            TEMPERATURE,
            SYMPTOMS,
            SOLIDS,
            TEETHING,
            NOTE
    )

    /**
     * With 4 columns the 14 types fill four rows, the last holding 2 cells; with growth hidden, 13
     * types leave 1 cell in the last row.
     */
    private val columnCount = 4
    /**
     * These three lists run in parallel: index i in each holds a view of the i-th cell added, and
     * ShowItems relies on that.
     */
    private val iconViews = ArrayList<ComposeView>()
    private val titleViews = ArrayList<TextView>()
    private val newLabels = ArrayList<View>()
    /**
     * Index of the next cell ShowItems reveals; it advances once per run and is never reset.
     */
    private var nextItemIndex = 0

    companion object {

        /**
         * key_hide_growth is set to false here, so growth appears for intents built by this
         * method; pageSource is logged on each resume.
         */
        fun createIntent(activity: FragmentActivity, pageSource: String, babyId: Long): Intent {
            val intent = Intent(activity, AddLogMenuActivity::class.java)
            intent.putExtra("key_baby_id", babyId)
            intent.putExtra("key_hide_growth", false)
            intent.putExtra("page_source", pageSource)
            return intent
        }
    }

    fun closeMenu() {
        // Reverses the opening rotation, from 45 back to 0 degrees around the icon centre, over
        // 300 ms.
        val rotate = RotateAnimation(45f, -0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.interpolator = AccelerateInterpolator()
        rotate.duration = 300
        rotate.fillAfter = true
        rotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // finish waits for the end of the rotation so the rotation can be seen; the exit
                // then fades out with no enter animation.
                finish()
                overridePendingTransition(0, R.anim.fade_out)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        binding.iconImage.startAnimation(rotate)

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NativoSDK.getInstance().onConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before babyNativoAdsManager is read below; reading the lateinit
        // field earlier would throw.
        AndroidInjection.inject(this)
        binding = ActivityAddLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        localPrefs = LocalPrefs(applicationContext)
        babyNativoAdsManager.initAds(this)

        val alphaDrawable = ColorDrawable(getColorBackground())
        // An alpha of 250 out of 255 leaves the backdrop almost opaque.
        alphaDrawable.alpha = 250
        binding.root.background = alphaDrawable
        localPrefs.putBoolean("ADDLOG_FROM_LOGALLBTN", true)

        // A tap on the backdrop finishes the activity at once, without the closing rotation that
        // closeMenu plays.
        binding.root.setOnClickListener {
            finish()
        }

        babyId = intent.getLongExtra("key_baby_id", 0)
        val rotate = RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.interpolator = DecelerateInterpolator()
        rotate.duration = 300
        // fillAfter holds the icon at 45 degrees after the rotation ends, and closeMenu starts its
        // rotation from that angle.
        rotate.fillAfter = true
        binding.iconImage.startAnimation(rotate)

        val hideGrowth = intent.getBooleanExtra("key_hide_growth", false)
        // grid position of the next added item
        var position = 0
        for (logType: TMLCardLogType in logTypes) {

            // skip 'growth' when key_hide_growth is set
            if (logType === GROWTH && hideGrowth) {
                continue
            }

            val view = LayoutInflater.from(this).inflate(R.layout.add_log_menu_item, null)
            // Row is position / 4 and column is position % 4, each with weight 1. For example,
            // position 6 goes to row 1, column 2. Because position counts only added cells, a
            // skipped growth leaves no gap.
            val params = GridLayout.LayoutParams(
                    GridLayout.spec(position / columnCount, 1f),
                    GridLayout.spec(position % columnCount, 1f))

            val iconImage = view.findViewById<ComposeView>(R.id.menuItemIcon)
            iconImage.setContent {
                IconImage(48.dp, 28.dp, logType.iconRes, resources.getColor(logType.colorRes))
            }
            // The icon, title and label start transparent so that ShowItems can reveal them one
            // cell at a time.
            iconImage.alpha = 0f
            val title = view.findViewById<TextView>(R.id.menuItemTitle)
            title.text = getString(logType.labelRes)
            title.alpha = 0f
            val newLabel: View = view.findViewById(R.id.menuItemNewLabel)
            // Only solids, teething and activity can show the new label; each reads its own pref,
            // which defaults to false.
            val showNewLabel = when (logType) {
                SOLIDS -> localPrefs.getBoolean2("fab.new.solid", false)
                TEETHING -> localPrefs.getBoolean2("fab.new.teething", false)
                ACTIVITY -> localPrefs.getBoolean2("fab.new.activity", false)
                else -> false
            }
            newLabel.visibility = if (showNewLabel) View.VISIBLE else View.GONE
            newLabel.alpha = 0f

            this.iconViews.add(iconImage)
            this.newLabels.add(newLabel)
            this.titleViews.add(title)
            // Only the icon carries a click handler, and that handler also receives the log type
            // and this cell's new label.
            iconImage.setOnClickListener(ClickDispatcher(this, logType, 2, newLabel))
            binding.gridLayout.addView(view, params)
            position++
        }

        // show items with delay
        val showItems = ShowItems()
        // Posting makes the first reveal run on the main thread after onCreate has returned.
        binding.gridLayout.post(showItems)
    }

    /**
     * Reveals one cell per run and reposts itself 80 ms later until nextItemIndex passes the last
     * cell. With 14 cells, the last one starts 13 × 80 = 1040 ms after the first.
     */
    private inner class ShowItems : Runnable {

        override fun run() {
            if (nextItemIndex < iconViews.size) {
                // Scales each axis from 0 to 1 about the absolute pixel point (50, 0),
                // overshooting slightly before it settles.
                val scaleAnimation = ScaleAnimation(
                        0f, 1f,
                        0f, 1f, 50f, 0f)

                scaleAnimation.interpolator = OvershootInterpolator()
                scaleAnimation.duration = 180
                val alphaAnimation = AlphaAnimation(0f, 1f)
                alphaAnimation.duration = 150

                val iconView = iconViews[nextItemIndex]
                // Alpha is raised to 1 before the animation starts, so the view stays visible once
                // the animation ends without fillAfter.
                iconView.alpha = 1f
                iconView.startAnimation(scaleAnimation)

                val newLabel = newLabels[nextItemIndex]
                newLabel.alpha = 1f
                // The label and the title share one AlphaAnimation instance, so they fade in
                // together over 150 ms.
                newLabel.startAnimation(alphaAnimation)

                val title = titleViews[nextItemIndex]
                title.alpha = 1f
                title.startAnimation(alphaAnimation)
                nextItemIndex++
                binding.gridLayout.postDelayed(this, 80)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        NativoSDK.getInstance().onPause()
    }

    override fun onResume() {
        super.onResume()
        // Logs an impression each time the activity resumes, tagged with the page_source extra,
        // which may be null.
        Blaster.logEvent("page_impression_home_log_menu", "page_source", intent.getStringExtra("page_source"))
        NativoSDK.getInstance().onResume()
    }
}
