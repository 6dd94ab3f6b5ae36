/*
 * Holds the required integer valid field that checkEmail's response carries.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Valid(@Json(name = "valid") val valid: Int)
