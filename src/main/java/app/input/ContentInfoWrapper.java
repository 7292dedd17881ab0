/*
 * Wraps the platform's InputContentInfo, which needs API 25, behind the ContentInfo interface,
 * passing each call straight through. unwrap returns the wrapped object.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** ContentInfo backed by an InputContentInfo (API 25+). */
public final class ContentInfoWrapper implements ContentInfo {

  public final InputContentInfo info;

  public ContentInfoWrapper(Object info) {
    // The cast throws ClassCastException if the object is not an InputContentInfo.
    this.info = (InputContentInfo) info;
  }

  public ContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
    this.info = new InputContentInfo(contentUri, description, linkUri);
  }

  @Override
  public Uri getContentUri() {
    return info.getContentUri();
  }

  @Override
  public void requestPermission() {
    // This asks the platform for temporary permission to read the content URI.
    info.requestPermission();
  }

  @Override
  public Uri getLinkUri() {
    return info.getLinkUri();
  }

  @Override
  public ClipDescription getDescription() {
    return info.getDescription();
  }

  @Override
  public Object unwrap() {
    return info;
  }
}
