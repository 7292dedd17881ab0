// Stand-in for AndroidX's NotificationCompat.Builder (androidx.core), under the name the app calls.
package B;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class k_2 {
    private final Context context;
    private final String channelId;
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int i;
    public boolean m;
    public String n;
    public int p;
    public int r;
    public final Notification t = new Notification();

    public k_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence b(CharSequence text) {
        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    // Flags: 2 ongoing, 8 only alert once, 16 auto cancel.
    public void c(int flag, boolean on) {
        t.flags = on ? t.flags | flag : t.flags & ~flag;
    }

    // i is the priority, m local-only, n the category, p the color, r the foreground service behavior.
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setContentTitle(e).setContentText(f).setContentIntent(g).setSmallIcon(t.icon)
                .setPriority(i).setLocalOnly(m).setCategory(n).setColor(p);
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setForegroundServiceBehavior(r);
        }
        Notification notification = builder.build();
        notification.flags |= t.flags;
        return notification;
    }
}
