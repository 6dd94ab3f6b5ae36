package operatorcallback;

import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback;

import rx.functions.Action1;

/** Routes a result to an OperatorCallback: even kinds are the success path, odd kinds the error. */
public final class OperatorCallbackAction implements Action1 {
  public final OperatorCallback callback;
  public final int kind;

  public OperatorCallbackAction(OperatorCallback callback, int kind) {
    this.callback = callback;
    this.kind = kind;
  }

  @Override public void call(Object o) {
    if (kind % 2 == 0) {
      callback.onSuccess();
    } else {
      callback.onError((Throwable) o);
    }
  }
}
