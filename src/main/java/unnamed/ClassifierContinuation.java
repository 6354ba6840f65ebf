package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtSession;

import android.graphics.Bitmap;

import java.nio.Buffer;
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
  public final byte $id;
  public Object L$0;
  public final Object L$1;

  public ClassifierContinuation(Object payload, Continuation cont, byte id) {
    super(2, cont);
    $id = id;
    L$1 = payload;
  }

  public ClassifierContinuation(Object receiver, Object payload, Continuation continuation, byte id) {
    super(2, continuation);
    $id = id;
    L$0 = receiver;
    L$1 = payload;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Each call runs a fresh copy from create with unit. Id 0 and the default id discard the result and
    // return unit.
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
    return switch ($id) {
      case 2 -> new ClassifierContinuation((DetectorHolder)L$0, (Bitmap) L$1, continuation, (byte) 2);
      default -> new ClassifierContinuation((Detector)L$0, (Bitmap) L$1, continuation, (byte) 3);
    };

  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Every throwable, including checked ones from OrtSession, is rethrown unchanged through
    // sneakyThrow.
    try {
      switch ($id) {
        case 2:
          Bitmap bitmap = (Bitmap) L$1;
          ResultKt.throwOnFailure(obj);
          OnnxSessionHolder session = ((DetectorHolder) L$0).session;
          if (!session.isLoaded()) {
            throw new ModelNotLoadedException();
          }
          // Shape is NCHW: one image, 3 channels, 240 rows, 320 columns, matching the scaled
          // bitmap below.
          long[] shape = {1L, 3L, 240L, 320L};
          Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 320, 240, true);
          int width = scaledBitmap.getWidth();
          int height = scaledBitmap.getHeight();
          int width2 = width * height;
          int[] iArr = new int[width2];
          scaledBitmap.getPixels(iArr, 0, width, 0, 0, width, height);
          // Planar layout: the red plane starts at 0, green at width*height, and blue at
          // 2*width*height.
          float[] fArr = new float[height * 3 * width];
          int i3 = 0;
          while (i3 < height) {
            int i4 = 0;
            while (i4 < width) {
              int i5 = (i3 * width) + i4;
              int i6 = iArr[i5];
              // Maps 0..255 to (0-127)/128 = -0.992 through (255-127)/128 = 1.0.
              fArr[i5] = (((i6 >> 16) & 255) - 127.0f) / 128.0f;
              fArr[width2 + i5] = (((i6 >> 8) & 255) - 127.0f) / 128.0f;
              fArr[(height * 2 * width) + i5] = ((i6 & 255) - 127.0f) / 128.0f;
              i4++;
            }
            i3++;
          }
          // Direct buffer in native order. Position is reset to 0 so the tensor is read from the
          // start.
          FloatBuffer floatBufferAsFloatBuffer =
            ByteBuffer.allocateDirect(fArr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
          floatBufferAsFloatBuffer.put(fArr);
          ((Buffer) floatBufferAsFloatBuffer).position(0);
          OrtSession ortSession = session.ortSession;
          Set<String> inputNames;
          List inputNameList;
          // The session's first input name is the key of the single input.
          if (ortSession != null && (inputNames = ortSession.getInputNames()) != null) {
            inputNameList = CollectionsKt.toList(inputNames);
          } else {
            inputNameList = null;
          }
          Map mapSingletonMap =
            Collections.singletonMap((String) CollectionsKt.first(inputNameList),
                OnnxTensor.createTensor(session.environment, floatBufferAsFloatBuffer, shape));
          List list = CollectionsKt.toList(session.run(mapSingletonMap).values());
          // The first output is read as scores and the second as boxes; only batch 0 is used.
          Object value = list.get(0);
          Object value2 = ((OnnxTensor) value).getValue();
          float[][][] fArr2 = (float[][][]) value2;
          Object value3 = list.get(1);
          Object value4 = ((OnnxTensor) value3).getValue();
          float[][][] fArr3 = (float[][][]) value4;
          // getValue copied the outputs, so their tensors are freed now.
          OnnxValue.close(list);
          float[][] cls = fArr2[0];
          float[][] fArr4 = fArr3[0];
          int width3 = bitmap.getWidth();
          int height2 = bitmap.getHeight();
          ArrayList arrayList = new ArrayList();
          ArrayList boundingBox = new ArrayList();
          int length = cls.length;
          for (int i7 = 0; i7 < length; i7++) {
            // Column 1 is the score, and only candidates above 0.5 are kept.
            float f = cls[i7][1];
            if (f > 0.5f) {
              float[] fArr5 = fArr4[i7];
              // Boxes are scaled by the original bitmap size. For example, 0.25 on a 640-wide
              // image becomes 160.
              arrayList.add(new float[]{fArr5[0] * width3, fArr5[1] * height2, fArr5[2] * width3, fArr5[3] * height2});
              // Despite its name, boundingBox holds the scores, indexed the same way as arrayList.
              boundingBox.add(new Float(f));
            }
          }
          Iterable indices = EmptyList.INSTANCE;
          // When nothing passes the threshold, the result returns early with indices for both
          // lists.
          if (arrayList.isEmpty()) {
            return new DetectionResult(indices, indices);
          }
          if (!arrayList.isEmpty()) {
            // non-maximum suppression over the candidates, best score first
            List list2 = CollectionsKt.sortedWith(new IntProgression(0, boundingBox.size() - 1, 1),
              new IndexOf(boundingBox, (byte) 1));
            ArrayList<Number> indicesSorted = new ArrayList<Number>(list2);
            ArrayList<Number> indicesSelected = new ArrayList<Number>();
            // Greedy pass: the best remaining index is kept, then every remaining index that
            // overlapCheck flags is dropped.
            while (!indicesSorted.isEmpty()) {
              int iIntValue = (indicesSorted.remove(0)).intValue();
              indicesSelected.add((Number) Integer.valueOf(iIntValue));
              OverlapCheck overlapCheck = new OverlapCheck((float[]) arrayList.get(iIntValue), arrayList,
                (byte) 15);
              // Compacts in place: entries where k returns false shift forward, and i9 ends as the
              // count kept.
              int size = indicesSorted.size() - 1;
              int i9;
              if (size >= 0) {
                int i8 = 0;
                i9 = 0;
                while (true) {
                  Number obj4 = indicesSorted.get(i8);
                  int iIntValue2 = i9;
                  if (!((Boolean)overlapCheck.k(obj4)).booleanValue()) {
                    if (iIntValue2 != i8) {
                      indicesSorted.set(iIntValue2, obj4);
                    }
                    iIntValue2++;
                  }
                  if (i8 != size) {
                    i8++;
                    i9 = iIntValue2;
                  } else {
                    i9 = iIntValue2;
                    break;
                  }
                }
              } else {
                i9 = 0;
              }
              // Trims everything past the kept count, removing from the end so nothing shifts.
              if (i9 < indicesSorted.size()) {
                int size2 = indicesSorted.size() - 1;
                if (i9 <= size2) {
                  while (true) {
                    indicesSorted.remove(size2);
                    if (size2 == i9) {
                      break;
                    }
                    size2--;
                  }
                }
              }
            }
            indices = indicesSelected;
          }
          // Boxes and scores are gathered in selection order, so position i of both lists refers
          // to the same detection.
          ArrayList obj5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
          for (Iterator itIterator = indices.iterator(); itIterator.hasNext(); ) {
            obj5.add((float[]) arrayList.get(((Number) itIterator.next()).intValue()));
          }
          ArrayList rest = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
          for (Iterator it3 = indices.iterator(); it3.hasNext(); ) {
            rest.add(new Float(((Number) boundingBox.get(((Number) it3.next()).intValue())).floatValue()));
          }
          // Scores are passed first and boxes second.
          return new DetectionResult(rest, obj5);
        default:
          ResultKt.throwOnFailure(obj);
          OnnxSessionHolder sessionHolder = ((Detector) L$0).sessionHolder;
          if (!sessionHolder.isLoaded()) {
            throw new ModelNotLoadedException();
          }
          Bitmap bitmap2 = (Bitmap) L$1;
          // centered square crop
          int left;
          int side;
          int top;
          // Example: 640x480 gives left = 320 - 240 = 80, side 480, top 0.
          if (bitmap2.getWidth() >= bitmap2.getHeight()) {
            left = bitmap2.getWidth() / 2 - bitmap2.getHeight() / 2;
            side = bitmap2.getHeight();
            top = 0;
          } else {
            top = bitmap2.getHeight() / 2 - bitmap2.getWidth() / 2;
            side = bitmap2.getWidth();
            left = 0;
          }
          Bitmap newBitmap = Bitmap.createBitmap(bitmap2, left, top, side, side);
          // Scaled to 160x160 without filtering.
          Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(newBitmap, 160, 160, false);
          // 76800 = 3 * 160 * 160, one plane per channel.
          FloatBuffer floatBufferAllocate = FloatBuffer.allocate(76800);
          ((Buffer) floatBufferAllocate).rewind();
          int[] pixels2 = new int[25600];
          scaledBitmap2.getPixels(pixels2, 0, scaledBitmap2.getWidth(), 0, 0, scaledBitmap2.getWidth(), scaledBitmap2.getHeight());
          for (int i9 = 0; i9 < 160; i9++) {
            for (int i10 = 0; i10 < 160; i10++) {
              int i11 = (i9 * 160) + i10;
              int ch0 = (pixels2[i11] >> 16) & 255;
              int ch1 = (pixels2[i11] >> 8) & 255;
              int ch2 = (pixels2[i11] >> 0) & 255;
              // Channel planes start at offsets 0, 25600 and 51200. Each value is scaled to 0..1,
              // then normalized by Detector.mean and Detector.std.
              floatBufferAllocate.put(i11, ((ch0 / 255.0f) - Detector.mean[0]) / Detector.std[0]);
              floatBufferAllocate.put(i11 + 25600, ((ch1 / 255.0f) - Detector.mean[1]) / Detector.std[1]);
              floatBufferAllocate.put(i11 + 51200, ((ch2 / 255.0f) - Detector.mean[2]) / Detector.std[2]);
            }
          }
          ((Buffer) floatBufferAllocate).rewind();
          long[] shape2 = {1L, 3L, 160L, 160L};
          OrtSession ortSession2 = sessionHolder.ortSession;
          List inputNameList2 = null;
          if (ortSession2 != null) {
            Set<String> inputNames2 = ortSession2.getInputNames();
            if (inputNames2 != null) {
              inputNameList2 = CollectionsKt.toList(inputNames2);
            }
          }
          LinkedHashMap mapRun = sessionHolder.run(Collections.singletonMap((String) CollectionsKt.first(inputNameList2),
            OnnxTensor.createTensor(sessionHolder.environment, floatBufferAllocate, shape2)));
          // Only the first output is used.
          Object outputValue = CollectionsKt.first(mapRun.values());
          OnnxTensor onnxTensor = (OnnxTensor) outputValue;
          // The finally block closes every output tensor, even on failure, so values are copied
          // into output before that.
          try {
            FloatBuffer floatBufferRewind = onnxTensor.getFloatBuffer();
            FloatBuffer floatBuffer = floatBufferRewind.duplicate();
            ((Buffer) floatBuffer).rewind();
            float[] output = new float[floatBuffer.remaining()];
            floatBuffer.get(output);
            // L2-normalize the embedding
            float sum = 0.0f;
            for (float v : output) {
              sum += v * v;
            }
            // Example: [3, 4] has norm 5 and becomes [0.6, 0.8]. An all-zero output divides by 0
            // and gives NaN.
            float sqrt = (float) Math.sqrt(sum);
            ArrayList result = new ArrayList(output.length);
            for (float v : output) {
              result.add(Float.valueOf(v / sqrt));
            }
            return CollectionsKt.toFloatArray(result);
          } finally {
            Iterator it5 = mapRun.values().iterator();
            while (it5.hasNext()) {
              ((OnnxValue) it5.next()).close();
            }
          }
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
