/*
 * Holds doubles in data, with size counting the used slots; build returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayList extends PrimitiveArrayBuilder {
  public double[] data;
  public int size;

  @Override
  public final Object build() {
    return Arrays.copyOf(this.data, this.size);
  }

  @Override
  public final int getSize() {
    return this.size;
  }

  @Override
  public final void ensureCapacity(int capacity) {
    double[] items = this.data;
    if (items.length < capacity) {
      // Grows to twice the current length, or to capacity if larger: length 4 with capacity 5
      // gives 8, with capacity 20 gives 20.
      int length = items.length * 2;
      if (capacity >= length) {
        length = capacity;
      }
      this.data = Arrays.copyOf(items, length);
    }
  }
}
