package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ONNX model from the app's assets, loaded on demand.
 */
public final class OnnxSessionHolder {
  public final Context context;
  public final String assetName;
  public OrtEnvironment environment;
  public OrtSession ortSession;

  public OnnxSessionHolder(Context context, String assetName) {
    this.context = context;
    this.assetName = assetName;
  }

  public synchronized boolean isLoaded() {
    return ortSession != null;
  }

  public synchronized void load() throws IOException, OrtException {
    if (ortSession != null) {
      return;
    }
    byte[] model;
    try (InputStream in = context.getAssets().open(assetName)) {
      model = in.readAllBytes();
    }
    environment = OrtEnvironment.getEnvironment();
    ortSession = environment.createSession(model, new OrtSession.SessionOptions());
  }

  /** Runs the model and closes its inputs; the outputs come back in the model's order. */
  public LinkedHashMap<String, OnnxValue> run(Map<String, OnnxTensor> inputs) throws OrtException {
    if (ortSession == null) {
      throw new ModelNotLoadedException();
    }
    LinkedHashMap<String, OnnxValue> outputs = new LinkedHashMap<>();
    try {
      for (Map.Entry<String, OnnxValue> output : ortSession.run(inputs)) {
        outputs.put(output.getKey(), output.getValue());
      }
    } finally {
      // The inputs are made for this one run.
      for (OnnxTensor input : inputs.values()) {
        input.close();
      }
    }
    return outputs;
  }
}
