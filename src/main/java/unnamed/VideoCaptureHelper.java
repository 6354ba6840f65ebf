package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The camera, recorder, frame reader and background thread of one surveillance run.
 */
public final class VideoCaptureHelper {
  public final Context context;
  public final PersonDetectionListener listener;
  public final long recordingDuration;
  public final int recordingLimit;
  public final int lensFacing;
  public HandlerThread backgroundThread;
  public Handler backgroundHandler;
  public MediaRecorder mediaRecorder;
  public int orientation;
  public String outputFilePath;
  public ImageReader imageReader;
  public CameraDevice cameraDevice;
  public CameraCaptureSession captureSession;

  public VideoCaptureHelper(Context context, PersonDetectionListener listener, long recordingDuration,
      int recordingLimit, int lensFacing) {
    this.context = context;
    this.listener = listener;
    this.recordingDuration = recordingDuration;
    this.recordingLimit = recordingLimit;
    this.lensFacing = lensFacing;
  }

  /** A new video file; the oldest recordings are deleted so that at most recordingLimit stay. */
  public File createOutputFile() {
    File dir = new File(context.getFilesDir(), "recordings");
    dir.mkdirs();
    File[] existing = dir.listFiles((d, name) -> name.endsWith(".mp4"));
    if (existing != null) {
      Arrays.sort(existing, (a, b) -> a.getName().compareTo(b.getName()));
      for (int i = 0; i < existing.length && existing.length - i >= recordingLimit; i++) {
        existing[i].delete();
      }
    }
    String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    return new File(dir, "VID_" + stamp + ".mp4");
  }

  /** Stops and frees the recorder, session, camera, reader and thread. */
  public void release() {
    if (mediaRecorder != null) {
      try {
        mediaRecorder.stop();
      } catch (RuntimeException e) {
        Log.w("VideoCaptureHelper", "Recorder was not recording", e);
      }
      mediaRecorder.release();
      mediaRecorder = null;
    }
    if (captureSession != null) {
      captureSession.close();
      captureSession = null;
    }
    if (cameraDevice != null) {
      cameraDevice.close();
      cameraDevice = null;
    }
    if (imageReader != null) {
      imageReader.close();
      imageReader = null;
    }
    if (backgroundThread != null) {
      backgroundThread.quitSafely();
      backgroundThread = null;
      backgroundHandler = null;
    }
  }
}
