// Stand-in for Koin's global context: the start lock and the started container.
package unnamed;

public final class g70 {
  public static final Object V = new Object();
  public static DependencyContainer W;
}
