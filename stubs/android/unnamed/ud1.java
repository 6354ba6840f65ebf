// Stand-in for AndroidX's ViewTreeLifecycleOwner.get.
package unnamed;

import android.view.View;

import com.zenmero.sentinellens.R;

public final class ud1 {
  public static Object p(View view) {
    return ViewTreeTags.find(view, R.id.view_tree_lifecycle_owner);
  }
}
