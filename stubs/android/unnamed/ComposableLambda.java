// Stand-in for a Compose content lambda: builds the content into its host view.
package unnamed;

import android.view.ViewGroup;

public interface ComposableLambda {
  void invoke(ViewGroup host);
}
