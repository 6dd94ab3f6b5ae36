package com.weldetra.android.prime.data;

/** Base of the classes that are filled from JSON by name, so their fields keep their names. */
public class UnStripable {
}
