package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.zenmero.sentinellens.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local alerts on the "alerts" channel, each under a new id.
 */
public final class ResultUtils {
  private static final AtomicInteger nextId = new AtomicInteger(1000);

  public static void send(Application application, String title, String text) {
    Notification notification = new Notification.Builder(application, "alerts")
        .setSmallIcon(R.drawable.icon)
        .setContentTitle(title)
        .setContentText(text)
        .setAutoCancel(true)
        .build();
    application.getSystemService(NotificationManager.class).notify(nextId.getAndIncrement(), notification);
  }
}
