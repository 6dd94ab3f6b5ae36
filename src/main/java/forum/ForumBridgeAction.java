/*
 * Forwards an Rx result to ForumBridgeModule. Type 0 sends a GroupCreationPrerequisite to the
 * success handler, and other types send a Throwable to the error handler.
 */
package forum;

import com.weldetra.android.prime.community.rest.GroupCreationPrerequisite;
import com.weldetra.android.prime.community.rn.ForumBridgeModule;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ForumBridgeAction implements Action1 {
  // Selects which branch of call() runs
  public final int type;
  /**
   * Held as a WeakReference and passed on unchanged, so this action does not by itself keep the
   * referent from being collected.
   */
  public final WeakReference targetRef;

  public ForumBridgeAction(WeakReference weakReference, int i) {
    this.type = i;
    this.targetRef = weakReference;
  }

  @Override
  public final void call(Object obj) {
    switch (this.type) {
      case 0:
        ForumBridgeModule.onGroupCreationPrerequisite(this.targetRef, (GroupCreationPrerequisite) obj);
        return;
      default:
        ForumBridgeModule.onGroupCreationPrerequisiteError(this.targetRef, (Throwable) obj);
        return;
    }
  }
}
