// Stand-in for the Kotlin stdlib's Continuation.
package unnamed;

public interface fw {
}
