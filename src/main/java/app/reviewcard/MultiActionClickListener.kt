/*
 * Holds one click listener that does one of three jobs, chosen by kind, and casts owner and the
 * four values to the types that job needs. Kind 0 is the review card's positive button: it opens
 * the store page for a five-star rating, otherwise a feedback email, and then updates the card's
 * cap count and cooldown. Kind 1 opens a location picker over a moment being created. Any other
 * kind, set by the secondary constructor, toggles one custom filter item. The casts hold only if
 * the caller passes values in the order its kind expects.
 */
package app.reviewcard

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.CustomFilterItemBinding
import com.weldetra.android.baby.databinding.ReviewCardPopupBinding
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.ReviewPrefs
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardControlCache
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardType
import com.weldetra.android.baby.ui.newhome.dialog.LocationPopup
import com.weldetra.android.baby.ui.newhome.moments.MomentLocationSelectListener
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView
import com.weldetra.android.baby.ui.newpatternchart.chartui.CustomFilters
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.ratchet.Ratchet
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

class MultiActionClickListener(
    val owner: Any,
    val firstValue: Serializable,
    val secondValue: Any?,
    val thirdValue: Any?,
    val fourthValue: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Maps its arguments onto the generic slots: selected becomes firstValue, binding secondValue,
     * call thirdValue and ctx fourthValue, with kind 2. The else branch reads them back in that
     * order.
     */
    constructor(
        filters: CustomFilters,
        ctx: Context,
        selected: Ref.BooleanRef,
        binding: CustomFilterItemBinding,
        call: (Boolean) -> Unit
    ) : this(filters, selected, binding, call, ctx, 2)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val popup = owner as ReviewCardPopup
                // ReviewRatingListener sets this shared flag to true only for a five-star pick.
                val rating = firstValue as Ref.BooleanRef
                val type = secondValue as ReviewCardType
                val binding2 = thirdValue as ReviewCardPopupBinding
                val context = fourthValue as Context
                val reviewPrefs = ReviewPrefs(popup.requireContext())
                // The submit click is recorded before the branch, so both the store and the
                // feedback paths mark it.
                reviewPrefs.putBoolean(reviewPrefs.REVIEW_SUBMIT_CLICK_KEY, true)
                val analyticsSource = type.source
                if (rating.element) {
                    Blaster.logEventWithParam("button_click_five_star_rate_us_now", "page_source", analyticsSource)
                    IntentUtils.openAppStorePage(popup.activity)
                } else {
                    Blaster.logEventWithParams("button_click_less_five_star_send_feedback", "type", popup.defaultScore.toString(), "page_source", analyticsSource)
                    val trim2 = binding2.commentInput.text.toString()
                    val activity = popup.activity
                    // If the popup is no longer attached to an activity, no email is sent, but the
                    // cap count, the cooldown and the dismiss below still run.
                    if (activity != null) {
                        val intent = Intent("android.intent.action.SEND")
                        intent.putExtra("android.intent.extra.EMAIL", arrayOf("support@feedback.example"))
                        // The version is an empty string when there is no PackageManager or the
                        // package name is not found.
                        val versionName: String = try {
                            val packageManager = activity.packageManager
                            if (packageManager != null) {
                                packageManager.getPackageInfo(activity.packageName, 0).versionName
                            } else {
                                ""
                            }
                        } catch (exception: PackageManager.NameNotFoundException) {
                            Timber.tag("Ratchet").e(exception)
                            ""
                        }
                        val userPref = UserPref(activity)
                        // Nine format arguments, filled in by position from 0 to 8, for the
                        // feedback email text.
                        val formatArgs = arrayOfNulls<Any>(9)
                        formatArgs[0] = userPref.email
                        formatArgs[1] = versionName
                        formatArgs[2] = Build.VERSION.RELEASE
                        formatArgs[3] = Ratchet.getDeviceName()
                        formatArgs[4] = "Send feedback"
                        formatArgs[5] = ""
                        formatArgs[6] = "Infant Journal"
                        var userIdSuffix = userPref.getUserId(0L).toString()
                        val premiumMark = if (PremiumManager.isPremiumUser()) "P!16 " else "N"
                        // Only the last five digits of the user ID are kept, so 1234567 becomes
                        // "34567". Shorter IDs, such as the "0" from the default, stay whole.
                        if (userIdSuffix.length > 5) {
                            userIdSuffix = userIdSuffix.substring(userIdSuffix.length - 5, userIdSuffix.length)
                        }
                        // The premium marker is put in front of the trimmed ID as one argument.
                        formatArgs[7] = premiumMark + userIdSuffix
                        formatArgs[8] = trim2
                        intent.putExtra("android.intent.extra.TEXT", popup.getString(R.string.review_feedback_email_content, *formatArgs))
                        // The message/rfc822 type limits the chooser to apps that handle email.
                        intent.setType("message/rfc822")
                        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ratchet_feedback_email_chooser_title)))
                    }
                }

                // Types whose name is in homePageTypes skip the cap count update.
                if (!ReviewCardTriggerPref.homePageTypes.contains(type.name)) {
                    ReviewCardTriggerPref.create(context).updateCapCount(type.name)
                }

                val activity2 = popup.activity
                if (activity2 != null) {
                    // Stores the cooldown end date as text: today plus the day count that
                    // ReviewCardControlCache.getInt returns for "cooldown_day_count", called with
                    // 14.
                    ReviewCardTriggerPref.create(activity2).putString("key.cool.down", SimpleDate.now().plusDays(ReviewCardControlCache.getInt(14, "cooldown_day_count")).toString())
                }

                // Dismiss comes last, after every use of popup.activity above.
                popup.dismiss()
            }
            1 -> {
                val activity = owner as MomentCreationActivity
                // Only the names from this list are shown and passed to the callback.
                val locationSelectList = firstValue as List<MomentCreationModelView.LocationItem>
                val allLocations = secondValue as List<MomentCreationModelView.LocationItem>
                val otherLocations = thirdValue as List<MomentCreationModelView.LocationItem>?
                val loc = fourthValue as MomentCreationModelView.LocationItem?
                Blaster.logEvent("button_click_moment_create_choose_location", null)
                val locationNames = locationSelectList.map { it.name }
                // The callback gets the names, the full location list and the current location, to
                // resolve a pick.
                val callback = MomentLocationSelectListener(activity, locationNames, allLocations, loc)
                val popupLocation = LocationPopup(callback, activity.location)
                // LocationAdapter is an inner class, so it is created from this popup instance and
                // bound to it.
                val locationAdapter = popupLocation.LocationAdapter(activity, locationNames)
                // The layout from the baby switch dialog is reused, and its babyList RecyclerView
                // holds the location rows.
                val v12 = View.inflate(activity, R.layout.home_switch_baby_dialog, null)
                val babyListRC = v12.findViewById<RecyclerView>(R.id.babyList)
                babyListRC.setLayoutManager(LinearLayoutManager(activity))
                babyListRC.setAdapter(locationAdapter)
                popupLocation.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                popupLocation.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                popupLocation.setContentView(v12)
                // Being outside-touchable and focusable lets a tap outside the popup close it.
                popupLocation.setOutsideTouchable(true)
                popupLocation.setFocusable(true)
                // The popup is centred over the activity's scroll content, with no offset.
                popupLocation.showAtLocation(activity.binding.contentScroll, Gravity.CENTER, 0, 0)
            }
            else -> {
                val filters = owner as CustomFilters
                val ctx = fourthValue as Context
                val selected = firstValue as Ref.BooleanRef
                val binding = secondValue as CustomFilterItemBinding
                val call = thirdValue as (Boolean) -> Unit
                // When allowMulti is true, a tap opens premium navigation and the selection is
                // left unchanged.
                if (filters.allowMulti) {
                    PremiumManager.openPremiumNavigation(ctx, "pattern_chart", "custom_filters")
                } else {
                    // The BooleanRef is shared by the item's listeners, so the state lasts from
                    // one click to the next. The check icon shows only while the item is selected,
                    // and the callback gets the new state.
                    selected.element = !selected.element
                    binding.icon.setVisibility(if (selected.element) View.VISIBLE else View.GONE)
                    call.invoke(selected.element)
                }
            }
        }
    }
}
