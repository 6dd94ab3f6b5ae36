package app.handlers

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.Promise
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.LoaderId
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingSummaryActivity
import com.weldetra.android.baby.ui.debug.DebugActivity
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.trion.rx.RetrofitException
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.toast.ToastRunnable
import rx.functions.Action1
import timber.log.Timber

/**
 * Shared Rx callback; [id] selects which handler runs against the [delegate] it was created with.
 */
class ActionRouter(
    val delegate: Any?,
    val id: Int
) : Action1<Any> {

    /**
     * Every path casts delegate and p to the types its id expects, so a mismatched pair fails with
     * a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(p: Any?) {
        // Any id outside 0 to 17 falls to the else branch, which casts delegate to
        // VideoListFragment.
        when (id) {
            0 -> {
                val pullerView = this.delegate as com.weldetra.android.baby.sync.Puller
                val ctx = pullerView.context
                // With no context, nothing is stopped, cleared or started, and the finish below is
                // skipped too, because null is not an Activity.
                if (ctx != null) {
                    val stopIntent = Intent(ctx, com.weldetra.android.baby.service.TimerService::class.java)
                    ctx.stopService(stopIntent)
                    // The notifications are cancelled only after the timer service has been told
                    // to stop.
                    val nmObj = ctx.getSystemService("notification")
                    val nm = nmObj as android.app.NotificationManager?
                    if (nm != null) {
                        nm.cancelAll()
                    }
                    val intent = Intent(ctx, com.weldetra.android.baby.ui.RootActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    ctx.startActivity(intent)
                }

                // The Activity is finished only after the new RootActivity start has been
                // requested from it.
                if (ctx is Activity) {
                    ctx.finish()
                }
            }
            1 -> {
                val activity = delegate as com.weldetra.android.baby.ui.article.ChapterActivity
                val responseObj = p as com.weldetra.android.trion.rest.JsonDataResponse<*>
                // Articles are read only when rc is 0 and data is present. Any other response
                // falls to the message branch.
                if (responseObj.rc == 0 && responseObj.data != null) {
                    // A successful response that arrives after the loading view is hidden is
                    // dropped, and the list is left untouched.
                    if (activity.binding.syncLoadingView.visibility == View.VISIBLE) {
                        val gson = com.google.gson.Gson()
                        val type = com.weldetra.android.baby.ui.article.ArticleListTypeToken().getType()
                        val data = gson.fromJson<List<com.weldetra.android.baby.ui.article.Article>>((responseObj.data as JsonObject).get("articles"), type)
                        val loadingView = activity.binding.syncLoadingView
                        // Both animations are cancelled before the loading view is hidden, so they
                        // do not keep running on a gone view.
                        loadingView.anim?.cancel()
                        loadingView.binding.animateTextView.animator?.cancel()
                        loadingView.visibility = View.GONE
                        activity.binding.chapterList.setAdapter(com.weldetra.android.baby.ui.article.ChapterActivity.ArticleAdapter(data, LayoutInflater.from(activity)))
                    }
                } else {
                    // A null or empty message shows nothing, because TextUtils.isEmpty treats null
                    // as empty.
                    if (!TextUtils.isEmpty(responseObj.message)) {
                        activity.showOnUiThread(1, responseObj.message)
                    }
                }
            }
            2 -> {
                (delegate as TeethingLogActivity).postPairOnUiThread(R.string.error_io, 0)
            }
            3 -> {
                (delegate as TeethingSummaryActivity).postPairOnUiThread(R.string.error_io, 0)
            }
            4 -> {
                val activity = delegate as DebugActivity
                val e = p as Throwable
                activity.binding.resultText.setText(e.toString())
            }
            5 -> {
                val thrObj = p as Throwable
                val context = delegate as com.weldetra.android.baby.ui.landing.BoardingActivity
                // Only an HTTP-kind RetrofitException is shown as maintenance, and it is not sent
                // to Blaster. Every other failure shows the IO error and is logged.
                if (thrObj is RetrofitException && thrObj.kind == RetrofitException.Kind.HTTP) {
                    context.postPairOnUiThread(R.string.error_maintenance, 0)
                } else {
                    context.postPairOnUiThread(R.string.error_io, 0)
                    com.weldetra.log.Blaster.logError(thrObj)
                }
            }
            6 -> {
                val activity = delegate as com.weldetra.android.baby.ui.landing.CreateBabyActivity
                val thrObj = p as Throwable
                activity.binding.setTextVisible(false)
            }
            7 -> {
                val page = delegate as com.weldetra.android.baby.ui.milestone.StagePage
                page.requireActivity().setResult(Activity.RESULT_OK)
                LoaderId.initOrRestart(page, page.getLoaderManager())
            }
            8 -> {
                val model = delegate as com.weldetra.android.baby.ui.newhome.HomeTabViewModel
                val it = p as Throwable
                // On failure, the last cached announcement is shown instead. With nothing cached,
                // the current value stays as it is.
                var jsonStr = model.localUserPref.getString("com.weldetra.android.last_announcement", null as String?)
                if (jsonStr != null) {
                    val announceItem = Gson().fromJson(jsonStr, com.weldetra.android.baby.data.AnnounceItem::class.java)
                    (model.announcement as MutableLiveData<Any?>).setValue(announceItem)
                }

                // The error is logged whether or not a cached announcement was found.
                Timber.e(it)
            }
            9 -> {
                (delegate as ReportOptionActivity).postPairOnUiThread(R.string.error_io, 0)
            }
            10 -> {
                val promise = delegate as Promise
                val throwable = p as Throwable
                GLRNStoreKitModule.rejectPromise(promise, throwable)
            }
            11 -> {
                val fragment = delegate as com.weldetra.android.prime.community.rn.TopicDetailRnFragment
                val response = p as com.weldetra.android.trion.rest.JsonResponse
                // The toast depends on the bookmark state when the response arrives, not on the
                // response content.
                if (fragment.bookmark.isBookmarked()) {
                    val act = fragment.getActivity()
                    // A fragment with no activity shows no toast. runOnUiThread keeps the toast on
                    // the UI thread whatever thread delivers the response.
                    if (act != null) {
                        act.runOnUiThread(ToastRunnable(act, R.string.community_bookmark_added, 0, 1))
                    }
                }
            }
            12 -> {
                val activity = delegate as com.weldetra.android.prime.mfa.ui.MFACheckActivity
                val thrObj = p as Throwable
                val binding = activity.binding
                binding.errorText.showError("The verification code is invalid.")
            }
            13 -> {
                val activity = delegate as com.weldetra.android.prime.mfa.ui.MFAConfirmActivity
                val thr = p as Throwable
                val binding = activity.binding
                binding.errorText.showError("Verify code is not correct, please try again.")
            }
            14 -> {
                val check = delegate as com.weldetra.android.prime.security.SecurityCheck
                val th = p as Throwable
                check.dialog = null
            }
            15 -> {
                val pickerView = delegate as com.weldetra.android.prime.sticker.PackPickerView
                val recentInfo = p as com.weldetra.android.prime.sticker.RecentUsePackInfo
                val stickerInfos = recentInfo.stickerInfos
                val viewPager = pickerView.viewPager
                // A null sticker list counts as empty. Page 0 opens only when the recent pack has
                // at least one sticker, and page 1 opens otherwise.
                if (stickerInfos != null && stickerInfos.size != 0) {
                    viewPager.setCurrentItem(0)
                } else {
                    viewPager.setCurrentItem(1)
                }
            }
            16 -> {
                val activity = delegate as com.weldetra.android.swerve.BasePricingActivity
                val e = p as Throwable
                activity.showOnUiThread(0, "Fetch item detail failed, purchase canceled")
                Timber.d(e.toString())
            }
            17 -> {
                val activity = delegate as com.weldetra.android.video.videolist.VideoListActivity2
                val e = p as Throwable
                Timber.d(e.toString())
                // The loading flag is cleared on failure, so it does not stay set after the error.
                activity.loading = false
            }
            else -> {
                val fragment = delegate as com.weldetra.android.video.videolist.VideoListFragment
                val e = p as Throwable
                Timber.d(e.toString())
                // The isLoading flag is reset on error, as in the activity branch above.
                fragment.isLoading = false
            }
        }
    }
}
