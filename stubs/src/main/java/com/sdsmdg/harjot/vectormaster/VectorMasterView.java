// Stand-in for VectorMaster's VectorMasterView: reads the named paths of a vector drawable (from
// app:vector_src or resID) and scales them to the view, so that callers can draw and hit-test them
// by name. It draws nothing itself, and group transforms are not applied.
// vectorModel, resID (-1 for none) and buildVectorModel() are the library's own names for the model,
// the vector resource and the step that reads it; subclasses here use them.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import com.sdsmdg.harjot.vectormaster.models.GroupModel;
import com.sdsmdg.harjot.vectormaster.models.PathModel;
import com.sdsmdg.harjot.vectormaster.models.VectorModel;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class VectorMasterView extends View {
  private static final String ANDROID = "http://schemas.android.com/apk/res/android";

  public VectorModel vectorModel;
  public int resID;

  public VectorMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    resID = attrs == null ? -1 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "vector_src", -1);
  }

  public void buildVectorModel() {
    vectorModel = new VectorModel();
    if (resID == -1) return;
    try (XmlResourceParser parser = getResources().getXml(resID)) {
      GroupModel group = null;
      int groupDepth = 0;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG && parser.getName().equals("vector")) {
          vectorModel.viewportWidth = parser.getAttributeFloatValue(ANDROID, "viewportWidth", 0);
          vectorModel.viewportHeight = parser.getAttributeFloatValue(ANDROID, "viewportHeight", 0);
        } else if (event == XmlPullParser.START_TAG && parser.getName().equals("group") && groupDepth++ == 0) {
          group = new GroupModel();
          vectorModel.getGroupModels().add(group);
        } else if (event == XmlPullParser.START_TAG && parser.getName().equals("path")) {
          PathModel path = new PathModel(parser.getAttributeValue(ANDROID, "name"),
              PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID, "pathData")));
          (group == null ? vectorModel.getPathModels() : group.paths).add(path);
        } else if (event == XmlPullParser.END_TAG && parser.getName().equals("group") && --groupDepth == 0) {
          group = null;
        }
      }
    } catch (Exception ex) {
      throw new IllegalStateException("Can't read vector resource " + resID, ex);
    }
    vectorModel.scaleTo(getWidth(), getHeight());
  }

  public PathModel getPathModelByName(String name) {
    if (vectorModel == null) buildVectorModel();
    for (PathModel path : vectorModel.getPathModels()) {
      if (Objects.equals(path.getName(), name)) return path;
    }
    for (GroupModel group : vectorModel.getGroupModels()) {
      PathModel path = group.getPathModelByName(name);
      if (path != null) return path;
    }
    return null;
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (vectorModel != null) vectorModel.scaleTo(w, h);
  }
}
