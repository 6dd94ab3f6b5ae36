// Stand-in for VectorMaster's GroupModel: the paths of a top-level group of a vector drawable (paths
// of nested groups included). c(name) is the name the callers use for findPathModelByName.
package com.sdsmdg.harjot.vectormaster.models;

import com.sdsmdg.harjot.vectormaster.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class GroupModel {
  public final List<PathModel> paths = new ArrayList<>();

  public PathModel c(String name) {
    for (PathModel path : paths) {
      if (Utils.e(path.a, name)) return path;
    }
    return null;
  }
}
