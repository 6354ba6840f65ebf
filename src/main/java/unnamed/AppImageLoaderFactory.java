package unnamed;

import android.content.Context;

/**
 * The app's image loader factory, installed in SingletonImageLoader.reference at start.
 */
public final class AppImageLoaderFactory {
  public final Context context;

  public AppImageLoaderFactory(Context context) {
    this.context = context;
  }
}
