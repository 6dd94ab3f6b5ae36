/*
 * Reads a baby profile (id, names, birthday, due date, gender, image, birth weight and height,
 * ethnicity, relation) from the preferences store named "baby" through the BasePrefs getters.
 * Every single-key getter runs inside a synchronized block on the static lock, so reads from all
 * instances share one monitor. getCurrentWeekOfPregOrAge reads the stored birthday and combines it
 * with today's date to get a week number.
 */
package com.weldetra.android.baby.storage.pref;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

public class BabyPref extends BasePrefs {

    private static final String PREFS_NAME = "baby";

    /**
     * Public and static, so every BabyPref instance, and any outside code that locks on it, shares
     * this one monitor.
     */
    public static final Object lock = new Object();

    private static final String KEY_ID = "baby_id";

    private static final String KEY_FIRST_NAME = "first_name";

    private static final String KEY_LAST_NAME = "last_name";

    private static final String KEY_BIRTHDAY = "birthday";

    private static final String KEY_BIRTH_DUE_DATE = "birth_due_date";

    private static final String KEY_ETHNICITY = "ethnicity";

    private static final String KEY_GENDER = "gender";

    private static final String KEY_BIRTH_HEIGHT = "birth_height";

    private static final String KEY_BIRTH_WEIGHT = "birth_weight";

    private static final String KEY_BABY_IMAGE = "baby_image";


    public BabyPref(Context context) {
        // Only the application context is passed up, so the object never keeps the caller's own
        // context.
        super(context.getApplicationContext(), PREFS_NAME);
    }

    //GETTERS

    public final long getBabyId(long def) {
        synchronized (lock) {
            return getLong2(KEY_ID, def);
        }
    }

    /** The name several callers use for getBabyId. */
    public final long getCurrentBabyId(long def) {
        // Takes no lock itself; getBabyId takes it.
        return getBabyId(def);
    }

    public final String getBirthday(String def) {
        synchronized (lock) {
            return getString2(KEY_BIRTHDAY, def);
        }
    }

    /**
     * The baby's age in whole weeks, or while expected the week of pregnancy (the due date ends week 40);
     * null without a birthday.
     */
    public final Integer getCurrentWeekOfPregOrAge() {
        // Reads the birthday with an empty default; a null parse result makes the method return
        // null before any date arithmetic.
        com.weldetra.android.trion.data.SimpleDate birthday =
            com.weldetra.android.trion.data.SimpleDate.parse(getBirthday(""));
        if (birthday == null) {
            return null;
        }
        com.weldetra.android.trion.data.SimpleDate today = com.weldetra.android.trion.data.SimpleDate.now();
        // Before the stored date it returns 40 minus birthday.weeksUntil(today), otherwise
        // today.weeksUntil(birthday); the lock is held only while the birthday string is read.
        return today.isBefore(birthday) ? 40 - birthday.weeksUntil(today) : today.weeksUntil(birthday);
    }

    public final String getFirstName(String def) {
        synchronized (lock) {
            return getString2(KEY_FIRST_NAME, def);
        }
    }

    public final String getLastName(String def) {
        synchronized (lock) {
            return getString2(KEY_LAST_NAME, def);
        }
    }

    public final String getGender(String def) {
        synchronized (lock) {
            return getString2(KEY_GENDER, def);
        }
    }

    public final String getBabyImage(String def) {
        synchronized (lock) {
            return getString2(KEY_BABY_IMAGE, def);
        }
    }

    public final float getBirthWeight(float def) {
        synchronized (lock) {
            return getFloat2(KEY_BIRTH_WEIGHT, def);
        }
    }

    public final float getBirthHeight(float def) {
        synchronized (lock) {
            return getFloat2(KEY_BIRTH_HEIGHT, def);
        }
    }

    public final String getEthnicity() {
        synchronized (lock) {
            // Takes no default parameter and falls back to an empty string, as getBirthDueDate
            // does.
            return getString2(KEY_ETHNICITY, "");
        }
    }

    public final String getBirthDueDate() {
        synchronized (lock) {
            return getString2(KEY_BIRTH_DUE_DATE, "");
        }
    }

    public final String getRelation(String def) {
        synchronized (lock) {
            // The key "relation" is written inline rather than kept as a constant.
            return getString2("relation", def);
        }
    }
}
