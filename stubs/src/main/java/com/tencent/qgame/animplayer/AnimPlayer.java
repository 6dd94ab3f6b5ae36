// Stand-in for Tencent VAP's AnimPlayer: its decoder and audio player; nothing is ever played here,
// so both stay null.
package com.tencent.qgame.animplayer;

public class AnimPlayer {
  public Decoder decoder;
  public AudioPlayer audioPlayer;
}
