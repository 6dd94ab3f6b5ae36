// Stand-in for Tencent VAP's AudioPlayer: the audio track thread and its stop request flag.
package com.tencent.qgame.animplayer;

public class AudioPlayer {
  public boolean isStopReq;
}
