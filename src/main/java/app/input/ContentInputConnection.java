/*
 * Wraps an input connection so content commits reach a handler first. The handler receives the
 * flags, options and a request built from the content info. If it returns true the commit counts
 * as done. Otherwise the wrapped connection handles it.
 */
package app.input;

import A3.b_2;
import D2.g_2;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/** Content-commit proxy input connection. */
public final class ContentInputConnection extends InputConnectionWrapper {

  public final b_2 handler;

  public ContentInputConnection(InputConnection conn, b_2 handler) {
    // A false mutable flag means the target connection cannot be replaced later.
    super(conn, false);
    this.handler = handler;
  }

  @Override
  public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    // The request is null when the content info is null or the device is below API 25. The handler
    // is still called with that null request.
    g_2 request =
        (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            ? new g_2(7, new ContentInfoWrapper(inputContentInfo))
            : null;
    if (handler.c(request, flags, opts)) {
      return true;
    }
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
