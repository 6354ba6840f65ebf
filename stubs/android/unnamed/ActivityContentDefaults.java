// Stand-in for AndroidX Compose's default content layout parameters for setContent.
package unnamed;

import android.view.ViewGroup;

public final class ActivityContentDefaults {
  public static final ViewGroup.LayoutParams layoutParams =
      new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
