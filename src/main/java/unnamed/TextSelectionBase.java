package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextSelectionBase {
  public final int[] range = new int[2];
  public String text;

  public abstract int[] spanFor(int i);

  public abstract int[] rangeFor(int i);

  /**
   * Rejects negative indices and equal ends with null; otherwise overwrites and returns the one
   * shared range array.
   */
  public final int[] setPair(int i, int i2) {
    if (i < 0 || i2 < 0 || i == i2) {
      return null;
    }
    int[] iArr = this.range;
    iArr[0] = i;
    iArr[1] = i2;
    return iArr;
  }

  public final String getText() {
    String str = this.text;
    if (str != null) {
      return str;
    }
    Intrinsics.throwUninitializedPropertyAccessException("text");
    throw null;
  }
}
