/*
 * Extends a user-baby relation with the user's first name and fills it from one cursor row, such
 * as the result of a joined query; any column missing from the cursor leaves that field unset.
 */
package com.weldetra.android.baby.storage.db

import android.database.Cursor
import com.google.gson.annotations.SerializedName

class UserWithBabyRelation : UserBabyRelation() {
    @SerializedName("first_name")
    lateinit var firstName: String

    companion object {
        fun fromCursor(cursor: Cursor) = UserWithBabyRelation().apply {
            cursor.getColumnIndex("baby_id").let {
                if (it >= 0) babyId = cursor.getLong(it)
            }
            cursor.getColumnIndex("relation").let {
                if (it >= 0) relation = cursor.getString(it)
            }
            cursor.getColumnIndex("role").let { if (it >= 0) role = cursor.getLong(it) }
            cursor.getColumnIndex("user_id").let { if (it >= 0) userId = cursor.getLong(it) }
            // firstName is lateinit, so if the cursor has no first_name column it stays
            // uninitialized, and reading it throws UninitializedPropertyAccessException.
            cursor.getColumnIndex("first_name").let { if (it >= 0) firstName = cursor.getString(it) }
        }
    }
}
