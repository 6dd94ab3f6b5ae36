// Stand-in for androidx.percentlayout's PercentRelativeLayout: a plain RelativeLayout (percent
// sizes in the layout are not applied).
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
  public PercentRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
