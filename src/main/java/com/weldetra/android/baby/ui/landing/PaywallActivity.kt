/*
 * Shows an onboarding paywall that plays a bundled animation in a VideoView beneath a Compose
 * price button backed by a coupon view model. onCreate wires up the button, the purchase callback
 * and the video, then copies two MP4 assets from the "noah" asset folder into the cache on the IO
 * dispatcher and plays the first one. A successful purchase marks both the paywall and free-trial
 * onboarding tasks done and advances the conductor. When no baby account exists, it also stores
 * and logs the purchase details. Leaving by back or the toolbar Up button marks only the paywall
 * task done.
 */
package com.weldetra.android.baby.ui.landing

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.MediaController
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.MediaCompletionListener
import com.weldetra.android.baby.databinding.ActivityPaywallBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModelFactory
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.log.Blaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PaywallActivity : BoardingActivity() {
    lateinit var binding: ActivityPaywallBinding

    /**
     * Holds the cached second animation once the coroutine in onCreate has copied it, and stays
     * null until then.
     */
    var anim2Mp4File: File? = null
    var completionListener: MediaCompletionListener? = MediaCompletionListener(this, 0)
    val couponViewModel: PremiumPriceButtonCouponViewModel by viewModels {
        PremiumPriceButtonViewModelFactory(application)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    fun playVideo(file: File) {
        if (file.exists()) {
            binding.videoView.setVideoURI(Uri.fromFile(file))
            binding.videoView.start()
        }
    }

    // Copies the asset into the cache dir once, so VideoView can play it from a file
    private fun copyAssetToCache(fileName: String): File {
        // Assets are read from this subfolder, but the cached copy keeps only the bare name:
        // "paywall_anim_1.mp4" is read from "noah/paywall_anim_1.mp4" and written to the root of
        // the cache dir.
        val assetDir = "noah"
        val outFile = File("$cacheDir/$fileName")
        if (!outFile.exists()) {
            try {
                val inputStream: InputStream = this.assets.open("$assetDir/$fileName")
                inputStream.use {
                    val fos = FileOutputStream(outFile)
                    fos.use { inputStream.copyTo(fos) }
                }
            } catch (e: Exception) {
                // A failed copy deletes the partial output so the exists check above does not take
                // it as complete on a later call. The error is then rethrown, wrapped.
                outFile.delete()
                throw RuntimeException(e)
            }
        }
        return outFile
    }

    override fun onBackPressed() {
        conductor.markTaskDone(BoardingConductor.Task.PAYWALL)
        conductor.moveToNextTask(this)
        finish()
    }

    @SuppressLint("MissingInflatedId")
    public override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityPaywallBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.composeView.setContent {
            PremiumPriceButton(
                pageSource = "signup_test_0",
                hashtag = "onboarding_premium",
                viewModel = couponViewModel
            )
        }
        // Starts with loading off. It is switched back on five seconds after the first animation
        // begins playing.
        couponViewModel.setLoading(false)
        // Sets both task flags directly rather than through markTaskDone, so a purchase also
        // counts as completing the free-trial task.
        couponViewModel.onPurchaseSucceed = { purchase, product ->
            conductor.taskDone[BoardingConductor.Task.PAYWALL] = true
            conductor.taskDone[BoardingConductor.Task.FREE_TRIAL] = true
            conductor.moveToNextTask(this)
            finish()

            if (!hasBabyAccount()) {
                // discount and campaign go through toString on nullable values, so a missing
                // uiState or field is recorded as the text "null".
                val map = mapOf(
                    "hashtag" to "onboarding_premium",
                    "discount" to couponViewModel.uiState.value?.discount.toString(),
                    "campaign" to couponViewModel.uiState.value?.campaign.toString(),
                    "transaction_id" to purchase.transactionId,
                    "product_id" to product.productId,
                )
                // The same map is saved as JSON under this key and also sent as the event
                // parameters below.
                LocalPrefs(this).putString(
                    "PAYWALL_LOGGING_PURCHASEINFO",
                    JSONObject(map as Map<Any?, Any?>).toString()
                )
                Blaster.logEvent("iap_payment_verified", map)
            }
        }

        //video
        val mediaController = MediaController(binding.videoView.context)
        // The controller is attached but hidden, so no playback controls appear over the
        // animation.
        mediaController.visibility = View.GONE
        binding.videoView.setMediaController(mediaController)
        completionListener?.let { binding.videoView.setOnCompletionListener(it) }

        lifecycleScope.launch {
            // The two copies run one after the other on the IO dispatcher. The second animation is
            // only cached here, not played.
            anim2Mp4File = withContext(Dispatchers.IO) {
                copyAssetToCache("paywall_anim_2.mp4")
            }
            val file = withContext(Dispatchers.IO) {
                copyAssetToCache("paywall_anim_1.mp4")
            }
            if (file.exists()) {
                // Clears the placeholder background only when the first animation file is present.
                binding.videoView.background = null
                playVideo(file)
                lifecycleScope.launch {
                    delay(5000L)
                    couponViewModel.setLoading(true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener and stops playback before dropping the listener reference.
        binding.videoView.setOnCompletionListener(null)
        binding.videoView.stopPlayback()
        completionListener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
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
        trackEvent("page_impression_premium_gift_gif")
        // Resumes the video that onPause paused, and skips start if it is already playing.
        if (!binding.videoView.isPlaying) {
            binding.videoView.start()
        }
    }
}
