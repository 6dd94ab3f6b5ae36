/*
 * Holds one row of a combined baby-and-user result: the baby's own details plus the relation and
 * user id that tie a user to that baby. Fields are filled either by Gson through the
 * @SerializedName keys or by fromCursor from a database row, and are read back only through
 * getters. fromCursor reads the cursor's current row without moving or closing it, so the caller
 * positions the cursor and keeps ownership of it. Unlike User.fromCursor, it tolerates missing
 * columns.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

/**
 * User - Baby Union View POJO
 */
public class UserBabyView {

  // Details of Baby
  @SerializedName("baby_id")
  long babyId;

  /**
   * This comes from its own owner_user_id column, separate from user_id below, so the two values
   * can differ within one row.
   */
  @SerializedName("owner_user_id")
  long ownerUserId;

  @SerializedName("first_name")
  String firstName;

  @SerializedName("last_name")
  String lastName;

  @SerializedName("gender")
  String gender;

  @SerializedName("birthday")
  String birthday;

  @SerializedName("birth_due_date")
  String birthDueDate;

  /**
   * The three birth measurements are floats read with getFloat. When their column is absent they
   * stay 0f, which cannot be told apart from a stored zero.
   */
  @SerializedName("birth_weight")
  float birthWeight;

  @SerializedName("birth_height")
  float birthHeight;

  @SerializedName("birth_head")
  float birthHead;

  @SerializedName("ethnicity")
  String ethnicity;

  @SerializedName("baby_image")
  String babyImage;

  @SerializedName("birth_timezone")
  String birthTimezone;


  // Relation between Baby and User
  @SerializedName("relation")
  String relation;

  @SerializedName("user_id")
  long userId;

  public final long getBabyId() {
    return this.babyId;
  }

  public final String getBabyImage() {
    return this.babyImage;
  }

  public final String getBirthDueDate() {
    return this.birthDueDate;
  }

  public final float getBirthHead() {
    return this.birthHead;
  }

  public final float getBirthHeight() {
    return this.birthHeight;
  }

  public final String getBirthTimezone() {
    return this.birthTimezone;
  }

  public final float getBirthWeight() {
    return this.birthWeight;
  }

  public final String getBirthday() {
    return this.birthday;
  }

  public final String getEthnicity() {
    return this.ethnicity;
  }

  public final String getFirstName() {
    return this.firstName;
  }

  public final String getGender() {
    return this.gender;
  }

  public final String getLastName() {
    return this.lastName;
  }

  public final long getOwnerUserId() {
    return this.ownerUserId;
  }

  public final String getRelation() {
    return this.relation;
  }

  public final long getUserId() {
    return this.userId;
  }

  /**
   * Reads the row at the cursor's current position only. The caller must have moved the cursor
   * onto a valid row first, because reading at position -1 throws CursorIndexOutOfBoundsException.
   */
  public static UserBabyView fromCursor(Cursor cursor) {
    UserBabyView userBaby = new UserBabyView();

    int index;

    // getColumnIndex returns -1 for an absent column, and that field then keeps its default. For
    // example, a query selecting only baby_id and first_name yields babyId and firstName set, the
    // other longs and floats 0, and the other strings null.
    index = cursor.getColumnIndex("baby_id");
    if (index >= 0) {
      userBaby.babyId = cursor.getLong(index);
    }

    index = cursor.getColumnIndex("owner_user_id");
    if (index >= 0) {
      userBaby.ownerUserId = cursor.getLong(index);
    }

    index = cursor.getColumnIndex("first_name");
    if (index >= 0) {
      userBaby.firstName = cursor.getString(index);
    }

    index = cursor.getColumnIndex("last_name");
    if (index >= 0) {
      userBaby.lastName = cursor.getString(index);
    }

    index = cursor.getColumnIndex("gender");
    if (index >= 0) {
      userBaby.gender = cursor.getString(index);
    }

    index = cursor.getColumnIndex("birthday");
    if (index >= 0) {
      userBaby.birthday = cursor.getString(index);
    }

    index = cursor.getColumnIndex("birth_due_date");
    if (index >= 0) {
      userBaby.birthDueDate = cursor.getString(index);
    }

    index = cursor.getColumnIndex("birth_weight");
    if (index >= 0) {
      userBaby.birthWeight = cursor.getFloat(index);
    }

    index = cursor.getColumnIndex("birth_height");
    if (index >= 0) {
      userBaby.birthHeight = cursor.getFloat(index);
    }

    index = cursor.getColumnIndex("birth_head");
    if (index >= 0) {
      userBaby.birthHead = cursor.getFloat(index);
    }

    index = cursor.getColumnIndex("ethnicity");
    if (index >= 0) {
      userBaby.ethnicity = cursor.getString(index);
    }

    index = cursor.getColumnIndex("baby_image");
    if (index >= 0) {
      userBaby.babyImage = cursor.getString(index);
    }

    index = cursor.getColumnIndex("relation");
    if (index >= 0) {
      userBaby.relation = cursor.getString(index);
    }

    // Each lookup stands alone, so the order of these blocks does not matter and a missing user_id
    // column still leaves the fields read above intact.
    index = cursor.getColumnIndex("user_id");
    if (index >= 0) {
      userBaby.userId = cursor.getLong(index);
    }

    index = cursor.getColumnIndex("birth_timezone");
    if (index >= 0) {
      userBaby.birthTimezone = cursor.getString(index);
    }

    // An object is returned even when no column matched, in which case every field is at its
    // default.
    return userBaby;
  }
}
