package app.bridge;

import N0.i_2;

import android.content.Context;

/** Attached with a context and later detached again. */
public interface Attachable {
  void attach(Context context, m.a_2 messenger, i_2 taskQueue);

  /**
   * Counterpart of attach, called after it, again with a task queue.
   */
  void detach(i_2 taskQueue);
}
