/*
 * Builds a themed context for a view from its attributes. A non-zero overlay resource read from
 * the attributes, with the given default style attribute and resource, leads to a new wrapper
 * carrying that overlay. The wrapper then applies a theme from android:theme, or from the app's
 * theme attribute when that is absent.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lansario.eye_saver.R;

import j.b_2;

/** Helpers for applying theme overlays. */
public abstract class ThemeUtils {

  /**
   * Index 0 is android:theme. Index 1 is the app's own theme attribute, read as a fallback.
   */
  public static final int[] themeAttrs = {
    android.R.attr.theme, R.attr.theme
  };
  public static final int[] overlayAttrs = {R.attr.overlay};

  /** Wraps {@code context} with any overlay/theme resources found on {@code attrs}. */
  public static Context wrapContext(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray overlayArray =
        context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int overlayThemeResId = overlayArray.getResourceId(0, 0);
    overlayArray.recycle();

    // If the context is already a wrapper with this same overlay, it is returned as is, so
    // wrappers are not nested.
    boolean matchedOverlay =
        context instanceof b_2 && ((b_2) context).a == overlayThemeResId;
    if (overlayThemeResId == 0 || matchedOverlay) {
      return context;
    }

    b_2 contextThemeWrapper = new b_2(context);
    contextThemeWrapper.a = overlayThemeResId;
    TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
    int themeId = ta.getResourceId(0, 0);
    int fallbackThemeId = ta.getResourceId(1, 0);
    ta.recycle();
    // For example, with no android:theme but an app theme set, the app theme is applied. With
    // neither, the wrapper is returned without a theme applied.
    if (themeId == 0) {
      themeId = fallbackThemeId;
    }
    if (themeId != 0) {
      // Passing true lets this style override attributes already in the wrapper's theme.
      contextThemeWrapper.getTheme().applyStyle(themeId, true);
    }
    return contextThemeWrapper;
  }
}
