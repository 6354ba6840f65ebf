// Stand-in for AndroidX's ViewTreeLifecycleOwner.get.
package unnamed;

import android.view.View;

import com.zenmero.sentinellens.R;

public final class ViewTreeLifecycleOwner {
  public static Object get(View view) {
    return ViewTreeTags.find(view, R.id.view_tree_lifecycle_owner);
  }
}
