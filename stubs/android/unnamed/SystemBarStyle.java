// Stand-in for AndroidX's SystemBarStyle: light scrim, dark scrim and the night-mode check.
package unnamed;

public final class SystemBarStyle {
  public final int lightScrim;
  public final int darkScrim;
  public final DarkModeDetector detectDarkMode;

  public SystemBarStyle(int lightScrim, int darkScrim, DarkModeDetector detectDarkMode) {
    this.lightScrim = lightScrim;
    this.darkScrim = darkScrim;
    this.detectDarkMode = detectDarkMode;
  }

  public int scrim(boolean dark) {
    return dark ? darkScrim : lightScrim;
  }
}
