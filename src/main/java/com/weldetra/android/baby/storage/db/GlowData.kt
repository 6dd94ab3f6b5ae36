/*
 * Holds one record made of a data type, a named filter with a value or a float min/max range, raw
 * JSON text, a week number and a total amount, each mapped to the same snake_case name for both a
 * table column and Gson. Every field has a default, so an empty instance can be built and then
 * filled in.
 */
package com.weldetra.android.baby.storage.db

import androidx.annotation.Keep
import com.weldetra.android.prime.db.annotations.TableField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GlowData : Serializable {

    @TableField(name = "data_type")
    @SerializedName("data_type")
    val dataType: String = ""

    @TableField(name = "filter_name")
    @SerializedName("filter_name")
    val filterName: String = ""

    @TableField(name = "filter_value")
    @SerializedName("filter_value")
    val filterValue: String = ""

    @TableField(name = "filter_range_min")
    @SerializedName("filter_range_min")
    var filterRangeMin: Float = 0f

    @TableField(name = "filter_range_max")
    @SerializedName("filter_range_max")
    var filterRangeMax: Float = 0f

    @TableField(name = "json_data")
    @SerializedName("json_data")
    val jsonData = ""

    @TableField(name = "week")
    @SerializedName("week")
    var week: Int = 0

    @TableField(name = "total_amount")
    @SerializedName("total_amount")
    var totalAmount: Long = 0

    @Keep
    companion object
}
