/*
 * Contract for one WHERE fragment that TableQuery joins with AND.
 */
package com.weldetra.android.baby.db;

public interface QueryCriterion {
  String toSql();
}
