// Stand-in for AndroidX's NotificationCompat.Builder: title, content intent and icon.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class s52 {
  private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

  public final Context a;
  public final String b;
  public CharSequence f;
  public PendingIntent h;
  public final Object l = new Notification();

  public s52(Context context, String channelId) {
    this.a = context;
    this.b = channelId;
  }

  public static CharSequence g(CharSequence text) {
    if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
      return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }
    return text;
  }

  public Notification b() {
    return new Notification.Builder(a, b)
        .setContentTitle(f)
        .setContentIntent(h)
        .setSmallIcon(((Notification) l).icon)
        .build();
  }
}
