// Stand-in for the Kotlin stdlib's error reporting: logs the message as an error.
package unnamed;

import android.util.Log;

public final class fa0 {
  public static void p(String message) {
    Log.e("SentinelLens", message);
  }
}
