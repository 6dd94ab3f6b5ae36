// Stand-in for VectorMaster's VectorMasterView: reads the named paths of a vector drawable (from
// app:vector_src or field e) and scales them to the view, so that callers can draw and hit-test them
// by name. It draws nothing itself, and group transforms are not applied.
// The short names are the ones the callers use: b = vector model, d = resources, e = vector resource
// id (-1 for none), i / j_2 = view width / height; a() builds the model, c(name) = getPathModelByName.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import com.sdsmdg.harjot.vectormaster.models.GroupModel;
import com.sdsmdg.harjot.vectormaster.models.PathModel;
import com.sdsmdg.harjot.vectormaster.models.VectorModel;
import com.sdsmdg.harjot.vectormaster.utilities.Utils;

import org.xmlpull.v1.XmlPullParser;

public class VectorMasterView extends View {
  private static final String ANDROID = "http://schemas.android.com/apk/res/android";

  public VectorModel b;
  public Resources d;
  public int e;
  public int i;
  public int j_2;

  public VectorMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    d = context.getResources();
    e = attrs == null ? -1 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "vector_src", -1);
  }

  public void a() {
    b = new VectorModel();
    if (e == -1) return;
    try (XmlResourceParser parser = d.getXml(e)) {
      GroupModel group = null;
      int groupDepth = 0;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG && parser.getName().equals("vector")) {
          b.viewportWidth = parser.getAttributeFloatValue(ANDROID, "viewportWidth", 0);
          b.viewportHeight = parser.getAttributeFloatValue(ANDROID, "viewportHeight", 0);
        } else if (event == XmlPullParser.START_TAG && parser.getName().equals("group") && groupDepth++ == 0) {
          group = new GroupModel();
          b.f.add(group);
        } else if (event == XmlPullParser.START_TAG && parser.getName().equals("path")) {
          PathModel path = new PathModel(parser.getAttributeValue(ANDROID, "name"),
              PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID, "pathData")));
          (group == null ? b.g : group.paths).add(path);
        } else if (event == XmlPullParser.END_TAG && parser.getName().equals("group") && --groupDepth == 0) {
          group = null;
        }
      }
    } catch (Exception ex) {
      throw new IllegalStateException("Can't read vector resource " + e, ex);
    }
    b.scaleTo(i, j_2);
  }

  public PathModel c(String name) {
    if (b == null) a();
    for (PathModel path : b.g) {
      if (Utils.e(path.a, name)) return path;
    }
    for (GroupModel group : b.f) {
      PathModel path = group.c(name);
      if (path != null) return path;
    }
    return null;
  }

  public PathModel getPathModelByName(String name) {
    return c(name);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    i = w;
    j_2 = h;
    if (b != null) b.scaleTo(w, h);
  }
}
