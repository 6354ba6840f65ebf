package unnamed;

import android.content.Context;

/**
 * The app's image loader factory, installed in c72.a at start.
 */
public final class AppImageLoaderFactory {
  public final Context context;

  public AppImageLoaderFactory(Context context) {
    this.context = context;
  }
}
