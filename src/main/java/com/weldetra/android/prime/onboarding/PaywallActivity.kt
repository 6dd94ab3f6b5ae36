/*
 * Shows an onboarding premium paywall: a looping intro video, a Compose purchase button and a back
 * or close control chosen by the "key.can.back" extra. onCreate wires the views, then a coroutine
 * copies two video assets from the APK into the cache directory on the IO dispatcher. The "_1"
 * asset plays first, and the completion listener then plays the "_2" asset held in videoFile. The
 * purchase button stays hidden until five seconds after playback starts, and a successful purchase
 * closes the screen. The back and later buttons log an analytics event through OnboardingManager
 * and then finish.
 */
package com.weldetra.android.prime.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.MediaController
import androidx.activity.viewModels
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModelFactory
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.OnboardingPaywallToggleData
import com.weldetra.android.prime.databinding.ActivityPaywallBinding
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaywallActivity : BaseActivity() {
    /**
     * Built by PremiumPriceButtonViewModelFactory with the application. The same instance drives
     * the Compose button, its delayed reveal and the purchase callback.
     */
    private val couponViewModel by viewModels<PremiumPriceButtonCouponViewModel> {
        PremiumPriceButtonViewModelFactory(application)
    }

    /**
     * Filled by AndroidInjection.inject at the start of onCreate, so it must not be read before
     * then.
     */
    @Inject
    lateinit var manager: OnboardingManager


    companion object

    private lateinit var binding: ActivityPaywallBinding
    /**
     * Holds the "_2" follow-up video. It stays null until the first cache copy in onCreate
     * finishes, and until then the completion listener does nothing.
     */
    private var videoFile: File? = null

    // When the intro video ends, switch to the cached follow-up video.
    private var completionListener: MediaPlayer.OnCompletionListener? = MediaPlayer.OnCompletionListener {
        // The listener stays attached, so the follow-up video starts again each time it ends.
        videoFile?.let { playVideo(it) }
    }

    /**
     * Maps the status extra to a toggle source. A status of 2 gives the pending data and 1 or 3
     * give the last data. A status of 0, any other value, or a missing extra gives
     * paywallToggleData, so a status of 7 behaves like 0.
     */
    private fun selectToggleData(): OnboardingPaywallToggleData? {
        return when (intent.getIntExtra("key.paywall.current.status", 0)) {
            2 -> {
                manager.pendingPaywallToggleData
            }

            0 -> {
                manager.paywallToggleData
            }

            1, 3 -> {
                manager.lastPaywallToggleData
            }

            else -> {
                manager.paywallToggleData
            }
        }
    }

    /**
     * Reuses any cached file with the same name without checking its contents. On any failure it
     * deletes the partly written file and rethrows the error wrapped in a RuntimeException. It
     * does blocking IO, so onCreate calls it inside withContext(Dispatchers.IO).
     */
    private fun copyAssetToCache(context: Context, assetName: String): File {
        val file = File("${context.cacheDir}/$assetName")
        if (file.exists()) return file
        try {
            val inputStream = context.assets.open(assetName)
            inputStream.use {
                val outputStream = FileOutputStream(file)
                outputStream.use { inputStream.copyTo(outputStream) }
            }
        } catch (e: Exception) {
            file.delete()
            throw RuntimeException(e)
        }
        return file
    }

    /**
     * Does nothing if the file is missing, so the view keeps its current state.
     */
    fun playVideo(videoFile: File) {
        if (videoFile.exists()) {
            binding.videoView.setVideoURI(Uri.fromFile(videoFile))
            binding.videoView.start()
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // The layout is inflated and bound first. super.onCreate and setContentView then run
        // inside also, before the binding is assigned.
        binding = ActivityPaywallBinding.bind(layoutInflater.inflate(R.layout.activity_paywall, null, false)).also {
            super.onCreate(savedInstanceState)
            setContentView(it.rootView)
        }
        // With back allowed, the arrow and the later button both log an event before finishing.
        // Otherwise the close icon finishes without logging.
        if (intent.getBooleanExtra("key.can.back", false)) {
            binding.imageView.setImageResource(R.drawable.ic_baseline_arrow_back_24)
            binding.imageView.setColorFilter(Color.parseColor("#FF333333"))
            binding.imageView.setOnClickListener(AgreeClickHandler(false))
            binding.laterButton.visibility = View.VISIBLE
            binding.laterButton.setOnClickListener(AgreeClickHandler(true))
        } else {
            binding.imageView.setImageResource(R.drawable.ic_vector_paywall_close)
            binding.imageView.setColorFilter(Color.parseColor("#FF333333"))
            binding.imageView.setOnClickListener {
                finish()
            }
            binding.laterButton.visibility = View.GONE
        }
        val toggleData = selectToggleData()

        binding.composeView.setContent {

            val continueButtonText = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)) {
                    append("Continue")
                }
            }
            PremiumPriceButton(
                title = continueButtonText,
                pageSource = "signup_test_${manager.analyticsPrefix}",
                hashtag = "onboarding_premium",
                viewModel = couponViewModel
            )
        }
        // Hides the purchase button until the delayed reveal below.
        couponViewModel.show = false
        couponViewModel.onPurchaseSucceed = { _, _ ->
            finish()
        }
        val context = binding.videoView.context
        val mediaController = MediaController(context)
        // Attached but hidden, so no playback controls appear over the video.
        mediaController.visibility = View.GONE
        binding.videoView.setMediaController(mediaController)
        completionListener?.let { listener ->
            binding.videoView.setOnCompletionListener(listener)
        }
        lifecycleScope.launch {
            // A status of 0, which is also the default when the extra is missing, selects the TTC
            // asset pair. Any other status selects the non-TTC pair.
            val isTTC: Boolean =
                (intent.getIntExtra("key.paywall.current.status", 0) == 0)
            videoFile = withContext(Dispatchers.IO) {
                val videoFile2 = copyAssetToCache(
                    this@PaywallActivity,
                    if (isTTC) "paywall_anim_2.mp4" else "non-ttc_premium_paywall_2.mp4"
                )
                videoFile2
            }
            (withContext(Dispatchers.IO) {
                val videoFile3 = copyAssetToCache(
                    this@PaywallActivity,
                    if (isTTC) "paywall_anim_1.mp4" else "non-ttc_premium_paywall_1.mp4"
                )
                videoFile3
            }).let { videoFile ->
                if (videoFile.exists()) {
                    // Clearing the background makes the video surface visible.
                    binding.videoView.background = null
                    playVideo(videoFile)
                    // The reveal is scheduled only when the first video exists. If it is missing,
                    // the purchase button stays hidden.
                    lifecycleScope.launch {
                        delay(5_000)
                        couponViewModel.show = true
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener and drops the reference so that playVideo is not reached after
        // teardown.
        binding.videoView.setOnCompletionListener(null)
        binding.videoView.stopPlayback()
        completionListener = null
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // RESULT_OK is set before finishing, so a caller can tell the up action from other
            // exits.
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback that onPause stopped.
        if (!binding.videoView.isPlaying) {
            binding.videoView.start()
        }
    }

    /**
     * free button handler
     */
    private fun onClickFree() {
        // The log runs in lifecycleScope while finish is called at once, so logging does not delay
        // closing the screen.
        lifecycleScope.launch {
            trackLaterClick()
        }
        finish()
    }

    /**
     * back button handler
     */
    private fun onClickPaywall() {
        lifecycleScope.launch {
            trackBackClick()
        }
        finish()
    }

    /**
     * free is true for the later button and false for the back arrow, which decides the handler
     * and the event that is logged.
     */
    private inner class AgreeClickHandler(private val free: Boolean) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (free) {
                onClickFree()
            } else {
                onClickPaywall()
            }
        }
    }

    /**
     * Logs the back click with the key "button_type".
     */
    private suspend fun trackBackClick() {
        manager.log(
            "button_click_onboarding",
            map = mapOf(
                "page_type" to "standalone_paywall_1",
                "button_type" to "back",
            )
        )
    }
    /**
     * Logs the later click with the key "button_text", not the "button_type" key used for back.
     */
    private suspend fun trackLaterClick() {
        manager.log(
            "button_click_onboarding",
            map = mapOf(
                "page_type" to "standalone_paywall_1",
                "button_text" to "later",
            )
        )
    }

}
