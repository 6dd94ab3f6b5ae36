/*
 * Maps each bottom-bar tab to the Fragment class it shows and a string tab name. The order of the
 * constants is their ordinal, so reordering them changes the tab positions.
 */
package com.weldetra.android.baby.ui.main

import androidx.fragment.app.Fragment
import com.weldetra.android.baby.ui.alert.AlertFragment
import com.weldetra.android.baby.ui.newhome.NewHomeFragment
import com.weldetra.android.baby.ui.newhome.RnMessageFragment
import com.weldetra.android.baby.ui.newhome.RnShopFragment
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

enum class TabInfo(val fragmentClass: Class<out Fragment>, val tabName: String) {

  HOME(NewHomeFragment::class.java, "home"),
  COMMUNITY(CommunityHomeRnFragment::class.java, "community"),
  SHOP(RnShopFragment::class.java, "shop"),
  INBOX(RnMessageFragment::class.java, "registry"),
  ALERT(AlertFragment::class.java, "alert");

  /** The tab's place on MainActivity's bottom bar, in the order declared here. */
  @JvmField val position: Int = ordinal

}
