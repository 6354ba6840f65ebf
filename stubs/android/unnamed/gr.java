// Stand-in for AndroidX Compose's default content layout parameters for setContent.
package unnamed;

import android.view.ViewGroup;

public final class gr {
  public static final ViewGroup.LayoutParams a =
      new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
