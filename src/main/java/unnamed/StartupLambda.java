package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmero.sentinellens.App;
import com.zenmero.sentinellens.data.FaceDatabase;

/**
 * The app's module: registers the singles that the service resolves later.
 */
public final class StartupLambda {
  public final byte $id;
  public final App app;

  public StartupLambda(App app, byte id) {
    $id = id;
    this.app = app;
  }

  public final void invoke(KoinApplication koinApplication) {
    DependencyContainer container = koinApplication.koin;
    container.single(SharedPreferences.class,
        c -> app.getSharedPreferences(SettingsLoader.PREFERENCES_NAME, Context.MODE_PRIVATE));
    container.single(FaceDatabase.class, c -> FaceDatabase.companion.getInstance(app));
    container.single(EntryRepository.class, c -> c.get(FaceDatabase.class).faceDao());
    container.single(Notifier.class, c -> c.get(FaceDatabase.class).detectionLogDao());
    container.single(DetectorHolder.class, c -> new DetectorHolder(app));
    container.single(Detector.class, c -> new Detector(app));
  }
}
