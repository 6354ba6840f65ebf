package unnamed;

/**
 * A stored face: its name, its embedding and the list it is on.
 */
public final class FilterEntry {
  public final String name;
  public final float[] embedding;
  public final FilterMode mode;

  public FilterEntry(String name, float[] embedding, FilterMode mode) {
    this.name = name;
    this.embedding = embedding;
    this.mode = mode;
  }
}
