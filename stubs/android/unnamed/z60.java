// Stand-in for AndroidX's EdgeToEdge marker view: applies the styles again on configuration changes.
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class z60 extends View {
  public final qh a;

  public z60(qh applyStyles, Context context) {
    super(context);
    this.a = applyStyles;
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    a.run();
  }
}
