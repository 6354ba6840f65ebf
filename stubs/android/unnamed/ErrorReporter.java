// Stand-in for a library's error report: logs the message as an error and returns.
package unnamed;

import android.util.Log;

public final class ErrorReporter {
  public static void report(String message) {
    Log.e("SentinelLens", message);
  }
}
