package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Robolectric has no YuvImage encoder: this one turns the NV21 data into RGB and writes it as a JPEG. */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] nv21 = real.getYuvData();
        int width = real.getWidth();
        int[] argb = new int[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                int px = rect.left + x;
                int py = rect.top + y;
                int luma = nv21[py * width + px] & 255;
                int vu = width * real.getHeight() + (py / 2) * width + (px / 2) * 2;
                int v = (nv21[vu] & 255) - 128;
                int u = (nv21[vu + 1] & 255) - 128;
                argb[y * rect.width() + x] = 0xFF000000 | clamp(luma + 1.402f * v) << 16
                        | clamp(luma - 0.344f * u - 0.714f * v) << 8 | clamp(luma + 1.772f * u);
            }
        }
        return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
