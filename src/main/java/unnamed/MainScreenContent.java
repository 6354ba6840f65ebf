package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenmero.sentinellens.R;
import com.zenmero.sentinellens.services.SurveillanceForegroundService;

import java.util.ArrayList;

/**
 * One button per FilterMode that starts the surveillance service in that mode, and one that
 * stops it. The host takes the window insets as padding, so the buttons keep below the bars.
 */
public final class MainScreenContent implements ComposableLambda {
  public static final int PERMISSION_REQUEST = 1;

  @Override
  public void invoke(ViewGroup host) {
    Activity activity = (Activity) host.getContext();
    host.setFitsSystemWindows(true);
    for (FilterMode mode : FilterMode.values()) {
      Button start = new Button(activity);
      start.setText(activity.getString(R.string.start_mode, mode.name()));
      start.setOnClickListener(v -> start(activity, mode));
      host.addView(start);
    }
    Button stop = new Button(activity);
    stop.setText(R.string.stop_surveillance);
    stop.setOnClickListener(v ->
        activity.stopService(new Intent(activity, SurveillanceForegroundService.class)));
    host.addView(stop);
  }

  private static void start(Activity activity, FilterMode mode) {
    ArrayList<String> permissions = new ArrayList<>();
    permissions.add("android.permission.CAMERA");
    permissions.add("android.permission.RECORD_AUDIO");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      permissions.add("android.permission.POST_NOTIFICATIONS");
    }
    permissions.removeIf(p -> activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED);
    if (!permissions.isEmpty()) {
      activity.requestPermissions(permissions.toArray(new String[0]), PERMISSION_REQUEST);
      return;
    }
    Intent intent = new Intent(activity, SurveillanceForegroundService.class);
    intent.putExtra("mode", mode.name());
    activity.startForegroundService(intent);
  }
}
