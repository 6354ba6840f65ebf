// Stand-in for AndroidX's EdgeToEdge runnable: applies both styles, night mode from each style.
package unnamed;

import android.app.Activity;
import android.view.View;

public final class SystemBarStyleApplier implements Runnable {
  public final byte $id;
  public final EdgeToEdgeApi30 impl;
  public final SystemBarStyle statusBarStyle;
  public final SystemBarStyle navigationBarStyle;
  public final Activity activity;
  public final View view;

  public SystemBarStyleApplier(EdgeToEdgeApi30 impl, SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Activity activity, View view, byte id) {
    $id = id;
    this.impl = impl;
    this.statusBarStyle = statusBarStyle;
    this.navigationBarStyle = navigationBarStyle;
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void run() {
    impl.setUp(statusBarStyle, navigationBarStyle, activity.getWindow(), view,
        statusBarStyle.detectDarkMode.invoke(view.getResources()),
        navigationBarStyle.detectDarkMode.invoke(view.getResources()));
  }
}
