/*
 * Shows the screen with a create button and a join-as-caregiver link. The create button follows
 * the navigation action that starts onboarding, and the link opens JoinActivity. The prefs object
 * is made in onAttach, and onResume writes an impression flag to it each time the screen resumes.
 */
package com.weldetra.android.baby.ui.newsignup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.trion.base.BaseFragment

class NewAddBabyFragment : BaseFragment() {

  private lateinit var onboardingUserPrefs: OnboardingUserPrefs

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // onAttach runs before onResume, so this lateinit is already set when onResume writes to it.
    onboardingUserPrefs = OnboardingUserPrefs(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.new_add_baby_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()

    // The same key is set to -1 on every resume, not only on the first one.
    onboardingUserPrefs.putInt("page_impression_onboarding_home_no_baby", -1)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<Button>(R.id.create).setOnClickListener {
      // Uses the NavController found from the clicked view, so this view must sit inside a
      // NavHost.
      it.findNavController().navigate(
        NewAddBabyFragmentDirections.actionStartOnboarding()
      )
    }

    requireView().findViewById<TextView>(R.id.jumpAsCaregiver).setOnClickListener {
      // Starts JoinActivity on top of this screen without finishing the current activity.
      val intent = Intent(context, JoinActivity::class.java)
      startActivity(intent)
    }
  }
}
