// Stand-in for VectorMaster's VectorModel: a parsed vector drawable, its groups and its top-level paths.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class VectorModel {
  private final List<GroupModel> groupModels = new ArrayList<>();
  private final List<PathModel> pathModels = new ArrayList<>();
  public float viewportWidth;
  public float viewportHeight;

  public List<GroupModel> getGroupModels() {
    return groupModels;
  }

  public List<PathModel> getPathModels() {
    return pathModels;
  }

  /** Scales every path from the viewport to width x height (not before the view has a size). */
  public void scaleTo(int width, int height) {
    if (viewportWidth <= 0 || viewportHeight <= 0 || width <= 0 || height <= 0) return;
    Matrix matrix = new Matrix();
    matrix.setScale(width / viewportWidth, height / viewportHeight);
    List<PathModel> all = new ArrayList<>(pathModels);
    for (GroupModel group : groupModels) all.addAll(group.paths);
    for (PathModel path : all) {
      path.getPath().set(path.original);
      path.getPath().transform(matrix);
    }
  }
}
