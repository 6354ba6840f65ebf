// Stand-in for AndroidX Compose's ComposeView: hosts the views that its content builds.
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public final class ComposeView extends LinearLayout {
  public Object parentCompositionContext;

  public ComposeView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  public void setParentCompositionContext(Object context) {
    this.parentCompositionContext = context;
  }

  public void setContent(ComposableLambda content) {
    removeAllViews();
    content.invoke(this);
  }
}
