/*
 * Thin subclass that passes the Context straight to BaseDbHelper.
 */
package com.weldetra.android.baby.db;

import android.content.Context;

import com.weldetra.android.prime.db.BaseDbHelper;

public class DbHelper extends BaseDbHelper {
  public DbHelper(Context context) {
    super(context);
  }
}
