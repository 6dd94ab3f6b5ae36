/*
 * Gson-mapped agreement-update payload; field defaults mean absent JSON keys leave null, or false
 * for hasNew.
 */
package com.weldetra.android.prime.service

import com.weldetra.android.prime.data.UnStripable
import com.weldetra.android.prime.onboarding.data.Action
import com.google.gson.annotations.SerializedName

class NewAgreements : UnStripable() {
  @SerializedName("id")
  var id: String? = null

  @SerializedName("has_new")
  var hasNew = false

  @SerializedName("title")
  var title: String? = null

  @SerializedName("updated_content")
  var updatedContent: String? = null

  @SerializedName("ctas")
  var actions: Array<Action>? = null
}
