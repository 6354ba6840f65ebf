// Stand-in for Koin's KoinApplicationAlreadyStartedException.
package unnamed;

public final class gr0 extends RuntimeException {
  public gr0(String message) {
    super(message);
  }
}
