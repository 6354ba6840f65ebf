// Stand-in for AndroidX's EdgeToEdge applier: bar colours, bar icons, content behind the bars.
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class EdgeToEdgeApi30 implements EdgeToEdgeImpl {
  public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
      boolean statusBarDark, boolean navigationBarDark) {
    window.setDecorFitsSystemWindows(false);
    window.setStatusBarColor(statusBarStyle.scrim(statusBarDark));
    window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarDark));
    int light = (statusBarDark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        | (navigationBarDark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    window.getInsetsController().setSystemBarsAppearance(light,
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }

  public void adjustLayoutInDisplayCutoutMode(Window window) {
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.layoutInDisplayCutoutMode = cutoutMode();
    window.setAttributes(attributes);
  }

  protected int cutoutMode() {
    return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
  }
}
