package unnamed;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinComponent;

/**
 * Resolves one of the service's dependencies from the started container: 2 EntryRepository,
 * 3 Notifier, 4 Detector, 5 DetectorHolder, 6 SharedPreferences.
 */
public final class InjectLambda implements Function0 {
  public final byte $id;
  public final KoinComponent component;

  public InjectLambda(KoinComponent component, byte id) {
    $id = id;
    this.component = component;
  }

  @Override
  public final Object invoke() {
    DependencyContainer container = GlobalContext.koin;
    switch ($id) {
      case 2:
        return container.get(EntryRepository.class);
      case 3:
        return container.get(Notifier.class);
      case 4:
        return container.get(Detector.class);
      case 5:
        return container.get(DetectorHolder.class);
      default:
        return container.get(SharedPreferences.class);
    }
  }
}
