// Stand-in for Koin's container: keeps the app's singles by type and creates each one once.
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

public final class DependencyContainer {
  private final LinkedHashMap<Class<?>, Function1<DependencyContainer, ?>> definitions = new LinkedHashMap<>();
  private final HashMap<Class<?>, Object> instances = new HashMap<>();

  public void single(Class<?> type, Function1<DependencyContainer, ?> definition) {
    definitions.put(type, definition);
  }

  public synchronized <T> T get(Class<T> type) {
    Object instance = instances.get(type);
    if (instance == null) {
      Function1<DependencyContainer, ?> definition = definitions.get(type);
      if (definition == null) {
        throw new IllegalStateException("No definition found for type '" + type.getName() + "'");
      }
      instance = definition.invoke(this);
      instances.put(type, instance);
    }
    return type.cast(instance);
  }

  /** Creates every registered single now. */
  public void createEagerInstances() {
    for (Class<?> type : definitions.keySet()) {
      get(type);
    }
  }
}
