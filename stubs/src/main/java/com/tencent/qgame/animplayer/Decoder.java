// Stand-in for Tencent VAP's Decoder: the video decoding thread. i is the name the callers use for
// its stop flag.
package com.tencent.qgame.animplayer;

public class Decoder {
  public boolean i;
}
