// Stand-in for the Kotlin stdlib's LazyThreadSafetyMode.
package unnamed;

public enum i01 {
  SYNCHRONIZED
}
