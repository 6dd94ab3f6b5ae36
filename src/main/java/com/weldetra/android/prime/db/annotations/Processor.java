/*
 * Turns cursor rows into new GlowData objects by reflection. readAll walks the cursor, calls
 * readRow for each row and closes the cursor even when reading fails. readRow creates an instance
 * with the no-argument constructor and fills each field that carries a TableField annotation,
 * whether declared or inherited. getAllFields finds these fields, and each one is read from the
 * column named in its annotation.
 */
package com.weldetra.android.prime.db.annotations;

import android.database.Cursor;

import com.weldetra.android.baby.storage.db.GlowData;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class Processor {

  public static Object readRow(Cursor c) throws IllegalAccessException, InstantiationException {
    // GlowData needs an accessible no-argument constructor; otherwise this throws
    // InstantiationException or IllegalAccessException.
    Object instance = GlowData.class.newInstance();

    for (Field f : getAllFields(GlowData.class)) {
      Annotation a = f.getAnnotation(TableField.class);
      if (a == null) continue;

      f.setAccessible(true);

      String columnName = ((TableField) a).name();
      final int columnIndex = c.getColumnIndex(columnName);
      // A column missing from the cursor is skipped, and the field keeps the value the constructor
      // gave it.
      if (columnIndex < 0) {
        continue;
      }

      Class<?> fieldType = f.getType();
      if (fieldType.equals(int.class)) {
        f.setInt(instance, c.getInt(columnIndex));

      } else if (fieldType.equals(Integer.class)) {
        f.set(instance, c.getInt(columnIndex));

      } else if (fieldType.equals(long.class)) {
        f.set(instance, c.getLong(columnIndex));

      } else if (fieldType.equals(Long.class)) {
        f.set(instance, c.getLong(columnIndex));

      } else if (fieldType.equals(String.class)) {
        f.set(instance, c.getString(columnIndex));

      } else if (fieldType.equals(boolean.class)) {
        // Booleans are stored as integers, and only 1 reads as true, so 2 or -1 read as false.
        f.setBoolean(instance, c.getInt(columnIndex) == 1);

      } else if (fieldType.equals(Boolean.class)) {
        f.set(instance, c.getInt(columnIndex) == 1);

      } else if (fieldType.equals(float.class) || fieldType.equals(Float.class)) {
        f.set(instance, c.getFloat(columnIndex));

      } else {
        // Any other field type, for example double, aborts the whole read.
        throw new IllegalStateException("Unsupported field type");
      }
    }

    return instance;
  }

  public static ArrayList<Object> readAll(Cursor c) {
    ArrayList<Object> list = new ArrayList<>();
    try {
      // Reads from the cursor's current position onward. A fresh cursor starts before the first
      // row, so all of its rows are read.
      while (c.moveToNext()) {
        list.add(readRow(c));
      }
    } catch (InstantiationException | IllegalAccessException e) {
      // Reflection failures are rethrown unchecked, and the finally block still closes the cursor.
      throw new IllegalStateException(e);
    } finally {
      c.close();
    }
    return list;
  }

  /**
   * Collects the fields of the class and then of each superclass up to Object, private ones
   * included, with subclass fields listed first.
   */
  public static ArrayList<Field> getAllFields(Class<?> clazz) {
    ArrayList<Field> fields = new ArrayList<>();
    fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
    Class<?> superclass = clazz.getSuperclass();
    if (superclass != null) fields.addAll(getAllFields(superclass));
    return fields;
  }
}
