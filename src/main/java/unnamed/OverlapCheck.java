package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * invoke(index) says whether box index overlaps the kept box by more than the suppression threshold
 * (intersection over union). filter cuts the face crops out of a frame.
 */
public final class OverlapCheck {
  public static final float IOU_THRESHOLD = 0.5f;

  public final byte $id;
  public final float[] box;
  public final List boxes;

  public OverlapCheck(float[] box, List boxes, byte id) {
    $id = id;
    this.box = box;
    this.boxes = boxes;
  }

  public final Object invoke(Object index) {
    float[] other = (float[]) boxes.get(((Number) index).intValue());
    float width = Math.min(box[2], other[2]) - Math.max(box[0], other[0]);
    float height = Math.min(box[3], other[3]) - Math.max(box[1], other[1]);
    float intersection = Math.max(0f, width) * Math.max(0f, height);
    float union = (box[2] - box[0]) * (box[3] - box[1]) + (other[2] - other[0]) * (other[3] - other[1])
        - intersection;
    return union > 0f && intersection / union > IOU_THRESHOLD;
  }

  /** Each box clamped to the bitmap and cut out of it; boxes with no area left are skipped. */
  public static List<Bitmap> filter(Bitmap bitmap, Iterable boxes) {
    ArrayList<Bitmap> crops = new ArrayList<>();
    for (Object item : boxes) {
      float[] b = (float[]) item;
      int left = Math.max(0, Math.round(b[0]));
      int top = Math.max(0, Math.round(b[1]));
      int right = Math.min(bitmap.getWidth(), Math.round(b[2]));
      int bottom = Math.min(bitmap.getHeight(), Math.round(b[3]));
      if (right > left && bottom > top) {
        crops.add(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top));
      }
    }
    return crops;
  }
}
