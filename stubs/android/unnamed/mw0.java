// Stand-in for Koin's KoinApplication: holds the dependency container.
package unnamed;

public final class mw0 {
  public final DependencyContainer a = new DependencyContainer();
}
