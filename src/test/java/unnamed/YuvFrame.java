package unnamed;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** A grey camera frame in YUV_420_888 planes laid out as cameras give them (V and U interleaved). */
final class YuvFrame extends Image {
    final int width;
    final int height;
    final byte[] luma;
    final byte[] chroma;
    boolean closed;

    /** Black with a white square of the given size at (left, top). */
    YuvFrame(int width, int height, int left, int top, int size) {
        this.width = width;
        this.height = height;
        luma = new byte[width * height];
        for (int y = top; y < top + size; y++) {
            Arrays.fill(luma, y * width + left, y * width + left + size, (byte) 255);
        }
        chroma = new byte[width * height / 2];
        Arrays.fill(chroma, (byte) 128);
    }

    private static Plane plane(byte[] data, int offset, int length, int rowStride, int pixelStride) {
        return new Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(data, offset, length).slice();
            }
        };
    }

    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public long getTimestamp() { return 0; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    @Override public void close() { closed = true; }

    @Override
    public Plane[] getPlanes() {
        // U starts one byte into the VU buffer, V at its start: each is width*height/2 - 1 long.
        return new Plane[] {plane(luma, 0, luma.length, width, 1),
            plane(chroma, 1, chroma.length - 1, width, 2), plane(chroma, 0, chroma.length - 1, width, 2)};
    }
}
