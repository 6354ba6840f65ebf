package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

import java.util.Arrays;

/**
 * Once the camera opens: a capture session on the reader's and the recorder's surfaces, a
 * repeating request, and a recording that stops after the recording duration.
 */
public final class CameraOpenCallback extends CameraDevice.StateCallback {
  public final VideoCaptureHelper helper;

  public CameraOpenCallback(VideoCaptureHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onOpened(CameraDevice camera) {
    helper.cameraDevice = camera;
    Surface readerSurface = helper.imageReader.getSurface();
    Surface recorderSurface = helper.mediaRecorder.getSurface();
    try {
      camera.createCaptureSession(Arrays.asList(readerSurface, recorderSurface),
          new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
              helper.captureSession = session;
              try {
                CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                request.addTarget(readerSurface);
                request.addTarget(recorderSurface);
                session.setRepeatingRequest(request.build(), null, helper.backgroundHandler);
                helper.mediaRecorder.start();
                helper.backgroundHandler.postDelayed(() -> {
                  if (helper.mediaRecorder != null) {
                    helper.mediaRecorder.stop();
                    Log.d("VideoCaptureHelper", "Recording saved to " + helper.outputFilePath);
                  }
                }, helper.recordingDuration);
              } catch (CameraAccessException | RuntimeException e) {
                Log.e("VideoCaptureHelper", "Error starting recording", e);
              }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
              Log.e("VideoCaptureHelper", "Capture session configuration failed");
            }
          }, helper.backgroundHandler);
    } catch (CameraAccessException e) {
      Log.e("VideoCaptureHelper", "Error creating capture session", e);
    }
  }

  @Override
  public void onDisconnected(CameraDevice camera) {
    camera.close();
    helper.cameraDevice = null;
  }

  @Override
  public void onError(CameraDevice camera, int error) {
    Log.e("VideoCaptureHelper", "Camera error " + error);
    camera.close();
    helper.cameraDevice = null;
  }
}
