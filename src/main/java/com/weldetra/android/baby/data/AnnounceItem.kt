/*
 * Holds one announcement read from JSON, with each field bound to a snake_case key through
 * SerializedName; because it is Serializable, an instance can be written whole with Java
 * serialization.
 */
package com.weldetra.android.baby.data

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AnnounceItem : UnStripable(), Serializable {

    /**
     * Reading id, title, content or link before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("title")
    lateinit var title: String

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("dark_mode")
    val darkMode: Boolean = false

    @SerializedName("link")
    lateinit var link: String

    @SerializedName("icon")
    val icon: String? = null

    @SerializedName("bg_color")
    val bgColor: String? = null

    @SerializedName("right_arrow")
    val rightArrow: Boolean = false

    /**
     * Only this flag is mutable, and JvmName exposes its getter to Java as isClosed().
     */
    @SerializedName("closed")
    @get:JvmName("isClosed")
    var closed: Boolean = false
}
