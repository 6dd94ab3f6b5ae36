// Stand-in for VectorMaster's GroupModel: the paths of a top-level group of a vector drawable (paths
// of nested groups included).
package com.sdsmdg.harjot.vectormaster.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GroupModel {
  public final List<PathModel> paths = new ArrayList<>();

  public PathModel getPathModelByName(String name) {
    for (PathModel path : paths) {
      if (Objects.equals(path.getName(), name)) return path;
    }
    return null;
  }
}
