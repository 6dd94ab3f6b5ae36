/*
 * Holds six colour strings read from JSON by Gson. As a plain class rather than a data class, it
 * defines equality, hashing and its text form by hand over all six fields, including the private
 * iOS background colour.
 */
package com.weldetra.android.swerve.rest.response

import com.google.gson.annotations.SerializedName

class UIColor(
    @SerializedName("start_color")
    val startColor: String,

    @SerializedName("end_color")
    val endColor: String,

    @SerializedName("bg_color_ios")
    private val bgColorIOS: String,

    @SerializedName("bg_color_android")
    val bgColorAndroid: String,

    @SerializedName("price_color")
    val priceColor: String,

    @SerializedName("highlight_color")
    val highlightColor: String,
) {

    /**
     * Returns true at once for the same reference, then compares fields in declaration order and
     * returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIColor) return false
        if (startColor != other.startColor) return false
        if (endColor != other.endColor) return false
        if (bgColorIOS != other.bgColorIOS) return false
        if (bgColorAndroid != other.bgColorAndroid) return false
        if (priceColor != other.priceColor) return false
        return highlightColor == other.highlightColor
    }

    /**
     * Folds each field's hash in the same order as equals, using the 31 multiplier, so objects
     * that are equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = startColor.hashCode()
        result = 31 * result + endColor.hashCode()
        result = 31 * result + bgColorIOS.hashCode()
        result = 31 * result + bgColorAndroid.hashCode()
        result = 31 * result + priceColor.hashCode()
        result = 31 * result + highlightColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "UIColor(startColor=$startColor, " +
            "endColor=$endColor, " +
            "bgColorIOS=$bgColorIOS, " +
            "bgColorAndroid=$bgColorAndroid, " +
            "priceColor=$priceColor, " +
            "highlightColor=$highlightColor)"
    }
}
