/*
 * Routes a result to a BlockButton. Type 0 treats the value as a Boolean for updateBlocked. Any
 * other type treats it as a Throwable and shows a short generic error toast.
 */
package community;

import android.widget.Toast;

import com.weldetra.android.baby.R;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;

import rx.functions.Action1;

public final class BlockButtonAction implements Action1 {
  // Selects which branch of call() runs
  public final int type;
  public final BlockButton button;

  public BlockButtonAction(BlockButton blockButton, int i) {
    this.type = i;
    this.button = blockButton;
  }

  @Override
  public final void call(Object obj) {
    BlockButton blockButton = this.button;
    switch (this.type) {
      case 0:
        // A value that is not a Boolean throws ClassCastException here.
        BlockButton.updateBlocked(blockButton, (Boolean) obj);
        return;
      default:
        Throwable th = (Throwable) obj;
        int i = BlockButton.DEFAULT_STATE;
        // The application context keeps the toast independent of the button's context.
        Toast.makeText(blockButton.getContext().getApplicationContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        return;
    }
  }
}
