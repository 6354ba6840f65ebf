// Stand-in for AndroidX's EdgeToEdge applier on API 35: content also behind every cutout.
package unnamed;

import android.view.WindowManager;

public final class f70 extends e70 {
  @Override
  protected int cutoutMode() {
    return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
  }
}
