// Stand-in for Tencent VAP's AnimPlayer. b and c are the names the callers use for its decoder and
// audio player; nothing is ever played here, so both stay null.
package com.tencent.qgame.animplayer;

public class AnimPlayer {
  public Decoder b;
  public AudioPlayer c;
}
