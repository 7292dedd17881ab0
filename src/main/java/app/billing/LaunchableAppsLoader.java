/*
 * Builds the list of launcher apps, leaving out this app itself. It queries launcher activities
 * and turns each one into a map holding packageName, a trimmed label, and a WebP icon scaled to
 * fit a 48 dp square. It then drops blank labels, keeps only the first entry for each package, and
 * sorts the result with AppSortFunction through ComparatorAdapter. Every icon is loaded, drawn and
 * compressed on the calling thread.
 */
package app.billing;

import android.content.pm.PackageManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LaunchableAppsLoader {
    public final Context context;

    public LaunchableAppsLoader(Context context) {
        this.context = context;
    }

    public final List getLaunchableApps() {
        // MAIN together with LAUNCHER matches the activities the home-screen launcher lists.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");

        Locale locale = Locale.getDefault();

        Collator collator = Collator.getInstance(locale);
        // Strength 0 is Collator.PRIMARY, so AppSortFunction ignores case and accent differences
        // between labels.
        collator.setStrength(0);

        // MATCH_ALL asks for every matching activity, not only the default ones.
        Iterable<ResolveInfo> queryIntentActivities = this.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
        ArrayList arrayList = new ArrayList();
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            Map launchableAppMap;
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Skips entries that have no activity info, and skips this app's own activities.
            if (activityInfo != null && !kotlin.jvm.internal.Intrinsics.areEqual(activityInfo.packageName, this.context.getPackageName())) {
                CharSequence loadLabel = resolveInfo.loadLabel(this.context.getPackageManager());
                String lhs = loadLabel != null ? kotlin.text.StringsKt.trim(loadLabel.toString()).toString() : null;
                if (lhs == null) {
                    lhs = "";
                }
                // Drops a blank label entirely, together with its icon.
                if (!kotlin.text.StringsKt.isBlank(lhs)) {
                    Drawable loadIcon = resolveInfo.loadIcon(this.context.getPackageManager());
                    // Stays null when no icon loads, and the map then carries a null icon.
                    byte[] byteArray = null;
                    if (loadIcon != null) {
                        final int iconSizeDp = 48;
                        float density = this.context.getResources().getDisplayMetrics().density;
                        // Example: a density of 2.75 gives 48 * 2.75 = 132 px. The int cast
                        // truncates, and the floor of 1 covers very small densities.
                        float fTargetSize = (float) iconSizeDp * density;
                        int targetSize = (int) fTargetSize;
                        
                        if (targetSize < 1) {
                            targetSize = 1;
                        }
                        Bitmap bitmap;
                        // A BitmapDrawable's bitmap is used directly. Other drawables are drawn
                        // onto a new ARGB bitmap at their intrinsic size, or at targetSize when
                        // they report none.
                        if (loadIcon instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) loadIcon).getBitmap();
                        } else {
                            int intrinsicWidth = loadIcon.getIntrinsicWidth();
                            if (intrinsicWidth <= 0) {
                                intrinsicWidth = targetSize;
                            }
                            int intrinsicHeight = loadIcon.getIntrinsicHeight();
                            if (intrinsicHeight <= 0) {
                                intrinsicHeight = targetSize;
                            }
                            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            loadIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            loadIcon.draw(canvas);
                        }
                        int width = bitmap.getWidth();
                        if (width < 1) {
                            width = 1;
                        }
                        int height = bitmap.getHeight();
                        if (height < 1) {
                            height = 1;
                        }
                        // Scaling keeps the aspect ratio and fits the longer side to targetSize.
                        // For example, with targetSize 132, a 200x100 bitmap (aspect 2.0) becomes
                        // 132x66, and a 100x200 one becomes 66x132.
                        if (width != targetSize || height != targetSize) {
                            float aspect = (float) width / (float) height;
                            int newWidth, newHeight;
                            if (aspect > 1.0f) {
                                newWidth = targetSize;
                                newHeight = (int) ((float) targetSize / aspect);
                                if (newHeight < 1) {
                                    newHeight = 1;
                                }
                            } else {
                                newHeight = targetSize;
                                newWidth = (int) (aspect * (float) targetSize);
                                if (newWidth < 1) {
                                    newWidth = 1;
                                }
                            }
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                            bitmap = scaledBitmap;
                        }
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Lossy WebP at quality 70 keeps each icon's byte array small.
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 70, byteArrayOutputStream);
                        byteArray = byteArrayOutputStream.toByteArray();
                    }
                    // These are the key names AppSortFunction reads back when sorting.
                    launchableAppMap = kotlin.collections.MapsKt.mapOf(
                        new kotlin.Pair("packageName", activityInfo.packageName),
                        new kotlin.Pair("label", lhs),
                        new kotlin.Pair("icon", byteArray)
                    );                                    
                } else launchableAppMap = null;
            } else launchableAppMap = null;      
            if (launchableAppMap != null) {
                arrayList.add(launchableAppMap);
            }
        }
        // Keeps the first entry for each package in query order, so an app with several launcher
        // activities appears once, under the label of its first activity.
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            Object packageName = ((Map) obj).get("packageName");
            if (hashSet.add((Serializable) packageName)) {
                arrayList2.add(obj);
            }
        }
        AppSortFunction sortFunction = new AppSortFunction(0, collator);
        ComparatorAdapter comparatorAdapter = new ComparatorAdapter(sortFunction);
        // A list of zero or one entry needs no sorting and is copied as it is.
        if (arrayList2.size() <= 1) {
            return kotlin.collections.CollectionsKt.toList(arrayList2);
        }
        Object[] array = arrayList2.toArray(new Object[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "<this>");
        if (array.length > 1) {
            Arrays.sort(array, comparatorAdapter);
        }
        // Arrays.asList gives a fixed-size list backed by the sorted array, so callers cannot add
        // or remove entries.
        List sortedApps = Arrays.asList(array);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sortedApps, "asList(...)");
        return sortedApps;
    }
}
