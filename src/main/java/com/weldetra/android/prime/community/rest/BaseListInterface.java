/*
 * The items of one page and the offset for the next request.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.utils.Identifiable;

public interface BaseListInterface<T extends Identifiable> {
  T[] getData();

  long getNextOffset();
}
