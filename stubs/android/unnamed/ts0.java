// Stand-in for the Kotlin stdlib's throwUninitializedPropertyAccessException.
package unnamed;

import kotlin.UninitializedPropertyAccessException;

public final class ts0 {
  public static void I(String propertyName) {
    throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
  }
}
