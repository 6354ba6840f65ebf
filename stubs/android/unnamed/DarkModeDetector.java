// Stand-in for AndroidX's SystemBarStyle night-mode check: reads the resources' uiMode.
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class DarkModeDetector {
  public final byte $id;

  public DarkModeDetector(byte id) {
    $id = id;
  }

  public boolean invoke(Resources resources) {
    return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES;
  }
}
