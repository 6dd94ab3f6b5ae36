// Stand-in for Tencent VAP's Decoder: the video decoding thread and its stop request flag.
package com.tencent.qgame.animplayer;

public class Decoder {
  public boolean isStopReq;
}
