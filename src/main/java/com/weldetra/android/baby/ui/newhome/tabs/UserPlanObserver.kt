package com.weldetra.android.baby.ui.newhome.tabs

import androidx.lifecycle.Observer
import com.weldetra.android.freeway.premium.model.UserPlans

/** A premium user's category cards show expanded; the plans' changes update them. */
class UserPlanObserver(private val fragment: ResourceTabFragment) : Observer<UserPlans?> {
  override fun onChanged(value: UserPlans?) {
    fragment.viewModel.setExpanded(fragment.rnUserPlanManager.isPremium())
  }
}
