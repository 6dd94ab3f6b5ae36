package com.solnoza.matisse.internal.entity;

import java.util.Set;

/** The settings of one media selection, shared by the picker's screens; a selection starts clean. */
public final class SelectionSpec {
  public Set mimeTypeSet;
  public boolean mediaTypeExclusive;
  public int orientation;

  private static final SelectionSpec INSTANCE = new SelectionSpec();

  private SelectionSpec() {}

  public static SelectionSpec getCleanInstance() {
    INSTANCE.mimeTypeSet = null;
    INSTANCE.mediaTypeExclusive = true;
    INSTANCE.orientation = 0;
    return INSTANCE;
  }
}
