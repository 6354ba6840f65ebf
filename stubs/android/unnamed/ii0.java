// Stand-in for the Kotlin stdlib's Function2.
package unnamed;

public interface ii0 {
  Object g(Object first, Object second);
}
