// Stand-in for AndroidX's ViewTreeViewModelStoreOwner.get.
package unnamed;

import android.view.View;

import com.zenmero.sentinellens.R;

public final class ViewTreeViewModelStoreOwner {
  public static Object get(View view) {
    return ViewTreeTags.find(view, R.id.view_tree_view_model_store_owner);
  }
}
