// Stand-in for the Kotlin stdlib's collectionSizeOrDefault.
package unnamed;

import java.util.Collection;

public final class dp {
  public static int U(Iterable items, int defaultSize) {
    return items instanceof Collection ? ((Collection) items).size() : defaultSize;
  }
}
