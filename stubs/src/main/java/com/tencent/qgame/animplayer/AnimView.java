// Stand-in for Tencent VAP's AnimView: VAP decodes its alpha-video animations with MediaCodec on a
// GL surface, which can't run here, so the view plays nothing and stays empty.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.util.ScaleType;

public class AnimView extends FrameLayout {
  private final AnimPlayer player = new AnimPlayer();

  public AnimView(Context context) {
    super(context);
  }

  public AnimView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimPlayer getPlayer() {
    return player;
  }

  public void setScaleType(ScaleType scaleType) {
  }

  public void setLoop(int playLoop) {
  }

  public void setFps(int fps) {
  }

  /** The name the callers use for starting the animation from the app's assets: nothing plays. */
  public void c(AssetManager assetManager) {
  }
}
