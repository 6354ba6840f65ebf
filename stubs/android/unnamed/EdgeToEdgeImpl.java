// Stand-in for AndroidX's EdgeToEdge marker type, the tag that the decor-view scan looks for.
package unnamed;

public interface EdgeToEdgeImpl {
}
