// Stand-in for the Kotlin stdlib's Lazy.
package unnamed;

public interface ly0 {
  Object getValue();
}
