// Stand-in for Tencent VAP's AudioPlayer: the audio track thread. g is the name the callers use for
// its stop flag.
package com.tencent.qgame.animplayer;

public class AudioPlayer {
  public boolean g;
}
