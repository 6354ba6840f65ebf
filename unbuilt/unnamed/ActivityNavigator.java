/*
 * Keeps the first Activity among the contexts that f42.q yields for the given context, or null if
 * there is none. f finishes that Activity and reports whether one existed, and c always throws
 * IllegalStateException naming the destination.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;

@sd1("activity")
public class ActivityNavigator extends td1 {
  public final Activity activity;

  public ActivityNavigator(Context context) {
    // first Activity found while walking the context chain
    Iterator iterator = f42.q(context, new ContextFilter((byte) 2)).iterator();
    Object candidate;
    do {
      if (!iterator.hasNext()) {
        candidate = null;
        break;
      }
      candidate = iterator.next();
    } while (!(candidate instanceof Activity));
    // Stays null when no yielded context is an Activity.
    this.activity = (Activity) candidate;
  }

  @Override
  public final boolean f() {
    Activity activity = this.activity;
    // Without an Activity, f does nothing and returns false.
    if (activity == null) {
      return false;
    }
    activity.finish();
    return true;
  }

  @Override
  public final ub1 c(ub1 navDestination) {
    String message = Outlines.concatAround("Destination ", ((a2) navDestination).e.b, " does not have an Intent set.");
    throw new IllegalStateException(message.toString());
  }
}
