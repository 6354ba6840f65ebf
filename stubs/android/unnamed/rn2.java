// Stand-in for the Kotlin stdlib's Unit.
package unnamed;

public final class rn2 {
  public static final rn2 a = new rn2();
}
