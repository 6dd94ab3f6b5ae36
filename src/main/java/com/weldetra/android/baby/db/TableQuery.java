/*
 * Collects a table, a database, WHERE fragments, sort terms and an optional row limit, then runs
 * them as one SQLiteDatabase.query returning all columns. Criteria are wrapped in parentheses and
 * joined with AND, sorts become a comma-separated ORDER BY, and the limit is passed as text.
 * database and table must be set before query or execute, which throw NullPointerException
 * otherwise.
 */
package com.weldetra.android.baby.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

public class TableQuery {
  public final ArrayList<QueryCriterion> criteria = new ArrayList<>();

  /**
   * Null or empty means no ORDER BY clause.
   */
  public QuerySort[] sorts = null;

  public String table;

  public SQLiteDatabase database;

  /**
   * Stays null, meaning no LIMIT, until setLimit or limit stores a number.
   */
  public String limit = null;

  public final void addCriterion(OperatorCriterion criterion) {
    criteria.add(criterion);
  }

  /**
   * Returns this so criteria can be chained; each call adds one more AND term.
   */
  public final TableQuery where(QueryCriterion criterion) {
    criteria.add(criterion);
    return this;
  }

  public final void setLimit(int limit) {
    // Stores 20 as "20", the text form SQLiteDatabase.query takes for its limit argument.
    this.limit = String.valueOf(limit);
  }

  // Other names the callers use for database, setLimit and query.
  public final SQLiteDatabase getDb() {
    return database;
  }

  public final void setDb(SQLiteDatabase db) {
    database = db;
  }

  public final void limit(int limit) {
    setLimit(limit);
  }

  public final Cursor execute() {
    return query();
  }

  public final Cursor query() {
    Objects.requireNonNull(database);
    Objects.requireNonNull(table);
    String orderBy = null;
    if (sorts != null && sorts.length > 0) {
      String[] sortFields = new String[sorts.length];
      for (int i = 0; i < sorts.length; ++i) {
        QuerySort sort = sorts[i];
        // A sort on created with DESC gives "created DESC"; with a second sort on id ASC the join
        // yields "created DESC, id ASC".
        sortFields[i] = sort.column + " " + sort.order.label;
      }

      orderBy = TextUtils.join(", ", sortFields);
    }

    String where = null;
    // No criteria leaves where null, so every row matches. Each fragment is wrapped in
    // parentheses, so one containing OR keeps its meaning, since AND binds tighter.
    if (criteria.size() != 0) {
      ArrayList<String> conditions = new ArrayList<>(criteria.size());
      for (QueryCriterion criterion : criteria) {
        conditions.add("(" + criterion.toSql() + ")");
      }

      where = TextUtils.join(" AND ", conditions);
    }

    // Null columns selects every column; selection args, group by and having are null, so any
    // values come from the fragments' own text.
    return database.query(table, null, where, null, null, null, orderBy, limit);
  }
}
