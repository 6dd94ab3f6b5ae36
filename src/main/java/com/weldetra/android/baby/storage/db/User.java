/*
 * Holds one user record whose fields Gson maps to JSON through the @SerializedName keys, and links
 * that record to the SQLite table named user through two static methods. fromCursor reads every
 * remaining row of a query into a light User carrying only the id and the two names, and consumes
 * the cursor. upsertFromJson writes one JSON object into the table. It inserts when the object has
 * no usable user_id or no row with that id exists, and updates that row otherwise. The static
 * methods share no state with instances and work only on the database, cursor or JSON passed in.
 */
package com.weldetra.android.baby.storage.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.weldetra.android.baby.util.CommonHelpers;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * User POJO
 */
@SuppressWarnings("UnusedDeclaration")
public class User {

  @SerializedName("user_id")
  long userId;

  @SerializedName("current_baby_id")
  long currentBabyId;

  @SerializedName("email")
  String email;

  @SerializedName("first_name")
  String firstName;

  @SerializedName("last_name")
  String lastName;

  @SerializedName("gender")
  String gender;

  @SerializedName("location")
  String location;

  @SerializedName("profile_image")
  String profileImage;

  /**
   * Held as an int, though upsertFromJson writes this column, like email_verified, through
   * CommonHelpers.putJsonBoolean rather than putJsonLong.
   */
  @SerializedName("receive_push_notification")
  int receivePushNotification;

  @SerializedName("status")
  long status;

  @SerializedName("tutorial_status")
  long tutorialStatus;

  @SerializedName("email_verified")
  int emailVerified;

  @SerializedName("type")
  long type;

  @SerializedName("birthday")
  String birthday;

  @SerializedName("bio")
  String bio;

  @SerializedName("background_image")
  String backgroundImage;

  @SerializedName("time_created")
  long timeCreated;

  
  // ****************************************************
  // Getter and Setter
  // ****************************************************
  
  public final void setUserId(long value) {
    this.userId = value;
  }
  
  public final long getUserId() {
    return this.userId;
  }

  public final long getCurrentBabyId() {
    return this.currentBabyId;
  }

  public final void setEmail(String value) {
    this.email = value;
  }
  
  public final String getEmail() {
    return this.email;
  }

  public final void setFirstName(String value) {
    this.firstName = value;
  }
  
  public final String getFirstName() {
    return this.firstName;
  }

  public final void setLastName(String value) {
    this.lastName = value;
  }
  
  public final String getLastName() {
    return this.lastName;
  }

  public final void setGender(String value) {
    this.gender = value;
  }
  
  public final String getGender() {
    return this.gender;
  }

  public final void setLocation(String value) {
    this.location = value;
  }
  
  public final String getLocation() {
    return this.location;
  }

  public final void setProfileImage(String value) {
    this.profileImage = value;
  }
  
  public final String getProfileImage() {
    return this.profileImage;
  }

  public final void setReceivePushNotification(int value) {
    this.receivePushNotification = value;
  }
  
  public final int getReceivePushNotification() {
    return this.receivePushNotification;
  }

  public final void setStatus(long value) {
    this.status = value;
  }
  
  public final long getStatus() {
    return this.status;
  }

  public final void setTutorialStatus(long value) {
    this.tutorialStatus = value;
  }
  
  public final long getTutorialStatus() {
    return this.tutorialStatus;
  }

  public final void setEmailVerified(int value) {
    this.emailVerified = value;
  }
  
  public final int getEmailVerified() {
    return this.emailVerified;
  }

  public final void setType(long value) {
    this.type = value;
  }
  
  public final long getType() {
    return this.type;
  }

  public final void setBirthday(String value) {
    this.birthday = value;
  }
  
  public final String getBirthday() {
    return this.birthday;
  }

  public final void setBio(String value) {
    this.bio = value;
  }
  
  public final String getBio() {
    return this.bio;
  }

  public final void setBackgroundImage(String value) {
    this.backgroundImage = value;
  }
  
  public final String getBackgroundImage() {
    return this.backgroundImage;
  }

  public final void setTimeCreated(long value) {
    this.timeCreated = value;
  }
  
  public final long getTimeCreated() {
    return this.timeCreated;
  }

  // ****************************************************
  // STATIC UTILITY
  // ****************************************************
  /** The users of the cursor's rows (user_id and names), in order; closes the cursor. */
  public static java.util.List<User> fromCursor(android.database.Cursor c) {
    java.util.List<User> users = new java.util.ArrayList<>();
    try {
      // moveToNext advances from wherever the cursor currently sits, so a fresh cursor yields all
      // rows and an empty one yields an empty list.
      while (c.moveToNext()) {
        User user = new User();
        // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks one of these
        // three columns; the finally block still runs. Every other field of each User keeps its
        // default of 0 or null.
        user.userId = c.getLong(c.getColumnIndexOrThrow("user_id"));
        user.firstName = c.getString(c.getColumnIndexOrThrow("first_name"));
        user.lastName = c.getString(c.getColumnIndexOrThrow("last_name"));
        users.add(user);
      }
    } finally {
      c.close();
    }
    return users;
  }

  /**
   * Takes one user JSON object, such as a server response, and puts it into the user table. Only
   * the keys present in the object are written.
   */
  public static void upsertFromJson(SQLiteDatabase db, JSONObject obj) {
    // Insert is chosen up front when user_id is missing or JSON null, with no database lookup. For
    // example, {"email":"a"} goes straight to the insert branch.
    boolean insertMode = (!obj.has("user_id") || obj.isNull("user_id"));
    if (!insertMode) {
      // queryNumEntries counts the rows matching user_id. With {"user_id":5}, no row 5 gives a
      // count of 0 and the branch flips to insert, while an existing row 5 keeps update mode.
      long count = DatabaseUtils.queryNumEntries(db, "user", "user_id=" + obj.optLong("user_id"));
      insertMode = count == 0;
    }
    
    ContentValues values;
    if (insertMode) {
      // The insert branch builds its values from scratch. Columns whose keys are absent from the
      // object are left out of the insert entirely.
      values = new ContentValues();

      // user_id is copied only when the key exists, so an object without it is inserted with no
      // user_id value supplied.
      if (obj.has("user_id")) {
        CommonHelpers.putJsonLong(obj, "user_id", values, "user_id");
      }

      if (obj.has("current_baby_id")) {
        CommonHelpers.putJsonLong(obj, "current_baby_id", values, "current_baby_id");
      }

      // Each text column follows the same rule. A JSON null becomes the empty string, and any
      // other value is stored as its optString form, so a number 42 is stored as "42".
      if (obj.has("email")) {
        if (obj.isNull("email")) {
          values.put("email", "");
        } else {
          values.put("email", obj.optString("email"));
        }
      }

      if (obj.has("first_name")) {
        if (obj.isNull("first_name")) {
          values.put("first_name", "");
        } else {
          values.put("first_name", obj.optString("first_name"));
        }
      }

      if (obj.has("last_name")) {
        if (obj.isNull("last_name")) {
          values.put("last_name", "");
        } else {
          values.put("last_name", obj.optString("last_name"));
        }
      }

      if (obj.has("gender")) {
        if (obj.isNull("gender")) {
          values.put("gender", "");
        } else {
          values.put("gender", obj.optString("gender"));
        }
      }

      if (obj.has("location")) {
        if (obj.isNull("location")) {
          values.put("location", "");
        } else {
          values.put("location", obj.optString("location"));
        }
      }

      if (obj.has("profile_image")) {
        if (obj.isNull("profile_image")) {
          values.put("profile_image", "");
        } else {
          values.put("profile_image", obj.optString("profile_image"));
        }
      }

      // The two flag columns go through putJsonBoolean, and the id and status columns through
      // putJsonLong.
      if (obj.has("receive_push_notification")) {
        CommonHelpers.putJsonBoolean(obj, "receive_push_notification", values, "receive_push_notification");
      }

      if (obj.has("status")) {
        CommonHelpers.putJsonLong(obj, "status", values, "status");
      }

      if (obj.has("tutorial_status")) {
        CommonHelpers.putJsonLong(obj, "tutorial_status", values, "tutorial_status");
      }

      if (obj.has("email_verified")) {
        CommonHelpers.putJsonBoolean(obj, "email_verified", values, "email_verified");
      }

      if (obj.has("type")) {
        CommonHelpers.putJsonLong(obj, "type", values, "type");
      }

      if (obj.has("birthday")) {
        if (obj.isNull("birthday")) {
          values.put("birthday", "");
        } else {
          values.put("birthday", obj.optString("birthday"));
        }
      }

      if (obj.has("bio")) {
        if (obj.isNull("bio")) {
          values.put("bio", "");
        } else {
          values.put("bio", obj.optString("bio"));
        }
      }

      if (obj.has("background_image")) {
        if (obj.isNull("background_image")) {
          values.put("background_image", "");
        } else {
          values.put("background_image", obj.optString("background_image"));
        }
      }

      // time_created goes through the same null-to-empty and optString path as the text columns,
      // not through putJsonLong.
      if (obj.has("time_created")) {
        if (obj.isNull("time_created")) {
          values.put("time_created", "");
        } else {
          values.put("time_created", obj.optString("time_created"));
        }
      }

      // This guard means an object with none of the known keys writes nothing, instead of issuing
      // an insert with no columns.
      if (values.size() > 0)
        db.insert("user", null, values);
    } else {
      // update
      values = new ContentValues();
      // The update branch never puts user_id into the values, because that column only selects the
      // row. Keys missing from the object leave their columns unchanged. For example,
      // {"user_id":5,"bio":null} sets only bio to "" on row 5.
      if (obj.has("current_baby_id")) {
        CommonHelpers.putJsonLong(obj, "current_baby_id", values, "current_baby_id");
      }

      if (obj.has("email")) {
        if (obj.isNull("email")) {
          values.put("email", "");
        } else {
          values.put("email", obj.optString("email"));
        }
      }

      if (obj.has("first_name")) {
        if (obj.isNull("first_name")) {
          values.put("first_name", "");
        } else {
          values.put("first_name", obj.optString("first_name"));
        }
      }

      if (obj.has("last_name")) {
        if (obj.isNull("last_name")) {
          values.put("last_name", "");
        } else {
          values.put("last_name", obj.optString("last_name"));
        }
      }

      if (obj.has("gender")) {
        if (obj.isNull("gender")) {
          values.put("gender", "");
        } else {
          values.put("gender", obj.optString("gender"));
        }
      }

      if (obj.has("location")) {
        if (obj.isNull("location")) {
          values.put("location", "");
        } else {
          values.put("location", obj.optString("location"));
        }
      }

      if (obj.has("profile_image")) {
        if (obj.isNull("profile_image")) {
          values.put("profile_image", "");
        } else {
          values.put("profile_image", obj.optString("profile_image"));
        }
      }

      if (obj.has("receive_push_notification")) {
        CommonHelpers.putJsonBoolean(obj, "receive_push_notification", values, "receive_push_notification");
      }

      if (obj.has("status")) {
        CommonHelpers.putJsonLong(obj, "status", values, "status");
      }

      if (obj.has("tutorial_status")) {
        CommonHelpers.putJsonLong(obj, "tutorial_status", values, "tutorial_status");
      }

      if (obj.has("email_verified")) {
        CommonHelpers.putJsonBoolean(obj, "email_verified", values, "email_verified");
      }

      if (obj.has("type")) {
        CommonHelpers.putJsonLong(obj, "type", values, "type");
      }

      if (obj.has("birthday")) {
        if (obj.isNull("birthday")) {
          values.put("birthday", "");
        } else {
          values.put("birthday", obj.optString("birthday"));
        }
      }

      if (obj.has("bio")) {
        if (obj.isNull("bio")) {
          values.put("bio", "");
        } else {
          values.put("bio", obj.optString("bio"));
        }
      }

      if (obj.has("background_image")) {
        if (obj.isNull("background_image")) {
          values.put("background_image", "");
        } else {
          values.put("background_image", obj.optString("background_image"));
        }
      }

      if (obj.has("time_created")) {
        if (obj.isNull("time_created")) {
          values.put("time_created", "");
        } else {
          values.put("time_created", obj.optString("time_created"));
        }
      }

      // The where clause uses the same optLong value as the existence count, so it targets the row
      // just counted. An object holding only user_id produces no values and no update.
      if (values.size() > 0)
        db.update("user", values, "user_id=" + obj.optLong("user_id"), null);
    }
  }
}
