/*
 * Reads the signed-in user's profile from the "user" preferences store, each field through its own
 * getter that is synchronized on a static lock shared by all instances. getUser calls these
 * getters one after another and copies their values into a new User, reading gender inline since
 * no getter exists for it. Defaults differ by field: most strings are empty, numbers are zero,
 * location is null, push notification is 1 and gender is "F".
 */
package com.weldetra.android.baby.storage.pref;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.baby.storage.db.User;

public class UserPref extends BasePrefs {

  private static final String PREFS_NAME = "user";

  /**
   * Public and static, so all UserPref instances and any outside code that locks on it share one
   * monitor.
   */
  public static final Object lock = new Object();

  private static final String KEY_ID = "user_id";

  private static final String KEY_EMAIL = "email";

  private static final String KEY_FIRST_NAME = "first_name";

  private static final String KEY_TYPE = "type";

  private static final String KEY_LAST_NAME = "last_name";

  private static final String KEY_GENDER = "gender";

  private static final String KEY_PROFILE_IMAGE = "profile_image";

  private static final String KEY_BACKGROUND_IMAGE = "background_image";

  private static final String KEY_LOCATION = "location";

  private static final String KEY_BIRTHDAY = "birthday";

  private static final String KEY_BIO = "bio";

  private static final String KEY_RECEIVE_PUSH_NOTIFICATION = "receive_push_notification";

  private static final String KEY_CURRENT_BABY_ID = "current_baby_id";

  private static final String KEY_STATUS = "status";

  private static final String KEY_EMAIL_VERIFIED = "email_verified";

  private static final String KEY_TUTORIAL_STATUS = "tutorial_status";

  private static final String KEY_TIME_CREATED = "time_created";


  public UserPref(Context context) {
    // Only the application context is passed up, so the caller's context is not kept.
    super(context.getApplicationContext(), PREFS_NAME);
  }

  public final long getUserId(long def) {
    synchronized (lock) {
      return getLong2(KEY_ID, def);
    }
  }

  public final String getEmail() {
    synchronized (lock) {
      return getString2(KEY_EMAIL, "");
    }
  }

  public final String getFirstName(String def) {
    synchronized (lock) {
      return getString2(KEY_FIRST_NAME, def);
    }
  }

  public final long getType() {
    synchronized (lock) {
      return getLong2(KEY_TYPE, 0);
    }
  }

  public final String getLastName(String def) {
    synchronized (lock) {
      return getString2(KEY_LAST_NAME, def);
    }
  }

  public final String getBio() {
    synchronized (lock) {
      return getString2(KEY_BIO, "");
    }
  }

  public final long getTutorialStatus() {
    synchronized (lock) {
      return getLong2(KEY_TUTORIAL_STATUS, 0L);
    }
  }

  public final String getProfileImage(String def) {
    synchronized (lock) {
      return getString2(KEY_PROFILE_IMAGE, def);
    }
  }

  public final String getBackgroundImage() {
    synchronized (lock) {
      return getString2(KEY_BACKGROUND_IMAGE, "");
    }
  }

  public final String getBirthday(String def) {
    synchronized (lock) {
      return getString2(KEY_BIRTHDAY, def);
    }
  }

  public final long getStatus() {
    synchronized (lock) {
      return getLong2(KEY_STATUS, 0L);
    }
  }

  public final long getTimeCreated() {
    synchronized (lock) {
      return getLong2(KEY_TIME_CREATED, 0L);
    }
  }

  public final int getEmailVerified() {
    synchronized (lock) {
      return getInt2(KEY_EMAIL_VERIFIED, 0);
    }
  }

  /**
   * Defaults to 0 when unset; getUser does not copy this value into the User.
   */
  public final long getCurrentBabyId() {
    synchronized (lock) {
      return getLong2(KEY_CURRENT_BABY_ID, 0L);
    }
  }

  public final String getLocation(String def) {
    synchronized (lock) {
      return getString2(KEY_LOCATION, def);
    }
  }

  public final User getUser() {
    // The lock is taken and released per field, not held around the whole build.
    User user = new User();
    user.setUserId(getUserId(0L));
    user.setEmail(getEmail());
    user.setFirstName(getFirstName(""));
    user.setLastName(getLastName(""));
    String gender;
    synchronized (lock) {
      // Read under the lock directly; "F" is returned when no gender is stored.
      gender = getString2(KEY_GENDER, "F");
    }
    user.setGender(gender);
    // Location defaults to null rather than to an empty string.
    user.setLocation(getLocation(null));
    user.setProfileImage(getProfileImage(""));
    // Push notifications default to 1 when the key is missing.
    user.setReceivePushNotification(getReceivePushNotification(1));
    user.setStatus(getStatus());
    user.setEmailVerified(getEmailVerified());
    user.setTutorialStatus(getTutorialStatus());
    user.setType(getType());
    user.setBirthday(getBirthday(""));
    user.setBio(getBio());
    user.setBackgroundImage(getBackgroundImage());
    user.setTimeCreated(getTimeCreated());
    return user;
  }

  public final int getReceivePushNotification(int def) {
    synchronized (lock) {
      return getInt2(KEY_RECEIVE_PUSH_NOTIFICATION, def);
    }
  }
}
