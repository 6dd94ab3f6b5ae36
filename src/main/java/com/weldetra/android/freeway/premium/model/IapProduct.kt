package com.weldetra.android.freeway.premium.model

// convert type to billing api supported (all -> all, item -> inapp, subscription -> subs)
fun toStoreProductType(type: String): String {
    // Matching is exact and case-sensitive; any other value throws a plain Exception.
    return when (type) {
        "all" -> "all"
        "item" -> "inapp"
        "subscription" -> "subs"
        else -> throw Exception("unknown type $type")
    }
}
