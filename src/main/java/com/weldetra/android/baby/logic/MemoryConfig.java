/*
 * Declares an empty configuration type with no fields or behavior.
 */
package com.weldetra.android.baby.logic;

public class MemoryConfig {

}
