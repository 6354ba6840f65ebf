// Stand-in for Coil's singleton extras: the companion and the key that marks a created loader.
package unnamed;

public final class e72 {
  public static final d72 a = new d72();
  public static final e2 b = new e2();
}
