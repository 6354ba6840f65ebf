/*
 * Base for offset-to-range lookups; subclasses supply spanFor and rangeFor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextSelectionBase {
  public final int[] range = new int[2];
  public String text;

  public abstract int[] spanFor(int offset);

  public abstract int[] rangeFor(int offset);

  /**
   * Returns null for a negative bound or an empty range but accepts end below start; otherwise it
   * writes into and returns the one shared range array.
   */
  public final int[] setPair(int start, int end) {
    if (start < 0 || end < 0 || start == end) {
      return null;
    }
    int[] pair = this.range;
    pair[0] = start;
    pair[1] = end;
    return pair;
  }

  public final String getText() {
    String value = this.text;
    if (value != null) {
      return value;
    }
    // Kotlin's uninitialized-property error when text was never set; the throw null after it is
    // not reached.
    Intrinsics.throwUninitializedPropertyAccessException("text");
    throw null;
  }
}
