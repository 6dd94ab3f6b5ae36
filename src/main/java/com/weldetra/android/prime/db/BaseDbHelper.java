/*
 * Builds and migrates an SQLite database by running SQL files stored as assets, with one asset
 * folder for each schema version. onCreate runs every version folder from 1 up to the current
 * version, and onUpgrade runs only the folders after the old version. Both call runSchemaFiles
 * inside a single transaction, so an IOException rolls back every step already applied. Within a
 * folder, files whose names start with a number and end in ".sql" run in numeric order, one
 * statement at a time.
 */
package com.weldetra.android.prime.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.weldetra.android.prime.utils.IOUtils;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseDbHelper extends SQLiteOpenHelper {

  public final Context context;
  public final String schemaPathFormat;
  public final int version;
  /**
   * Group 1 captures the leading digits of a name such as "3_users.sql". The whole name must
   * match, so any other file in the folder is skipped.
   */
  public static final Pattern SQL_FILE_PATTERN = Pattern.compile("(\\d+)_.*\\.sql");

  public BaseDbHelper(Context context) {
    // The version passed to super must stay equal to the version field, because onCreate loops up
    // to that field.
    super(context, "baby.db", null, 14);
    this.version = 14;
    this.context = Objects.requireNonNull(context);
    this.schemaPathFormat = "schema/%d";
  }

  public final void runSchemaFiles(int version, SQLiteDatabase db) throws IOException {
    AssetManager assets = context.getAssets();
    // For example, version 3 gives the folder "schema/3".
    String path = String.format(Locale.US, schemaPathFormat, version);

    ArrayList<String[]> schemas = new ArrayList<>();
    for (String file : assets.list(path)) {
      Matcher m = SQL_FILE_PATTERN.matcher(file);
      if (m.matches()) {
        schemas.add(new String[] { m.group(1), file });
      }
    }

    // Sorts by number, not by string, so "10_x.sql" runs after "2_y.sql". Plain string order would
    // put them the other way round.
    Collections.sort(schemas, new Comparator<String[]>() {
      @Override
      public int compare(String[] lhs, String[] rhs) {
        Preconditions.checkState(lhs.length == 2);
        Preconditions.checkState(rhs.length == 2);
        return Integer.valueOf(lhs[0]).compareTo(Integer.valueOf(rhs[0]));
      }
    });

    for (String[] schema : schemas) {
      Preconditions.checkState(schema.length == 2);
      String input = IOUtils.readString(assets.open(path + "/" + schema[1]));
      // Every semicolon ends a statement, so SQL files may use semicolons only as statement
      // terminators.
      String[] sqls = input.split(";");
      for (String sql : sqls) {
        sql = sql.trim();
        // Skips blank pieces, such as the whitespace after the last semicolon.
        if (TextUtils.isEmpty(sql)) continue;
        // Adds back the semicolon that split removed.
        db.execSQL(sql + ";");
      }
    }
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.beginTransaction();

    try {
      // Applies the folders in ascending order, so folder N can rely on tables created by earlier
      // folders.
      for (int i = 1; i <= version; i++) {
        runSchemaFiles(i, db);
      }
      db.setTransactionSuccessful();
    } catch (IOException e) {
      Log.e("BaseDbHelper", "Create database error: " + e.toString());
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A downgrade throws IllegalArgumentException before any transaction starts.
    Preconditions.checkArgument(oldVersion <= newVersion, "Downgrade db version!");
    db.beginTransaction();

    try {
      // For example, oldVersion 12 and newVersion 14 run folders 13 and 14 only.
      for (int i = oldVersion + 1; i <= newVersion; i++) {
        runSchemaFiles(i, db);
      }
      db.setTransactionSuccessful();
    } catch (IOException e) {
      Log.e("BaseDbHelper", "Updating database error: " + e.toString());
    } finally {
      db.endTransaction();
    }
  }

}
