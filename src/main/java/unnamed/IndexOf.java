package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders indices of a score list, best score first.
 */
public final class IndexOf implements Comparator {
  public final byte $id;
  public final List scores;

  public IndexOf(List scores, byte id) {
    $id = id;
    this.scores = scores;
  }

  @Override
  public final int compare(Object first, Object second) {
    return Float.compare(((Number) scores.get(((Number) second).intValue())).floatValue(),
        ((Number) scores.get(((Number) first).intValue())).floatValue());
  }
}
