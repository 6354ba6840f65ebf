// Stand-in for Koin's global context: the start lock and the started container.
package unnamed;

public final class GlobalContext {
  public static final Object lock = new Object();
  public static DependencyContainer koin;
}
