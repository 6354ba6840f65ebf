// Stand-in for AndroidX's view-tree owner lookup: the tag on the view or its nearest parent.
package unnamed;

import android.view.View;
import android.view.ViewParent;

final class ViewTreeTags {
  static Object find(View view, int key) {
    while (view != null) {
      Object owner = view.getTag(key);
      if (owner != null) {
        return owner;
      }
      ViewParent parent = view.getParent();
      view = parent instanceof View ? (View) parent : null;
    }
    return null;
  }
}
