// Stand-in for the Google IMA SDK's VideoAdPlayer (interactivemedia is not served): the app uses only
// its callback interface.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
  interface VideoAdPlayerCallback {
    void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate videoProgressUpdate);

    void onBuffering(AdMediaInfo adMediaInfo);

    void onContentComplete();

    void onEnded(AdMediaInfo adMediaInfo);

    void onError(AdMediaInfo adMediaInfo);

    void onLoaded(AdMediaInfo adMediaInfo);

    void onPause(AdMediaInfo adMediaInfo);

    void onPlay(AdMediaInfo adMediaInfo);

    void onResume(AdMediaInfo adMediaInfo);

    void onVolumeChanged(AdMediaInfo adMediaInfo, int volume);
  }
}
