// Stand-in for Koin's KoinApplication: holds the dependency container.
package unnamed;

public final class KoinApplication {
  public final DependencyContainer koin = new DependencyContainer();
}
