/*
 * Works as three different callbacks, and each one reads mode, enable and target in its own way.
 * As a player listener event, it passes enable to one of the analytics boolean events. As a
 * failure listener, target is the onboarding activity, and a failed one-tap sign-in is logged,
 * with enable deciding whether the sign-up flow starts next. As an Rx action, mode 0 fills the
 * profile screen's caregiver row from a list of relations. Mode 1 and other modes update a block
 * or follow button with enable once a JSON response arrives.
 */
package app.player.events

import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ProfileCaregiverItemBinding
import com.weldetra.android.baby.storage.db.BabyUserView
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.profile.ProfileFragment
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.prime.community.ui.customizeview.BlockButton
import com.weldetra.android.prime.community.ui.customizeview.FollowButton
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.OnFailureListener
import rx.functions.Action1
import timber.log.Timber

class MultiActionCallback (val mode: Int,
                           val enable : Boolean,
                           val target: Any?) :
    ListenerSet.Event<Any>,
    OnFailureListener,
    Action1<Any> {

    override fun invoke(listener: Any) {
        // The player's boolean events: target is the event time and enable the new value. Modes
        // 0 to 2 choose the event. Any other mode falls through to the shuffle mode change.
        val eventTime = target as AnalyticsListener.EventTime
        if (mode == 0) {
            (listener  as AnalyticsListener).onSkipSilenceEnabledChanged(eventTime, enable);
        } else if (mode == 1) {
            val listener2 = (listener as AnalyticsListener)
            // Both the older onLoadingChanged and onIsLoadingChanged get the same value, so a
            // listener that overrides either one sees the change.
            listener2.onLoadingChanged(eventTime, enable)
            listener2.onIsLoadingChanged(eventTime, enable)
        } else if (mode == 2) {
            (listener as AnalyticsListener).onIsPlayingChanged(eventTime, enable)
        }else {
            (listener as AnalyticsListener).onShuffleModeChanged(eventTime, enable)
        }
    }

    override fun onFailure(e: Exception) {
        with(target as BoardingActivity) {
            // The in-progress flag is cleared before anything else, so another one-tap attempt can
            // begin.
            isOneTapInProgress = false
            Timber.d("launchOneTapSignIn fail ${e.localizedMessage}")
            // The failure is logged as success "0", along with the one-tap type and the exception
            // message.
            Blaster.logEventWithParams("page_impression_onboarding_google_signin",
                    mapOf(Pair("type", oneTapType),
                    Pair("success", "0"),
                    Pair("additional_info", e.localizedMessage)))
            // Only when enable is set does a failed sign-in go on to the sign-up flow.
            if (enable) {
                Timber.d("No saved credentials found. Launch the One Tap sign-up flow")
                launchOneTapSignup()
            }
        }
    }

    /**
     * What result is depends on mode: a relation list for mode 0, and a JsonResponse for every
     * other mode.
     */
    override fun call(result: Any) {
        when (mode) {
            0 -> {
                (target as ProfileFragment).run {
                    val relations = result as List<BabyUserView>
                    // Returns before any binding is touched if the fragment has no activity or its
                    // activity is finishing.
                    if (activity == null || activity!!.isFinishing) return
                    // Every baby must have at least one relation, so an empty list throws.
                    if (relations.isEmpty()) {
                        throw IllegalStateException("baby has at least one relation")
                    }
                    caregiverCount.set(relations.size)
                    // Three relations show the plural string formatted with 3, and one relation
                    // shows the singular string.
                    if (caregiverCount.get() > 1) {
                        binding.caregiverCountText.text = getString(R.string.profile_x_caregivers, relations.size)
                    } else {
                        binding.caregiverCountText.setText(R.string.profile_1_caregiver)
                    }
                    // The current user is a parent when some relation has role 1 and the current
                    // user's id.
                    val isParent = relations.any { it.role == 1L && it.userId == userPref.getUserId(0L) }
                    // isLoading is given the parent flag.
                    isLoading.set(isParent)
                    // The invite dialog appears at most once per stored preference. It needs
                    // enable, a visible fragment, the preference still true, a parent user and no
                    // more than one caregiver, and once shown the preference is set to false.
                    if (enable && isVisible && localUserPref.getBoolean("show.add_caregiver", true) && isParent) {
                        if (caregiverCount.get() <= 1) {
                            showInviteCaregiverDialog()
                            localUserPref.putBoolean("show.add_caregiver", false)
                        }
                    }
                    // The old avatars are removed first, so calling this again does not add them
                    // twice.
                    binding.othersCaregiverLayout.removeAllViews()
                    // index counts only the other caregivers, so the current user leaves no gap in
                    // the row.
                    var index = 0
                    relations.forEach { relation ->
                        if (relation.userId == userPref.getUserId(0L)) {
                            // The current user's own relation is kept on the fragment, and no
                            // avatar is drawn for it.
                            this.relation = relation.relation
                        } else {
                            val caregiverView = LayoutInflater.from(binding.othersCaregiverLayout.context)
                                .inflate(
                                    R.layout.profile_caregiver_item,
                                    binding.othersCaregiverLayout,
                                    false
                                )
                            val params =
                                caregiverView.layoutParams as RelativeLayout.LayoutParams
                            // Each avatar shifts left by margin (the fragment's overlap). With width 40 and overlap
                            // 10, the margins are 0, 30 and 60.
                            params.setMargins(
                                (params.width - margin) * index,
                                0,
                                0,
                                0
                            )
                            caregiverView.layoutParams = params

                            // Earlier avatars sit above later ones. With three relations, the Z
                            // values are 3, 2 and 1 by index.
                            ViewCompat.setTranslationZ(
                                caregiverView,
                                (relations.size - index).toFloat()
                            )

                            val caregiverViewBinding = ProfileCaregiverItemBinding.bind(caregiverView)

                            caregiverViewBinding.avatarView.update(
                                relation.firstName,
                                relation.profileImage
                            )
                            binding.othersCaregiverLayout.addView(caregiverViewBinding.root)
                            index++
                        }
                    }
                }
            }
            // Mode 1 only checks that result is a JsonResponse, and then sets the block button's
            // state from enable.
            1 -> {
                (target as BlockButton).run {
                    result as JsonResponse
                    BlockButton.updateState(this,enable)
                }
            }
            else -> {
                (target as FollowButton).run {
                    result as JsonResponse
                    FollowButton.updateState(this,enable)
                }
            }
        }
    }
}
