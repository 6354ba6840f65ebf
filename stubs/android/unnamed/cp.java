// Stand-in for the Kotlin stdlib's collection functions: toList, first, sortedWith, toFloatArray.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class cp {
  public static List y0(Iterable items) {
    ArrayList list = new ArrayList();
    for (Object item : items) {
      list.add(item);
    }
    return list;
  }

  public static Object e0(List list) {
    if (list.isEmpty()) {
      throw new NoSuchElementException("List is empty.");
    }
    return list.get(0);
  }

  public static Object d0(Iterable items) {
    Iterator iterator = items.iterator();
    if (!iterator.hasNext()) {
      throw new NoSuchElementException("Collection is empty.");
    }
    return iterator.next();
  }

  public static List t0(Iterable items, Comparator comparator) {
    List list = y0(items);
    list.sort(comparator);
    return list;
  }

  public static float[] w0(Collection values) {
    float[] array = new float[values.size()];
    int index = 0;
    for (Object value : values) {
      array[index++] = ((Number) value).floatValue();
    }
    return array;
  }
}
