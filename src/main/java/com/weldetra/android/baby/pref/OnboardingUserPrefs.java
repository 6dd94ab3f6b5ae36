/*
 * Stores and reads sign-up data in the onboardingUserPrefs store: the user's name split into first
 * and last parts, plus birthday, email and baby fields. It also forwards onboarding analytics
 * events to Blaster with a status parameter attached.
 */
package com.weldetra.android.baby.pref;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.BasePrefs;

import com.weldetra.log.Blaster;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class OnboardingUserPrefs extends BasePrefs {
  public static final String PREFS_NAME = "onboardingUserPrefs";

  public OnboardingUserPrefs(Context context) {
    super(context, PREFS_NAME);
  }

  public final void setFullName(String fullName) {
    String firstName = "", lastName = "";
    if (TextUtils.isEmpty(fullName)) {
      putString("first_name", firstName);
      putString("last_name", lastName);
      return;
    }

    // The name is trimmed and split on whitespace runs: "  A  B C " gives first "A" and last "B
    // C". A whitespace-only name yields one empty part, so both fields store empty strings.
    String[] names = fullName.trim().split("\\s+");
    if (names.length > 0) {
      firstName = names[0];
      if (names.length > 1) {
        lastName = TextUtils.join(" ", Arrays.copyOfRange(names, 1, names.length));
      }
    }

    putString("first_name", firstName);
    putString("last_name", lastName);
  }

  /**
   * The parts are rejoined with one space. A last name without a first name produces a leading
   * space.
   */
  public final String getFullName() {
    String firstName = getString("first_name", null);
    String lastName = getString("last_name", null);

    String fullName = "";
    if (!TextUtils.isEmpty(firstName)) {
      fullName += firstName.trim();
    }
    if (!TextUtils.isEmpty(lastName)) {
      fullName += " " + lastName.trim();
    }
    return fullName;
  }

  /**
   * Logs an onboarding event with its extras; onboardingStatus is 1 or 0 once known, -1 before
   * (the form BoardingActivity logs).
   */
  public final void trackEvent(String name, Map<String, String> extras, int onboardingStatus) {
    // onboarding_status is put first, so an extras entry with the same key overrides it. putAll on
    // a null extras map throws NullPointerException.
    Map<String, String> params = new HashMap<>();
    params.put("onboarding_status", String.valueOf(onboardingStatus));
    params.putAll(extras);
    Blaster.logEvent(name, params);
  }

  public final String getBirthday() {
    return getString("birthday", null);
  }

  public final String getEmail() {
    return getString("email", null);
  }

  /** The baby fields that the sign-up's baby-info step stores. */
  public final String getBabyFirstName() {
    return getString("baby_first_name", null);
  }

  public final String getBabyGender() {
    return getString("baby_gender", null);
  }

  public final String getBabyRelation() {
    return getString("baby_relation", null);
  }

  public final String getBabyBornDate() {
    return getString("baby_born_date", null);
  }

  public final String getBabyDueDate() {
    return getString("baby_due_date", null);
  }
}
