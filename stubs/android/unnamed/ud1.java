// Stand-in for AndroidX's ViewTreeLifecycleOwner.get and the Kotlin stdlib's throwOnFailure.
package unnamed;

import android.view.View;

import com.zenmero.sentinellens.R;

import kotlin.Result;

public final class ud1 {
  public static Object p(View view) {
    return ViewTreeTags.find(view, R.id.view_tree_lifecycle_owner);
  }

  public static void z(Object value) {
    if (value instanceof Result.Failure) {
      throw ud1.<RuntimeException>sneakyThrow(((Result.Failure) value).exception);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
