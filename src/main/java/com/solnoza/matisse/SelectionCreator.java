/*
 * Prepares media selection settings. It takes a SelectionSpec from getCleanInstance, then sets the
 * allowed MIME types, makes media types exclusive and sets an orientation of -1.
 */
package com.solnoza.matisse;

import androidx.annotation.NonNull;

import com.solnoza.matisse.internal.entity.SelectionSpec;

import java.util.EnumSet;

@SuppressWarnings("unused")
public final class SelectionCreator {

  public final SelectionSpec selectionSpec;

  public SelectionCreator(Matisse matisse, @NonNull EnumSet mimeTypes) {
    selectionSpec = SelectionSpec.getCleanInstance();
    selectionSpec.mimeTypeSet = mimeTypes;
    selectionSpec.mediaTypeExclusive = true;
    selectionSpec.orientation = -1;
  }
}
