// Stand-in for Coil's Extras: values by key, and the key that marks a created singleton loader.
package unnamed;

import java.util.Map;

public final class Extras {
  public final Map data;

  public Extras(Map values) {
    this.data = values;
  }

  public static final class Key {
    public static final Key isSingletonImageLoader = new Key();
  }
}
