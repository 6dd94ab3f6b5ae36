/*
 * Runs the onboarding question of whether the baby is already born. Either button records the
 * answer in OnboardingUserPrefs and posts SignUpDoNextEvent to move the flow forward. The stored
 * "baby_has_born" flag is what NewAddBabyInfoFragment reads to pick its fields.
 */
package com.weldetra.android.baby.ui.newsignup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.SignUpDoNextEvent
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import com.weldetra.android.trion.base.Train

class NewAddBabyQuestionFragment : BaseFragment() {
    lateinit var onboardingUserPrefs: OnboardingUserPrefs

    /**
     * Sets "baby_born_chosen" to mark the question as answered and "baby_has_born" to the answer,
     * both before the event is posted, so the next step reads them.
     */
    fun saveBabyChoice(yes: Boolean) {
        onboardingUserPrefs.putBoolean("baby_born_chosen", true)
        onboardingUserPrefs.putBoolean("baby_has_born", yes)
        Blaster.logEvent("button_click_onboarding_new_baby")
        Train.getInstance().bus.post(SignUpDoNextEvent(null))
    }

    /**
     * Prefs are created here, before the button listeners set in onViewCreated can use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onboardingUserPrefs = OnboardingUserPrefs(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_add_baby_question_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        Blaster.logEvent("page_impression_onboarding_new_baby")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.yes).setOnClickListener { saveBabyChoice(true) }
        requireView().findViewById<Button>(R.id.no).setOnClickListener { saveBabyChoice(false) }
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
