// Stand-in for Tencent VAP's ScaleType: how an animation fits its view.
package com.tencent.qgame.animplayer.util;

public enum ScaleType { FIT_CENTER }
