/*
 * Typed access to one private SharedPreferences file that is opened on first use and then reused.
 * Getters read straight from that file. Every put writes its value and a "timeModified" wall-clock
 * stamp through the same editor, then applies them asynchronously. The class extends Observable
 * and makes setChanged public so callers can flag a change before notifying observers; the class
 * itself never notifies.
 */
package com.weldetra.android.auto.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.Observable;
import java.util.Set;

public class BasePrefs extends Observable {

  public final Context context;
  public final Supplier<SharedPreferences> prefsSupplier;

  public BasePrefs(Context context, final String prefsName) {
    // The application context is kept so this long-lived object does not hold on to an Activity or
    // another short-lived context.
    this.context = context.getApplicationContext();
    // memoize makes the first get() open the file and every later call return that same
    // SharedPreferences, so the constructor does no file access.
    this.prefsSupplier =
      Suppliers.memoize(
        new Supplier<SharedPreferences>() {
          @Override public SharedPreferences get() {
            return BasePrefs.this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
          }
        });
  }

  /**
   * Removes every key, including timeModified, and writes no new stamp.
   */
  public final void clear() {
    SharedPreferences prefs = prefsSupplier.get();
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    // apply updates the in-memory values at once and writes to disk in the background, so no
    // success or failure result is returned.
    editor.apply();
  }

  /**
   * The ...2 getters return defValue only when the key is absent; a value of a different stored
   * type makes SharedPreferences throw ClassCastException.
   */
  public final boolean getBoolean2(String key, boolean defValue) {
    return prefsSupplier.get().getBoolean(key, defValue);
  }

  public final float getFloat2(String key, float defValue) {
    return prefsSupplier.get().getFloat(key, defValue);
  }

  public final int getInt2(String key, int defValue) {
    return prefsSupplier.get().getInt(key, defValue);
  }

  public final long getLong2(String key, long defValue) {
    return prefsSupplier.get().getLong(key, defValue);
  }

  public final String getString2(String key, String defValue) {
    return prefsSupplier.get().getString(key, defValue);
  }

  public final Set<String> getStringSet2(String key, Set<String> defValues) {
    return prefsSupplier.get().getStringSet(key, defValues);
  }

  // The names most callers use for the getters above.
  public final boolean getBoolean(String key, boolean defValue) {
    return getBoolean2(key, defValue);
  }

  public final float getFloat(String key, float defValue) {
    return getFloat2(key, defValue);
  }

  public final int getInt(String key, int defValue) {
    return getInt2(key, defValue);
  }

  public final long getLong(String key, long defValue) {
    return getLong2(key, defValue);
  }

  public final String getString(String key, String defValue) {
    return getString2(key, defValue);
  }

  public final Set<String> getStringSet(String key, Set<String> defValues) {
    return getStringSet2(key, defValues);
  }

  /**
   * False both when the key is missing (null default) and when the stored set lacks the value.
   */
  public final boolean stringSetContains(String key, String value) {
    Set<String> set = getStringSet2(key, null);
    return set != null && set.contains(value);
  }

  public final void putBoolean(String key, boolean value) {
    SharedPreferences prefs = prefsSupplier.get();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    // The value and the timestamp sit in the same editor, so they are stored together.
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  /**
   * Argument order is value first, then key, as in putInt and putLong; putBoolean, putString and
   * putStringSet take the key first.
   */
  public final void putFloat(float value, String key) {
    SharedPreferences prefs = prefsSupplier.get();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putFloat(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  public final void putInt(int value, String key) {
    SharedPreferences prefs = prefsSupplier.get();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  public final void putLong(long value, String key) {
    SharedPreferences prefs = prefsSupplier.get();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  public final void putString(String key, String value) {
    SharedPreferences prefs = prefsSupplier.get();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  public final void putStringSet(String key, Set<String> value) {
    SharedPreferences prefs = prefsSupplier.get();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putStringSet(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  /**
   * Widens Observable's protected setChanged so code outside the class can mark a change.
   */
  @Override
  public final void setChanged() {
    super.setChanged();
  }
}
