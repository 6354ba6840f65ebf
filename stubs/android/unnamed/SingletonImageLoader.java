// Stand-in for Coil's SingletonImageLoader: the slot for the loader or its factory.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingletonImageLoader {
  public static final AtomicReference reference = new AtomicReference();
}
