// Stand-in for the companion of Coil's SingletonImageLoader extras.
package unnamed;

public final class d72 {
}
