// Stand-in for AndroidX's EdgeToEdge defaults: navigation-bar scrims and the shared applier.
package unnamed;

import android.graphics.Color;

public final class a70 {
  public static final int a = Color.argb(0xe6, 0xff, 0xff, 0xff);
  public static final int b = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
  public static e70 c;
}
