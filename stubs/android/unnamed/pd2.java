// Stand-in for AndroidX's SystemBarStyle: light scrim, dark scrim and the night-mode check.
package unnamed;

public final class pd2 {
  public final int a;
  public final int b;
  public final k02 c;

  public pd2(int lightScrim, int darkScrim, k02 detectDarkMode) {
    this.a = lightScrim;
    this.b = darkScrim;
    this.c = detectDarkMode;
  }

  public int scrim(boolean dark) {
    return dark ? b : a;
  }
}
