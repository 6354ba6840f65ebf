/*
 * Robolectric tests, with native graphics, for the face models loaded through DetectorHolder and
 * Detector. They check box detection scaled back to the bitmap, unit-length embeddings that tell
 * different crops apart, the exception thrown when a model is used before loading, the overlap
 * check used for suppression and the clamping of crops. Each model must have load() called on its
 * loader before use.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenmero.sentinellens.AppTestBase;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectionTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A black bitmap with one white square of side size whose top-left corner is at (left, top);
     * the square is the only bright region.
     */
    static Bitmap frame(int width, int height, int left, int top, int size) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(left, top, left + size, top + size, paint);
        return bitmap;
    }

    @Test
    public void brightRegionGivesOneBoxScaledToTheBitmap() throws Exception {
        DetectorHolder detector = new DetectorHolder(context);
        detector.getLoader().load();
        // 640x480 is the model's 320x240 doubled: the region covers the window at (100, 80).
        DetectionResult result = detector.detect(frame(640, 480, 200, 160, 80));
        // Each box is a float[] of {left, top, right, bottom} in bitmap pixels; a single box and a
        // single score are expected.
        List boxes = CollectionsKt.toList(result.detections);
        assertEquals(1, boxes.size());
        // The square from (200, 160) with side 80 maps back to exactly {200, 160, 280, 240}.
        assertArrayEquals(new float[] {200, 160, 280, 240}, (float[]) boxes.get(0), 0.01f);
        assertEquals(1, CollectionsKt.toList(result.scores).size());
    }

    @Test
    public void darkBitmapGivesNoBox() throws Exception {
        DetectorHolder detector = new DetectorHolder(context);
        detector.getLoader().load();
        Bitmap dark = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.BLACK);
        // An all-black frame at the model's own size yields an empty detection iterable.
        assertFalse(detector.detect(dark).detections.iterator().hasNext());
    }

    @Test
    public void embeddingIsUnitLengthAndTellsCropsApart() throws Exception {
        // Detector is used here as the embedder, loaded the same way as DetectorHolder.
        Detector embedder = new Detector(context);
        embedder.getLoader().load();
        float[] first = embedder.embed(frame(100, 100, 10, 10, 40));
        float[] same = embedder.embed(frame(100, 100, 10, 10, 40));
        float[] other = embedder.embed(frame(100, 100, 50, 50, 40));
        float norm = 0f;
        for (float v : first) {
            norm += v * v;
        }
        // The squared components sum to 1 within 1e-4, so the vector is normalised.
        assertEquals(1f, norm, 1e-4f);
        // Identical inputs must give bit-identical embeddings, while the same square moved to (50,
        // 50) must give a different one.
        assertArrayEquals(first, same, 0f);
        assertFalse(Arrays.equals(first, other));
    }

    @Test
    public void modelsUsedBeforeLoadThrow() {
        Bitmap bitmap = frame(100, 100, 0, 0, 10);
        // Neither model may be used before its loader has loaded it.
        assertThrows(ModelNotLoadedException.class, () -> new DetectorHolder(context).detect(bitmap));
        assertThrows(ModelNotLoadedException.class, () -> new Detector(context).embed(bitmap));
    }

    @Test
    public void overlapCheckFlagsOnlyBoxesAboveTheSuppressionThreshold() {
        // Box 0 shares 1200 of its 1600 pixels with kept, while box 1 shares only 400; only box 0
        // is flagged, at the same threshold argument.
        float[] kept = {0, 0, 40, 40};
        List<float[]> boxes = Arrays.asList(new float[] {10, 0, 50, 40}, new float[] {20, 20, 60, 60});
        assertTrue((Boolean) new OverlapCheck(kept, boxes, (byte) 15).invoke(0));
        assertFalse((Boolean) new OverlapCheck(kept, boxes, (byte) 15).invoke(1));
    }

    @Test
    public void cropsAreClampedToTheBitmapAndEmptyOnesSkipped() {
        Bitmap bitmap = frame(100, 80, 0, 0, 10);
        // {-10, 20, 30, 100} is clamped to x 0..30 and y 20..80, giving a 30x60 crop. {120, 0,
        // 150, 40} lies wholly right of the 100-pixel width, so it is empty and skipped.
        List<Bitmap> crops = OverlapCheck.filter(bitmap,
            Arrays.asList(new float[] {-10, 20, 30, 100}, new float[] {120, 0, 150, 40}));
        assertEquals(1, crops.size());
        assertEquals(30, crops.get(0).getWidth());
        assertEquals(60, crops.get(0).getHeight());
    }
}
