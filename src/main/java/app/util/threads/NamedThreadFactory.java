/*
 * Creates threads that run the given task; every thread gets the same name set at construction,
 * without numbering.
 */
package app.util.threads;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

  public final String threadName;

  public NamedThreadFactory(String threadName) {
    this.threadName = threadName;
  }

  @Override
  public final Thread newThread(Runnable r) {
    return new Thread(r, threadName);
  }
}
