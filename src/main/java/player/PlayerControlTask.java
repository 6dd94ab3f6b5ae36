/*
 * Runs one of two calls on a PlayerControlView: type 0 calls k(), and any other type calls c().
 */
package player;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlTask implements Runnable {
  // Selects which branch of run() runs
  public final int type;
  /**
   * The view is fixed at construction, so every run acts on the same instance.
   */
  public final PlayerControlView view;

  public PlayerControlTask(PlayerControlView playerControlView, int i) {
    this.type = i;
    this.view = playerControlView;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0:
        PlayerControlView playerControlView = this.view;
        int i = PlayerControlView.r0;
        playerControlView.k();
        return;
      default:
        this.view.c();
        return;
    }
  }
}
