/*
 * Holds static helpers for the break overlay. layoutOverlay sizes the card, its padding, the title
 * and subtitle text and the guide view from the window's size in dp, clamping every value to fixed
 * ranges. dpToPx turns dp into pixels. The copy helpers move one preference value into an editor
 * only when the target lacks that key. areAnimationsEnabled reads the system animator scale.
 * vibrationPattern is the buzz pattern used when a break countdown ends.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansario.eye_saver.OverlayService;
import com.lansario.eye_saver.R;

public abstract class OverlayLayout {
    /**
     * The array is public and mutable. Any change to it alters every vibration that reads it.
     */
    public static final long[] vibrationPattern = {0, 120, 100, 120};

    /**
     * Sizes the overlay card, its texts and the guide view from the current display metrics.
     */
    public static final void layoutOverlay(OverlayService overlayService, WindowManager windowManager, View root) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(root, "view");
        DisplayMetrics displayMetrics = overlayService.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        // On API 30 and above, the current window bounds replace the display metrics, so a
        // split-screen window is measured by its own size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && windowManager != null) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics != null ? windowMetrics.getBounds() : null;
            if (bounds != null) {
                widthPixels = bounds.width();
            }
        }
        int height = displayMetrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && windowManager != null) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics != null ? windowMetrics.getBounds() : null;
            if (bounds != null) {
                height = bounds.height();
            }
        }
        float density = displayMetrics.density;
        float widthDp = widthPixels / density;
        float heightDp = height / density;
        float minDp = Math.min(widthDp, heightDp);
        // The screen is landscape when its pixel width exceeds its height. It is wide from 700 dp
        // across.
        boolean landscape = widthPixels > height;
        boolean wide = widthDp >= 700.0f;
        float widthFraction = (wide && !landscape) ? 0.96f : 0.94f;
        float maxWidthDp = wide ? 1100.0f : 600.0f;
        float sideMarginDp = wide ? 22.0f : 10.0f;
        // For example, 1080x2400 px at density 3 is 360x800 dp, so the screen is not wide and is
        // portrait. 0.94 × 1080 gives 1015 px, under the 600 dp cap of 1800 px. 1080 minus 20 dp
        // (60 px) is 1020, so the card stays at 1015 px, above the 220 dp floor of 660 px.
        int cardWidth = Math.min((int) (widthPixels * widthFraction), dpToPx(overlayService, maxWidthDp));
        int clampedWidth = Math.max(dpToPx(overlayService, 220.0f), Math.min(cardWidth, widthPixels - dpToPx(overlayService, sideMarginDp * 2)));
        ViewGroup card = (ViewGroup) root.findViewById(R.id.overlay_card);
        if (card != null) {
            // The card's width is clampedWidth, and -1 (MATCH_PARENT) makes its height fill the
            // parent.
            android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(clampedWidth, -1);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            card.setLayoutParams(layoutParams);
        }
        // With 360x800 dp, 360 × 0.014 = 5.04 dp is raised to the 10 dp floor. The top padding is
        // 800 × 0.015 = 12 dp, which lies inside 4 to 14.
        int horizontalPadding = dpToPx(overlayService, kotlin.ranges.RangesKt.coerceIn(widthDp * (wide ? 0.018f : 0.014f), 10.0f, 22.0f));
        int topPadding = dpToPx(overlayService, kotlin.ranges.RangesKt.coerceIn(heightDp * (landscape ? 0.01f : 0.015f), 4.0f, 14.0f));
        int bottomPadding = dpToPx(overlayService, landscape ? 8.0f : 12.0f);
        if (card != null) {
            card.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        }
        TextView titleView = (TextView) root.findViewById(R.id.overlay_title);
        View guideView = root.findViewById(R.id.break_guide);
        TextView subtitleView = (TextView) root.findViewById(R.id.title_text);
        // At 360 dp, the portrait title is 360 × 0.064 = 23.04, raised to 24 sp. The subtitle is
        // 360 × 0.05 = 18, raised to 20 sp.
        float titleSize = kotlin.ranges.RangesKt.coerceIn(minDp * (landscape ? 0.045f : 0.064f), 24.0f, 40.0f);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        float subtitleSize = kotlin.ranges.RangesKt.coerceIn(minDp * 0.05f, 20.0f, 30.0f);
        float fontScale = overlayService.getResources().getConfiguration().fontScale;
        // Large system font scales are damped so the text keeps fitting.
        float fontFactor = fontScale > 1.3f ? 1.3f / fontScale : 1.0f;
        if (subtitleView != null) {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSize * fontFactor);
        }
        // At 360x800 dp, the guide is min(216, 272) = 216 dp square, which is inside the 140 to
        // 320 range.
        float guideSizeDp = kotlin.ranges.RangesKt.coerceIn(Math.min(minDp * 0.6f, heightDp * 0.34f), 140.0f, 320.0f);
        if (guideView != null) {
            ViewGroup.LayoutParams guideParams = guideView.getLayoutParams();
            if (guideParams != null) {
                guideParams.width = dpToPx(overlayService, guideSizeDp);
                guideParams.height = dpToPx(overlayService, guideSizeDp);
            } else {
                guideParams = null;
            }
            guideView.setLayoutParams(guideParams);
        }
        int guideTopMargin = dpToPx(overlayService, kotlin.ranges.RangesKt.coerceIn(heightDp * 0.035f, 16.0f, 40.0f));
        // The params are read again after replacement. A top margin is set only when they are
        // MarginLayoutParams, for example 800 × 0.035 = 28 dp.
        ViewGroup.LayoutParams currentParams = guideView != null ? guideView.getLayoutParams() : null;
        ViewGroup.MarginLayoutParams marginLayoutParams = currentParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) currentParams : null;
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.topMargin = guideTopMargin;
        guideView.setLayoutParams(marginLayoutParams);
    }

    public static final int dpToPx(OverlayService overlayService, float dp) {
        // The cast truncates. For example, 0.5 dp at density 3 is 1.5 and becomes 1 px.
        return (int) (dp * overlayService.getResources().getDisplayMetrics().density);
    }

    public static final void copyBooleanPref(SharedPreferences target, SharedPreferences source, SharedPreferences.Editor editor, String sourceKey, String targetKey) {
        // A value is copied only when source has sourceKey and target lacks targetKey, so an
        // existing target value is never overwritten. The write goes into the editor, and the
        // caller must apply or commit it.
        if (target.contains(targetKey) || !source.contains(sourceKey)) {
            return;
        }
        editor.putBoolean(targetKey, source.getBoolean(sourceKey, false));
    }

    public static final void copyIntPrefAsLong(SharedPreferences target, SharedPreferences source, SharedPreferences.Editor editor, String sourceKey, String targetKey) {
        if (target.contains(targetKey) || !source.contains(sourceKey)) {
            return;
        }
        // The stored int is widened to a long under the target key.
        editor.putLong(targetKey, source.getInt(sourceKey, 0));
    }

    public static final void copyLongPref(SharedPreferences target, SharedPreferences source, SharedPreferences.Editor editor, String sourceKey, String targetKey) {
        if (target.contains(targetKey) || !source.contains(sourceKey)) {
            return;
        }
        editor.putLong(targetKey, source.getLong(sourceKey, 0L));
    }

    public static final boolean areAnimationsEnabled(Context context) {
        // The global animator_duration_scale defaults to 1 when it is absent. A value of 0 means
        // animations are off.
        return Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) > 0.0f;
    }
}
