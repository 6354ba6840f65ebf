package unnamed;

import java.util.Arrays;

public final class DoubleArrayList extends PrimitiveArrayBuilder {
  public double[] data;
  public int size;

  @Override
  public final Object build() {
    double[] dArr = this.data;
    int i = this.size;
    double[] dArrCopyOf = Arrays.copyOf(dArr, i);
    return dArrCopyOf;
  }

  @Override
  public final int getSize() {
    return this.size;
  }

  @Override
  public final void ensureCapacity(int i) {
    double[] dArr = this.data;
    if (dArr.length < i) {
      int length = dArr.length * 2;
      if (i >= length) {
        length = i;
      }
      double[] dArrCopyOf = Arrays.copyOf(dArr, length);
      this.data = dArrCopyOf;
    }
  }
}
