package unnamed;

/**
 * One detection_logs row. An id of 0 lets the database assign one.
 */
public final class DetectionLog {
  public final long id;
  public final long timestamp;
  public final FilterMode mode;
  public final String name;
  public final float similarity;

  public DetectionLog(long id, long timestamp, FilterMode mode, String name, float similarity) {
    this.id = id;
    this.timestamp = timestamp;
    this.mode = mode;
    this.name = name;
    this.similarity = similarity;
  }
}
