/*
 * Runs one of two ONNX Runtime inference bodies on a bitmap, picked by $id. For 2 it scales the
 * bitmap to 320x240, runs the session from a DetectorHolder, keeps candidates scoring above 0.5
 * with their boxes in original-bitmap pixels, and prunes overlaps best-first into a
 * DetectionResult. For any other id it center-crops to a square, scales to 160x160, runs the
 * Detector's session and returns the first output as a unit-length float array. invoke always goes
 * through create and then calls invokeSuspend with unit.
 */
package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtSession;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;

import kotlinx.coroutines.CoroutineScope;

/**
 * One class serves two coroutine bodies, chosen by $id: 2 face detection, 3 face embedding.
 * create makes a fresh copy for the same id, and invokeSuspend runs the body.
 */
public final class ClassifierContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Selects the body in invoke, create and invokeSuspend; invokeSuspend runs detection only for 2
   * and the embedding body for any other value.
   */
  public final byte $id;
  /**
   * Session holder cast per body: a DetectorHolder for id 2 and a Detector otherwise, so an object
   * of the other type fails with ClassCastException.
   */
  public Object receiver;
  public final Object payload;

  /**
   * Leaves receiver null and create copies that null, so both bodies, which read their session
   * through receiver, need the four-argument form.
   */
  public ClassifierContinuation(Object payload, Continuation cont, byte id) {
    super(2, cont);
    $id = id;
    this.payload = payload;
  }

  public ClassifierContinuation(Object receiver, Object payload, Continuation continuation, byte id) {
    super(2, continuation);
    $id = id;
    this.receiver = receiver;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Each call runs a fresh copy from create with unit. Id 0 and the default id discard the
    // result and return unit.
    switch ($id) {
      case 0:
        ((ClassifierContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      case 1:
        return ((ClassifierContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
      case 2:
        return ((ClassifierContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
      case 3:
        return ((ClassifierContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
      case 4:
        return ((ClassifierContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
      case 5:
        return ((ClassifierContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
      default:
        ((ClassifierContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    // The scope argument is not kept; the copy takes receiver, payload and the new continuation,
    // keeps id 2 and turns any other id into 3.
    return switch ($id) {
      case 2 -> new ClassifierContinuation((DetectorHolder) receiver, (Bitmap) payload, continuation, (byte) 2);
      default -> new ClassifierContinuation((Detector) receiver, (Bitmap) payload, continuation, (byte) 3);
    };
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    try {
      switch ($id) {
        case 2:
          Bitmap bitmap = (Bitmap) payload;
          // Rethrows if the value resumed with is a failure; the unit passed by invoke goes
          // through.
          ResultKt.throwOnFailure(obj);
          OnnxSessionHolder session = ((DetectorHolder) receiver).session;
          // Both bodies stop with ModelNotLoadedException before any pixel work when isLoaded is
          // false.
          if (!session.isLoaded()) {
            throw new ModelNotLoadedException();
          }
          // NCHW shape: batch 1, three colour planes, 240 rows of 320, matching the scaled bitmap.
          long[] shape = {1L, 3L, 240L, 320L};
          Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 320, 240, true);
          int width = scaledBitmap.getWidth();
          int height = scaledBitmap.getHeight();
          int planeSize = width * height;
          int[] pixels = new int[planeSize];
          scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
          // Planar layout: red fills [0, planeSize), green [planeSize, 2*planeSize) and blue the
          // last third; at 320x240 each plane holds 76800 floats.
          float[] input = new float[height * 3 * width];
          int y = 0;
          while (y < height) {
            int x = 0;
            while (x < width) {
              int index = (y * width) + x;
              int pixel = pixels[index];
              // Maps a channel value v to (v - 127) / 128, so 0 becomes -0.9921875, 127 becomes 0
              // and 255 becomes 1.
              input[index] = (((pixel >> 16) & 255) - 127.0f) / 128.0f;
              input[planeSize + index] = (((pixel >> 8) & 255) - 127.0f) / 128.0f;
              input[(height * 2 * width) + index] = ((pixel & 255) - 127.0f) / 128.0f;
              x++;
            }
            y++;
          }
          // Direct native-order buffer of 4 bytes per float; the rewind below makes the whole
          // array the buffer's remaining content for createTensor.
          FloatBuffer inputBuffer =
            ByteBuffer.allocateDirect(input.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
          inputBuffer.put(input);
          inputBuffer.position(0);
          OrtSession ortSession = session.ortSession;
          Set<String> inputNames;
          List inputNameList;
          if (ortSession != null && (inputNames = ortSession.getInputNames()) != null) {
            inputNameList = CollectionsKt.toList(inputNames);
          } else {
            inputNameList = null;
          }
          // Only the first input name is used, so the model is fed through one named input.
          Map inputs =
            Collections.singletonMap((String) CollectionsKt.first(inputNameList),
                OnnxTensor.createTensor(session.environment, inputBuffer, shape));
          // Outputs are taken by position from the returned map's values: the first as scores, the
          // second as boxes.
          List outputs = CollectionsKt.toList(session.run(inputs).values());
          float[][][] scoreOutput = (float[][][]) ((OnnxTensor) outputs.get(0)).getValue();
          float[][][] boxOutput = (float[][][]) ((OnnxTensor) outputs.get(1)).getValue();
          // getValue copied the outputs, so their tensors are freed now.
          OnnxValue.close(outputs);
          // Only batch 0 is read from each output.
          float[][] scoreRows = scoreOutput[0];
          float[][] boxRows = boxOutput[0];
          int imageWidth = bitmap.getWidth();
          int imageHeight = bitmap.getHeight();
          ArrayList boxes = new ArrayList();
          ArrayList scores = new ArrayList();
          int length = scoreRows.length;
          for (int candidate = 0; candidate < length; candidate++) {
            // Only column 1 of a score row is tested, and a score of exactly 0.5 is dropped.
            float score = scoreRows[candidate][1];
            if (score > 0.5f) {
              float[] box = boxRows[candidate];
              // Box values are scaled by the original bitmap's size, not the 320x240 one, so
              // [0.25, 0.5, 0.75, 1.0] on a 640x480 bitmap becomes [160, 240, 480, 480].
              boxes.add(new float[]{box[0] * imageWidth, box[1] * imageHeight, box[2] * imageWidth, box[3] * imageHeight});
              // scores is indexed the same way as boxes.
              scores.add(new Float(score));
            }
          }
          Iterable indices = EmptyList.INSTANCE;
          if (boxes.isEmpty()) {
            // With no candidate above the threshold, scores and boxes both come back empty and
            // suppression is skipped.
            return new DetectionResult(indices, indices);
          }
          if (!boxes.isEmpty()) {
            // non-maximum suppression over the candidates, best score first
            List byScore = CollectionsKt.sortedWith(new IntProgression(0, scores.size() - 1, 1),
              new IndexOf(scores, (byte) 1));
            // Mutable copy of the ordered candidate indices; each pass below moves its head to
            // indicesSelected and removes every remaining index for which the OverlapCheck built
            // from the head's box returns true. For order [2, 0, 1] where only 0 is rejected, the
            // selection is [2, 1].
            ArrayList<Number> indicesSorted = new ArrayList<Number>(byScore);
            ArrayList<Number> indicesSelected = new ArrayList<Number>();
            while (!indicesSorted.isEmpty()) {
              int best = (indicesSorted.remove(0)).intValue();
              indicesSelected.add(Integer.valueOf(best));
              OverlapCheck overlapCheck = new OverlapCheck((float[]) boxes.get(best), boxes,
                (byte) 15);
              // Compacts in place: entries where invoke returns false shift forward, and kept ends as the
              // count kept.
              int size = indicesSorted.size() - 1;
              int kept;
              // size is -1 when the head was the last index left, and then nothing is compacted.
              if (size >= 0) {
                int position = 0;
                kept = 0;
                while (true) {
                  Number next = indicesSorted.get(position);
                  int keptCount = kept;
                  if (!((Boolean) overlapCheck.invoke(next)).booleanValue()) {
                    if (keptCount != position) {
                      indicesSorted.set(keptCount, next);
                    }
                    keptCount++;
                  }
                  if (position != size) {
                    position++;
                    kept = keptCount;
                  } else {
                    kept = keptCount;
                    break;
                  }
                }
              } else {
                kept = 0;
              }
              // Cuts the stale tail left by compaction, from the end down to kept: with five
              // entries and kept 2, indices 4, 3 and 2 are removed.
              if (kept < indicesSorted.size()) {
                int last = indicesSorted.size() - 1;
                if (kept <= last) {
                  while (true) {
                    indicesSorted.remove(last);
                    if (last == kept) {
                      break;
                    }
                    last--;
                  }
                }
              }
            }
            indices = indicesSelected;
          }
          // Selected boxes and scores are parallel lists in selection order;
          // collectionSizeOrDefault only sets the initial capacity.
          ArrayList selectedBoxes = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
          for (Iterator boxIndices = indices.iterator(); boxIndices.hasNext(); ) {
            selectedBoxes.add((float[]) boxes.get(((Number) boxIndices.next()).intValue()));
          }
          ArrayList selectedScores = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
          for (Iterator scoreIndices = indices.iterator(); scoreIndices.hasNext(); ) {
            selectedScores.add(new Float(((Number) scores.get(((Number) scoreIndices.next()).intValue())).floatValue()));
          }
          // DetectionResult takes scores first, then boxes.
          return new DetectionResult(selectedScores, selectedBoxes);
        default:
          ResultKt.throwOnFailure(obj);
          OnnxSessionHolder sessionHolder = ((Detector) receiver).sessionHolder;
          if (!sessionHolder.isLoaded()) {
            throw new ModelNotLoadedException();
          }
          Bitmap face = (Bitmap) payload;
          // centered square crop
          int left;
          int side;
          int top;
          // Takes the largest centered square: a 300x200 bitmap gives a 200-pixel side from left
          // 50, and integer division puts an odd leftover on the right or bottom, so 301x200 also
          // starts at 50.
          if (face.getWidth() >= face.getHeight()) {
            left = face.getWidth() / 2 - face.getHeight() / 2;
            side = face.getHeight();
            top = 0;
          } else {
            top = face.getHeight() / 2 - face.getWidth() / 2;
            side = face.getWidth();
            left = 0;
          }
          Bitmap square = Bitmap.createBitmap(face, left, top, side, side);
          // Scales to 160x160 without filtering.
          Bitmap scaledFace = Bitmap.createScaledBitmap(square, 160, 160, false);
          // 76800 floats hold three 160x160 planes and 25600 pixels fill one plane; the puts below
          // use absolute indexes, so the position stays at 0.
          FloatBuffer faceBuffer = FloatBuffer.allocate(76800);
          faceBuffer.rewind();
          int[] facePixels = new int[25600];
          scaledFace.getPixels(facePixels, 0, scaledFace.getWidth(), 0, 0, scaledFace.getWidth(), scaledFace.getHeight());
          for (int row = 0; row < 160; row++) {
            for (int column = 0; column < 160; column++) {
              int faceIndex = (row * 160) + column;
              int red = (facePixels[faceIndex] >> 16) & 255;
              int green = (facePixels[faceIndex] >> 8) & 255;
              int blue = (facePixels[faceIndex] >> 0) & 255;
              // Each channel is scaled to 0..1 and standardized with Detector.mean and
              // Detector.std for its plane; green sits 25600 floats after red and blue 51200 after
              // it.
              faceBuffer.put(faceIndex, ((red / 255.0f) - Detector.mean[0]) / Detector.std[0]);
              faceBuffer.put(faceIndex + 25600, ((green / 255.0f) - Detector.mean[1]) / Detector.std[1]);
              faceBuffer.put(faceIndex + 51200, ((blue / 255.0f) - Detector.mean[2]) / Detector.std[2]);
            }
          }
          faceBuffer.rewind();
          long[] faceShape = {1L, 3L, 160L, 160L};
          OrtSession faceSession = sessionHolder.ortSession;
          List faceInputNames = null;
          if (faceSession != null) {
            Set<String> faceInputNameSet = faceSession.getInputNames();
            if (faceInputNameSet != null) {
              faceInputNames = CollectionsKt.toList(faceInputNameSet);
            }
          }
          LinkedHashMap embedderOutputs = sessionHolder.run(Collections.singletonMap((String) CollectionsKt.first(faceInputNames),
            OnnxTensor.createTensor(sessionHolder.environment, faceBuffer, faceShape)));
          // The first output value is taken as the embedding.
          OnnxTensor embeddingTensor = (OnnxTensor) CollectionsKt.first(embedderOutputs.values());
          // The finally closes every output value even when reading the tensor throws.
          try {
            FloatBuffer outputBuffer = embeddingTensor.getFloatBuffer();
            // Reading through a duplicate leaves the tensor buffer's own position untouched while
            // taking every float from its start to its limit.
            FloatBuffer outputView = outputBuffer.duplicate();
            outputView.rewind();
            float[] output = new float[outputView.remaining()];
            outputView.get(output);
            // L2-normalize the embedding
            float sum = 0.0f;
            for (float v : output) {
              sum += v * v;
            }
            // An output of [3, 4] gives sum 25, norm 5 and [0.6, 0.8]; an all-zero output gives
            // norm 0 and NaN in every slot.
            float norm = (float) Math.sqrt(sum);
            ArrayList result = new ArrayList(output.length);
            for (float v : output) {
              result.add(Float.valueOf(v / norm));
            }
            return CollectionsKt.toFloatArray(result);
          } finally {
            Iterator closing = embedderOutputs.values().iterator();
            while (closing.hasNext()) {
              ((OnnxValue) closing.next()).close();
            }
          }
      }
    } catch (Throwable th) {
      // Every throwable, including ModelNotLoadedException and the checked ONNX Runtime
      // exceptions, leaves unchanged through sneakyThrow.
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
