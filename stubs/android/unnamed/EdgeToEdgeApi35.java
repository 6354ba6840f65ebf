// Stand-in for AndroidX's EdgeToEdge applier on API 35: content also behind every cutout.
package unnamed;

import android.view.WindowManager;

public final class EdgeToEdgeApi35 extends EdgeToEdgeApi30 {
  @Override
  protected int cutoutMode() {
    return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
  }
}
