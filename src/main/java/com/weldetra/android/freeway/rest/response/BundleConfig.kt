package com.weldetra.android.freeway.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

/** The newest JS bundle the server offers: an empty version means there is none newer. */
data class BundleConfig(
  @SerializedName("bundle_version")
  val bundleVersion: String?,
  @SerializedName("bundle_name")
  val bundleName: String?,
  @SerializedName("bundle_url")
  val bundleUrl: String?,
  @SerializedName("md5_hash")
  val md5Hash: String?,
) : UnStripable()
