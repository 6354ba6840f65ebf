// Stand-in for the Kotlin stdlib's SynchronizedLazyImpl.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class od2 implements ly0 {
  private Function0 initializer;
  private Object value;

  public od2(Function0 initializer) {
    this.initializer = initializer;
  }

  @Override
  public synchronized Object getValue() {
    if (initializer != null) {
      value = initializer.invoke();
      initializer = null;
    }
    return value;
  }
}
