// Stand-in for VectorMaster's PathModel: one named path of a vector drawable. a is the name the
// callers use for its name and r for its path, scaled to the view.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Path;

public class PathModel {
  public final String a;
  public final Path r;
  final Path original;

  public PathModel(String name, Path original) {
    this.a = name;
    this.original = original;
    this.r = new Path(original);
  }
}
