// Stand-in for the Kotlin stdlib's EmptyList.
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class t80 extends AbstractList<Object> implements RandomAccess {
  public static final t80 d = new t80();

  @Override
  public Object get(int index) {
    throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
  }

  @Override
  public int size() {
    return 0;
  }
}
