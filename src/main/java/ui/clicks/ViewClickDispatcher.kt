/*
 * Routes a click to one of many screens or views, picked by an integer kind. The constructor
 * stores the target and the kind. onClick switches on the kind, casts the target to the type that
 * kind expects and runs that screen's action, such as finishing, going back, starting another
 * activity, clearing a search field or opening a menu. Kinds 0 through 18 each map to a fixed
 * type, and every other value falls through to the video list branch.
 */
package ui.clicks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import ads.listeners.PopupMenuClickListener
import com.facebook.react.bridge.Arguments
import com.weldetra.android.baby.R
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity
import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer
import com.weldetra.android.blurr.chat.ui.message.MessageActivity
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.meditation.MTSessionCompleteActivity
import com.weldetra.android.meditation.MeditationDetailActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.meditation.MeditationViewModel
import com.weldetra.android.prime.community.ui.RecommendedPeopleActivity
import com.weldetra.android.prime.ui.widget.IBASettingFragment
import com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.android.prime.utils.DeviceUtil
import com.weldetra.android.video.ChooseGroupActivity
import com.weldetra.android.video.ChooseTopicActivity
import com.weldetra.android.video.VideoPreviewActivity
import com.weldetra.android.video.ads.AdsActivity
import com.weldetra.android.video.ads.NativoVideoAdsFeed
import com.weldetra.android.video.dailymotion.DailyMotionFullScreenActivity
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import com.weldetra.android.video.videoeditor.pickchannel.SearchChannelFragment
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster
import timber.log.Timber

// Runs the click action on the target that belongs to the given kind.
class ViewClickDispatcher(private val target: Any,
                          private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each branch casts the target without checking it against the kind, so a target whose
        // type does not match its kind throws ClassCastException when the click arrives; the
        // caller must pair kind and target correctly.
        when (kind) {
            0 -> with(target as ContactActivity) {
                Timber.d("#CntctAct click conv empty btn")
                // Opens the recommended people screen for a result, which Android delivers back to
                // this contact activity's onActivityResult under request code 399.
                startActivityForResult(Intent(this,
                        RecommendedPeopleActivity::class.java),
                        399)
            }
            1 -> with(target as BlurrMessageComposer) {
                showEmojiKeyboard()
            }
            2 -> with(target as MessageActivity) {
                finish()
            }
            3 -> with(target as InterstitialAdFragment) {
                // dismissAllowingStateLoss lets the dialog close even after its state has been
                // saved, where a plain dismiss would throw IllegalStateException.
                dismissAllowingStateLoss()
            }
            4 -> with(target as MTSessionCompleteActivity) {
                onBackPressed()
            }
            5 -> with(target as MeditationDetailActivity) {
                onBackPressed()
            }
            6 -> with(target as MeditationIntroActivity) {
                (viewModelLazy.value as MeditationViewModel).startMeditation(this, "mt category intro page")
            }
            7 -> with(target as IBASettingFragment) {
                try {
                    // Kinds 7 and 8 share this logic: they try to open the system ad privacy
                    // settings by their intent action. On devices with no activity for that
                    // action, startActivity throws ActivityNotFoundException, and a long toast
                    // tells the user how to change the setting by hand.
                    startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "In your Android device settings, turn on \u201cOpt out of Ads Personalization\u201d", Toast.LENGTH_LONG).show()
                }
            }
            8 -> with(target as PersonalizationConfigFragment) {
                try {
                    startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                } catch (e: ActivityNotFoundException) {
                    // The same fallback as kind 7; activity is the fragment's host and serves as
                    // the toast's context.
                    Toast.makeText(activity, "In your Android device settings, turn on \u201cOpt out of Ads Personalization\u201d", Toast.LENGTH_LONG).show()
                }
            }
            9 -> (target as VerifyCodeView).requestCode()
            10 -> with(target as ChooseGroupActivity) {
                // Clears the editable text in place, which empties the search box.
                binding.searchEditText.text.clear()
            }
            11 -> with(target as ChooseTopicActivity) {
                with(Intent()) {
                    // Hands the current topics back to the caller as the "topics" extra with
                    // RESULT_OK; setResult has to run before finish for the caller to receive it.
                    putExtra("topics", topics)
                    setResult(Activity.RESULT_OK, this)
                }
                finish()
            }
            12 -> with(target as VideoPreviewActivity) {
                // The player is nullable, so stop runs only when a player exists; stopping it
                // before finish halts playback as the screen closes.
                player?.stop()
                finish()
            }
            13 -> with(target as AdsActivity) {
                // The popup is anchored to the more button and filled from video_ads_actions; the
                // listener receives both the activity and the menu so it can handle the chosen
                // item.
                val popupMenu = PopupMenu(this, binding.moreButton)
                popupMenu.menuInflater.inflate(R.menu.video_ads_actions, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(PopupMenuClickListener(this, popupMenu))
                popupMenu.show()
            }
            14 -> with(target as NativoVideoAdsFeed) {
                // Expands the ad body to at most five lines with no ellipsis and hides the
                // see-more view, since the text is already expanded.
                binding.adBody.maxLines = 5
                binding.adBody.ellipsize = null
                binding.viewSeeMore.visibility = View.GONE
            }
            15 -> with(target as DailyMotionFullScreenActivity) {
                exitFullScreen()
            }
            16 -> with(target as DailyMotionVideoHolder) {
                // Asks the web player to toggle its controls; if no player web view is attached,
                // the call is skipped.
                playerWebView?.callPlayerMethod("toggle-controls")
            }
            17 -> with(target as DailyMotionVideoListActivity) {
                finish()
            }
            18 -> with(target as SearchChannelFragment) {
                // Empties the search input, and shows the soft keyboard for the host activity only
                // when the input actually takes focus.
                binding.searchInput.setText("")
                if (binding.searchInput.requestFocus()) {
                    DeviceUtil.showSoftKeyboard(activity)
                }
            }
            else -> with(target as VideoListActivity2) {
                // Any kind other than 0 to 18 ends up here. Builds the React Native launch
                // parameters: an initial action of choose-video, with playlist as the page source.
                val params = Arguments.createMap().apply {
                    putString("initAction", "choose-video")
                    putString("pageSource", "playlist")
                }
                Arguments.createMap()
                // Opens the React Native shell at the topic creation route, passing null as the
                // third argument and the parameters built above. The click is then logged with the
                // same playlist page source.
                RNShellActivity.start(this,
                        "/community/topic/create",
                        null, params)
                Blaster.logEvent("button_click_add_your_vlog", "page_source", "playlist")
            }
        }
    }
}
