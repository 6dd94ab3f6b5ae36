/*
 * Routes a result to a FollowButton, with the branches the other way round from BlockButtonAction.
 * Type 0 treats the value as a Throwable and shows a generic error toast, while any other type
 * passes a Boolean to updateFollowing.
 */
package community;

import android.widget.Toast;

import com.weldetra.android.baby.R;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;

import rx.functions.Action1;

public final class FollowButtonAction implements Action1 {
  // Selects which branch of call() runs
  public final int type;
  public final FollowButton button;

  public FollowButtonAction(FollowButton followButton, int i) {
    this.type = i;
    this.button = followButton;
  }

  @Override
  public final void call(Object obj) {
    FollowButton followButton = this.button;
    int i = this.type;
    switch (i) {
      case 0:
        Throwable th = (Throwable) obj;
        int i2 = FollowButton.DEFAULT_STATE;
        // The toast uses the application context, not the view's.
        Toast.makeText(followButton.getContext().getApplicationContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        return;
      default:
        // A value that is not a Boolean throws ClassCastException here.
        FollowButton.updateFollowing(followButton, (Boolean) obj);
        return;
    }
  }
}
