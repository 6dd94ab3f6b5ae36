// Stand-in for VectorMaster's VectorModel: a parsed vector drawable. f and g are the names the
// callers use for its groups and its top-level paths.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class VectorModel {
  public final List<GroupModel> f = new ArrayList<>();
  public final List<PathModel> g = new ArrayList<>();
  public float viewportWidth;
  public float viewportHeight;

  /** Scales every path from the viewport to width x height (not before the view has a size). */
  public void scaleTo(int width, int height) {
    if (viewportWidth <= 0 || viewportHeight <= 0 || width <= 0 || height <= 0) return;
    Matrix matrix = new Matrix();
    matrix.setScale(width / viewportWidth, height / viewportHeight);
    List<PathModel> all = new ArrayList<>(g);
    for (GroupModel group : f) all.addAll(group.paths);
    for (PathModel path : all) {
      path.r.set(path.original);
      path.r.transform(matrix);
    }
  }
}
