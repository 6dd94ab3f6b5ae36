// Stand-in for VectorMaster's PathModel: one named path of a vector drawable; getPath() is the path
// scaled to the view.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Path;

public class PathModel {
  private final String name;
  private final Path path;
  final Path original;

  public PathModel(String name, Path original) {
    this.name = name;
    this.original = original;
    this.path = new Path(original);
  }

  public String getName() {
    return name;
  }

  public Path getPath() {
    return path;
  }
}
