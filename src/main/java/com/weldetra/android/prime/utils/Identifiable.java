package com.weldetra.android.prime.utils;

/** An item of the community lists, known by its server id. */
public interface Identifiable {
  long getId();
}
