/*
 * Builds SQL condition text from a column name, an Operator and an array of values, and lets these
 * criteria nest. Each Operator constant checks its own value count and types and renders one
 * fragment. toSql just delegates to the criterion's operator, while AND and OR call toSql on each
 * nested criterion, so a whole tree renders recursively in one call. Static factories choose the
 * operator, and many of them are aliases that forward to another factory.
 */
package com.weldetra.android.baby.db;

import android.text.TextUtils;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class OperatorCriterion implements QueryCriterion {

  /**
   * Each constant renders one condition. Count and type checks throw IllegalArgumentException
   * through Guava's checkArgument, while unsupported value types in EQUAL, NOT_EQUAL and IN throw
   * IllegalStateException.
   */
  public static enum Operator {
    LESS {
      @Override
      public String buildCondition(String column, Object[] values) {
        // Comparison operators take exactly one Integer, Long, Float or String, written right
        // after the operator symbol; for example lessThan("age", 5) renders age<5, while a Double
        // or two values fail the checks.
        Preconditions.checkArgument(values.length == 1);
        Preconditions.checkArgument(values[0] instanceof Integer || values[0] instanceof Long ||
            values[0] instanceof Float || values[0] instanceof String);
        return column + "<" + values[0];
      }
    }, NOT_LESS {
      // NOT_LESS renders >=, so greaterOrEqual("w", 3) gives w>=3.
      @Override
      public String buildCondition(String column, Object[] values) {
        Preconditions.checkArgument(values.length == 1);
        Preconditions.checkArgument(values[0] instanceof Integer || values[0] instanceof Long
            || values[0] instanceof Float || values[0] instanceof String);
        return column + ">=" + values[0];
      }
    }, LARGE {
      // LARGE renders a strict greater-than, so greaterThan("w", 3) gives w>3.
      @Override
      public String buildCondition(String column, Object[] values) {
        Preconditions.checkArgument(values.length == 1);
        Preconditions.checkArgument(values[0] instanceof Integer || values[0] instanceof Long ||
            values[0] instanceof Float || values[0] instanceof String);
        return column + ">" + values[0];
      }
    }, NOT_LARGE {
      // NOT_LARGE renders <=, so lessOrEqual("w", 3) gives w<=3.
      @Override
      public String buildCondition(String column, Object[] values) {
        Preconditions.checkArgument(values.length == 1);
        Preconditions.checkArgument(values[0] instanceof Integer || values[0] instanceof Long ||
            values[0] instanceof Float || values[0] instanceof String);
        return column + "<=" + values[0];
      }
    }, EQUAL {
      @Override
      public String buildCondition(String column, Object[] values) {
        Preconditions.checkArgument(values.length == 1);
        String condition;
        // Numbers are written bare and strings are quoted, so equal("id", 7) gives id=7 and
        // equal("name", "a") gives name="a".
        if (values[0] instanceof Integer || values[0] instanceof Long
            || values[0] instanceof Float) {
          condition = column + "=" + values[0];
        } else if (values[0] instanceof String) {
          // Embedded quotes are doubled so the value cannot leave the literal
          condition = column + "=" + "\"" + ((String) values[0]).replace("\"", "\"\"") + "\"";
        } else {
          // Any other value lands here because none of the instanceof tests match, including null
          // and a Double.
          throw new IllegalStateException("Unsupported type for equal operator");
        }
        return condition;
      }
    }, NOT_EQUAL {
      @Override
      public String buildCondition(String column, Object[] values) {
        Preconditions.checkArgument(values.length == 1);
        String condition;
        if (values[0] instanceof Integer || values[0] instanceof Long
            || values[0] instanceof Float) {
          condition = column + "!=" + values[0];
        } else if (values[0] instanceof String) {
          // Embedded quotes are doubled so the value cannot leave the literal
          condition = column + "!=" + "\"" + ((String) values[0]).replace("\"", "\"\"") + "\"";
        } else {
          throw new IllegalStateException("Unsupported type for not equal operator");
        }
        return condition;
      }
    },
    /**
     * AND and OR ignore the column, which the and and or factories pass as null, and treat every
     * value as a nested criterion.
     */
    AND {
      @Override
      public String buildCondition(String column, Object[] values) {
        // At least two sub-criteria are required, so and(x) with a single argument throws
        // IllegalArgumentException.
        Preconditions.checkArgument(values.length >= 2);
        List<String> subConditions = new ArrayList<>(values.length);
        for (Object criterion : values) {
          Preconditions.checkState(criterion instanceof OperatorCriterion);
          // Each sub-condition is wrapped in parentheses so nested groups keep their precedence;
          // for example and(lt("a", 1), gt("b", 2)) renders (a<1) AND (b>2).
          subConditions.add("(" + ((OperatorCriterion) criterion).toSql() + ")");
        }
        return TextUtils.join(" AND ", subConditions);
      }
    }, OR {
      @Override
      public String buildCondition(String column, Object[] values) {
        Preconditions.checkArgument(values.length >= 2);
        List<String> subConditions = new ArrayList<>(values.length);
        for (Object criterion : values) {
          Preconditions.checkState(criterion instanceof OperatorCriterion);
          subConditions.add("(" + ((OperatorCriterion) criterion).toSql() + ")");
        }
        return TextUtils.join(" OR ", subConditions);
      }
    },
    IN {
      @Override
      public String buildCondition(String column, Object[] values) {
        // IN needs at least one value, so an empty list can never render as IN ().
        Preconditions.checkArgument(values.length >= 1);
        for (int i = 0; i < values.length; i++) {
          if (values[i] instanceof Integer || values[i] instanceof Long
              || values[i] instanceof Float) {
            values[i] = values[i].toString();
          } else if (values[i] instanceof String) {
            // Embedded quotes are doubled so the value cannot leave the literal
            values[i] = "\"" + ((String) values[i]).replace("\"", "\"\"") + "\"";
          } else {
            throw new IllegalStateException("Unsupported type for in operator");
          }
        }
        // The converted values are joined with commas, so in("id", 1, "x") renders id IN (1,"x").
        return column + " IN (" + TextUtils.join(",", values) + ")";
      }
    }, NOT_NULL {
      @Override
      public String buildCondition(String column, Object[] values) {
        // NOT_NULL takes no values and renders only the column test, for example x is not null;
        // passing any value fails the check.
        Preconditions.checkArgument(values.length == 0);
        return column + " is not null";
      }
    };


    public abstract String buildCondition(String column, Object[] values);
  }

  /**
   * column is null for AND and OR criteria, and values holds either plain literals or nested
   * criteria depending on the operator.
   */
  public final String column;
  public final Operator operator;
  public final Object[] values;

  public OperatorCriterion(String column, Operator operator, Object[] values) {
    this.column = column;
    this.operator = operator;
    this.values = values;
  }

  public static OperatorCriterion equal(String column, Object... values) {
    return new OperatorCriterion(column, Operator.EQUAL, values);
  }

  public static OperatorCriterion notEqual(String column, Object... values) {
    return new OperatorCriterion(column, Operator.NOT_EQUAL, values);
  }

  public static OperatorCriterion lessThan(String column, Object... values) {
    return new OperatorCriterion(column, Operator.LESS, values);
  }

  public static OperatorCriterion greaterThan(String column, Object... values) {
    return new OperatorCriterion(column, Operator.LARGE, values);
  }

  public static OperatorCriterion lessOrEqual(String column, Object... values) {
    return new OperatorCriterion(column, Operator.NOT_LARGE, values);
  }

  public static OperatorCriterion greaterOrEqual(String column, Object... values) {
    return new OperatorCriterion(column, Operator.NOT_LESS, values);
  }

  /**
   * The sub-criteria become the values array, so the result renders through the AND branch, which
   * nests them.
   */
  public static OperatorCriterion and(OperatorCriterion... criterions) {
    return new OperatorCriterion(null, Operator.AND, criterions);
  }

  public static OperatorCriterion or(OperatorCriterion... criterions) {
    return new OperatorCriterion(null, Operator.OR, criterions);
  }

  public static OperatorCriterion in(String column, Object... values) {
    return new OperatorCriterion(column, Operator.IN, values);
  }

  // Other names the callers use for the same criteria.
  public static OperatorCriterion eq(String column, Object... values) {
    return equal(column, values);
  }

  public static OperatorCriterion equalTo(String column, Object... values) {
    return equal(column, values);
  }

  public static OperatorCriterion isEqual(String column, Object... values) {
    return equal(column, values);
  }

  public static OperatorCriterion equalText(String column, Object... values) {
    return equal(column, values);
  }

  public static OperatorCriterion notEq(String column, Object... values) {
    return notEqual(column, values);
  }

  public static OperatorCriterion lt(String column, Object... values) {
    return lessThan(column, values);
  }

  public static OperatorCriterion gt(String column, Object... values) {
    return greaterThan(column, values);
  }

  public static OperatorCriterion le(String column, Object... values) {
    return lessOrEqual(column, values);
  }

  public static OperatorCriterion lte(String column, Object... values) {
    return lessOrEqual(column, values);
  }

  public static OperatorCriterion lessThanOrEqual(String column, Object... values) {
    return lessOrEqual(column, values);
  }

  public static OperatorCriterion upperBound(String column, Object... values) {
    return lessOrEqual(column, values);
  }

  public static OperatorCriterion ge(String column, Object... values) {
    return greaterOrEqual(column, values);
  }

  public static OperatorCriterion gte(String column, Object... values) {
    return greaterOrEqual(column, values);
  }

  public static OperatorCriterion greaterThanOrEqual(String column, Object... values) {
    return greaterOrEqual(column, values);
  }

  public static OperatorCriterion lowerBound(String column, Object... values) {
    return greaterOrEqual(column, values);
  }

  public static OperatorCriterion allOf(OperatorCriterion... criterions) {
    return and(criterions);
  }

  public static OperatorCriterion isIn(String column, Object... values) {
    return in(column, values);
  }

  public static OperatorCriterion inValues(String column, Object... values) {
    return in(column, values);
  }

  public static OperatorCriterion inList(String column, Object... values) {
    return in(column, values);
  }

  public static OperatorCriterion anyOf(String column, Object... values) {
    return in(column, values);
  }

  public static OperatorCriterion oneOf(String column, Object... values) {
    return in(column, values);
  }

  /**
   * The text is rebuilt on every call rather than cached.
   */
  @Override
  public String toSql() {
    return operator.buildCondition(column, values);
  }
}
