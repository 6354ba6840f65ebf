// Stand-in for AndroidX's EdgeToEdge marker view: applies the styles again on configuration changes.
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class EdgeToEdgeMarkerView extends View {
  public final SystemBarStyleApplier applyStyles;

  public EdgeToEdgeMarkerView(SystemBarStyleApplier applyStyles, Context context) {
    super(context);
    this.applyStyles = applyStyles;
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    applyStyles.run();
  }
}
