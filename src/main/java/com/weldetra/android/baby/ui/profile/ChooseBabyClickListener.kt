/*
 * Opens the baby profile screen for the given baby, passing its id as an extra, and logs the
 * chosen baby id. Request code 10300 is matched in ProfileFragment.onActivityResult, which
 * refreshes the profile views when the result is OK.
 */
package com.weldetra.android.baby.ui.profile

import android.content.Intent
import android.view.View
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.log.Blaster

class ChooseBabyClickListener(
    private val fragment: ProfileFragment,
    private val baby: Baby
) : OnSingleClickListener() {
  override fun onSingleClick(view: View) {
    val babyId = baby.babyId
    val intent = Intent(fragment.activity, BabyProfileActivity::class.java)
    intent.putExtra("com.weldetra.android.baby.baby_id", babyId)
    fragment.startActivityForResult(intent, 10300)
    val attrs = HashMap<String, String>()
    attrs["tgt_baby_id"] = baby.babyId.toString()
    Blaster.logEvent("button_click_me_cell_choose_baby", attrs)
  }
}
