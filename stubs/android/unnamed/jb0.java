// Stand-in for Coil's Extras: values by key.
package unnamed;

import java.util.Map;

public final class jb0 {
  public final Map a;

  public jb0(Map values) {
    this.a = values;
  }
}
