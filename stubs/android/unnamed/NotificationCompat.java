// Stand-in for AndroidX's NotificationCompat.Builder: title, content intent and icon.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {
  public static final class Builder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context mContext;
    public final String mChannelId;
    public CharSequence mContentTitle;
    public PendingIntent mContentIntent;
    public final Notification mNotification = new Notification();

    public Builder(Context context, String channelId) {
      this.mContext = context;
      this.mChannelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
      if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
      }
      return text;
    }

    public Notification build() {
      return new Notification.Builder(mContext, mChannelId)
          .setContentTitle(mContentTitle)
          .setContentIntent(mContentIntent)
          .setSmallIcon(mNotification.icon)
          .build();
    }
  }
}
