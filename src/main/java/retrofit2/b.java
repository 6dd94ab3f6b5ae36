/*
 * Carries a call object, a callback and one payload so they can be run later as a Runnable. Field
 * b picks which static method of DefaultCallAdapterFactory$ExecutorCallbackCall$1 receives them: b
 * for 0, a otherwise.
 */
package retrofit2;

public final class b implements Runnable {
  // Selects which branch of run() runs
  public final int b;
  public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 c;
  public final Callback d;
  /**
   * Must be a Response when b is 0 and a Throwable otherwise; a mismatch throws ClassCastException
   * in run().
   */
  public final Object e;

  public b(DefaultCallAdapterFactory$ExecutorCallbackCall$1 defaultCallAdapterFactory$ExecutorCallbackCall$1, Callback callback2, Object obj, int i) {
    this.b = i;
    this.c = defaultCallAdapterFactory$ExecutorCallbackCall$1;
    this.d = callback2;
    this.e = obj;
  }

  @Override
  public final void run() {
    Callback callback2 = this.d;
    DefaultCallAdapterFactory$ExecutorCallbackCall$1 defaultCallAdapterFactory$ExecutorCallbackCall$1 = this.c;
    Object obj = this.e;
    switch (this.b) {
      case 0:
        DefaultCallAdapterFactory$ExecutorCallbackCall$1.b(defaultCallAdapterFactory$ExecutorCallbackCall$1, callback2, (Response) obj);
        return;
      default:
        DefaultCallAdapterFactory$ExecutorCallbackCall$1.a(defaultCallAdapterFactory$ExecutorCallbackCall$1, callback2, (Throwable) obj);
        return;
    }
  }
}
