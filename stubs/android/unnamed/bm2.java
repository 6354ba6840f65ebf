// Stand-in for the Kotlin stdlib's listOf(vararg).
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class bm2 {
  public static List E(Object[] items) {
    return new ArrayList<>(Arrays.asList(items));
  }
}
