// Stand-in for AndroidX's SystemBarStyle night-mode check: reads the resources' uiMode.
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class k02 {
  public final byte $id;

  public k02(byte id) {
    $id = id;
  }

  public boolean k(Resources resources) {
    return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES;
  }
}
