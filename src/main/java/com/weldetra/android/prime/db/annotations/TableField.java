/*
 * Names the cursor column that fills a field. It is retained at runtime so Processor can read it
 * by reflection.
 */
package com.weldetra.android.prime.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableField {
  String name();
}
