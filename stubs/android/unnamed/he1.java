// Stand-in for AndroidX's ViewTreeSavedStateRegistryOwner.get.
package unnamed;

import android.view.View;

import com.zenmero.sentinellens.R;

public final class he1 {
  public static Object i(View view) {
    return ViewTreeTags.find(view, R.id.view_tree_saved_state_registry_owner);
  }
}
