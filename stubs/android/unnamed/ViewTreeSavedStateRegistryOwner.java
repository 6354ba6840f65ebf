// Stand-in for AndroidX's ViewTreeSavedStateRegistryOwner.get.
package unnamed;

import android.view.View;

import com.zenmero.sentinellens.R;

public final class ViewTreeSavedStateRegistryOwner {
  public static Object get(View view) {
    return ViewTreeTags.find(view, R.id.view_tree_saved_state_registry_owner);
  }
}
