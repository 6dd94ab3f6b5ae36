package com.weldetra.android.video.utils

import android.content.res.Resources
import java.text.NumberFormat

object NumberUtils {
    /** The count with the default locale's grouping in the plural text that fits it. */
    @JvmStatic
    fun formatPlural(resources: Resources, count: Int, pluralsRes: Int): String =
        resources.getQuantityString(pluralsRes, count, NumberFormat.getInstance().format(count))

    @JvmStatic
    fun formatCount(resources: Resources, count: Int, pluralsRes: Int): String = formatPlural(resources, count, pluralsRes)
}
