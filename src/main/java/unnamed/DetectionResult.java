package unnamed;

/**
 * The faces found in a frame: their scores and their boxes (x1, y1, x2, y2 in pixels), in the
 * same order.
 */
public final class DetectionResult {
  public final Iterable scores;
  public final Iterable detections;

  public DetectionResult(Iterable scores, Iterable detections) {
    this.scores = scores;
    this.detections = detections;
  }
}
