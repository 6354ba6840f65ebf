// Stand-in for Coil's SingletonImageLoader: the slot for the loader or its factory.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class c72 {
  public static final AtomicReference a = new AtomicReference();
}
