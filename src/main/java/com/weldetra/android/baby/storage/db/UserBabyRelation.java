/*
 * Holds one user-to-baby link with Gson-mapped fields, of which only the role and the user id are
 * readable through getters.
 */
package com.weldetra.android.baby.storage.db;

import com.google.gson.annotations.SerializedName;

/**
 * User - Baby Relation POJO
 */
public class UserBabyRelation {

    @SerializedName("user_id")
    long userId;

    @SerializedName("baby_id")
    long babyId;

    @SerializedName("relation")
    String relation;

    @SerializedName("role")
    long role;

    public final long getRole() {
        return this.role;
    }

    public final long getUserId() {
        return this.userId;
    }
}
