// Stand-in for Coil's Extras.Key.
package unnamed;

public final class e2 {
}
