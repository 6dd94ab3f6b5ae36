/*
 * One ORDER BY term: a column name paired with a direction whose label TableQuery appends after
 * the column.
 */
package com.weldetra.android.baby.db;

public class QuerySort {
  public enum Order {
    ASC("ASC"),
    DESC("DESC");

    public final String label;

    Order(String label) {
      this.label = label;
    }
  }

  public final String column;
  public final Order order;

  public QuerySort(String column, Order order) {
    this.column = column;
    this.order = order;
  }
}
