// Stand-in for AndroidX's EdgeToEdge defaults: navigation-bar scrims and the shared applier.
package unnamed;

import android.graphics.Color;

public final class EdgeToEdge {
  public static final int defaultLightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff);
  public static final int defaultDarkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
  public static EdgeToEdgeApi30 impl;
}
