package app.input;

import android.content.ClipDescription;
import android.net.Uri;

/** Content associated with a content-URI commit. */
public interface ContentInfo {

  Uri getContentUri();

  void requestPermission();

  Uri getLinkUri();

  /**
   * Returns the underlying platform object, an InputContentInfo in the wrapper.
   */
  Object unwrap();

  ClipDescription getDescription();
}
