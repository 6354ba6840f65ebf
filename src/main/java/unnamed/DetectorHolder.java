package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The face detector: finds the face boxes in a bitmap (ClassifierContinuation id 2).
 */
public final class DetectorHolder {
  public static final String MODEL_ASSET = "face_detector.onnx";

  public final OnnxSessionHolder session;

  public DetectorHolder(Context context) {
    this.session = new OnnxSessionHolder(context, MODEL_ASSET);
  }

  public final OnnxSessionHolder getLoader() {
    return session;
  }

  public final DetectionResult detect(Bitmap bitmap) {
    return (DetectionResult) new ClassifierContinuation(this, bitmap, null, (byte) 2).invoke(null, null);
  }
}
