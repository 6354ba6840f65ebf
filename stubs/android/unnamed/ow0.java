// Stand-in for Koin's KoinComponent marker.
package unnamed;

public interface ow0 {
}
