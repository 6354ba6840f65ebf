/*
 * Robolectric tests for SurveillanceForegroundService and the VideoCaptureHelper it creates on
 * each start. They check the foreground notification shown on create, and recording from the
 * camera whose facing is configured, with the output under files/recordings. They also check the
 * logged errors for a missing camera, a missing permission or a failing recorder, and the release
 * of the first run on a second start or destroy. Cameras and permissions are added through
 * Robolectric shadows. The helper's work runs on its own background looper, which the tests drive
 * by idling it.
 */
package com.zenmero.sentinellens.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.Surface;

import com.zenmero.sentinellens.AppTestBase;
import com.zenmero.sentinellens.MainActivity;
import com.zenmero.sentinellens.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;

import unnamed.VideoCaptureHelper;

@RunWith(RobolectricTestRunner.class)
public class SurveillanceForegroundServiceTest extends AppTestBase {
    /**
     * The Robolectric application, used for shadows of CameraManager, permissions, preferences and
     * the files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake camera under the given id with only LENS_FACING set, which is the
     * characteristic the service picks cameras by.
     */
    private void addCamera(String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    /**
     * A null mode leaves the "mode" extra off entirely, which the no-mode test relies on.
     */
    private static Intent start(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveillanceForegroundService.class);
        return mode == null ? intent : intent.putExtra("mode", mode);
    }

    /**
     * Three idle passes, so that work queued by a callback during one pass also runs in a later
     * pass, on the helper's own background looper.
     */
    private static void idle(VideoCaptureHelper helper) {
        Looper looper = helper.backgroundThread.getLooper();
        for (int i = 0; i < 3; i++) {
            shadowOf(looper).idle();
        }
    }

    /**
     * Matches on a substring of any message logged under the "VideoCaptureHelper" tag, so the
     * exact wording around the key phrase can change.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("VideoCaptureHelper").stream().anyMatch(l -> l.msg.contains(message));
    }

    @Test
    public void createGoesForegroundWithTheServiceNotification() {
        // create() alone is enough: the service goes foreground with id 102 before any start
        // command arrives.
        SurveillanceForegroundService service = Robolectric.buildService(SurveillanceForegroundService.class).create().get();
        assertEquals(102, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("surveillance_service", notification.getChannelId());
        assertEquals(app.getString(R.string.notif_surveillance_foreground_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity; the shadow exposes the intent saved in the
        // PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void startRecordsFromTheConfiguredCameraAndDestroyReleasesIt() throws Exception {
        // A front camera "0" and a back camera "1"; with no facing stored in preferences, the back
        // camera is chosen, as the check of device id "1" below shows.
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT);
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ServiceController<SurveillanceForegroundService> controller =
                Robolectric.buildService(SurveillanceForegroundService.class, start("BLACKLIST")).create();
        SurveillanceForegroundService service = controller.get();
        // 2 is Service.START_NOT_STICKY.
        assertEquals(2, service.onStartCommand(start("BLACKLIST"), 0, 1));
        VideoCaptureHelper helper = service.videoCaptureHelper;
        idle(helper);
        ShadowMediaRecorder recorder = shadowOf(helper.mediaRecorder);
        // The recording lives in files/recordings, and the recorder is given exactly that path.
        assertEquals(new File(app.getFilesDir(), "recordings"), new File(helper.outputFilePath).getParentFile());
        assertEquals(helper.outputFilePath, recorder.getOutputPath());
        assertNotNull(helper.cameraDevice);
        assertEquals("1", helper.cameraDevice.getId());
        assertNotNull(helper.captureSession);
        // After idling, the camera is open, the capture session exists and the recorder is
        // recording.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());

        // More frames than the reader holds (3): each is analysed and closed, so none is refused.
        for (int i = 0; i < 5; i++) {
            Surface surface = helper.imageReader.getSurface();
            // Locking and posting a canvas pushes one frame into the ImageReader surface.
            surface.unlockCanvasAndPost(surface.lockCanvas(null));
            idle(helper);
            // Gives wall-clock time between frames on top of the looper idling.
            Thread.sleep(200);
        }
        // Advancing the looper clock by 60 s runs the delayed step that stops the recording, which
        // leaves the recorder back in STATE_INITIAL.
        shadowOf(helper.backgroundThread.getLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());

        // Destroying the service releases the recorder and nulls the camera, the reader and the
        // background thread.
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertNull(helper.cameraDevice);
        assertNull(helper.imageReader);
        assertNull(helper.backgroundThread);
    }

    @Test
    public void startWithoutACameraOfTheFacingOrWithoutPermissionLogsTheError() {
        // Only a front camera exists and no permission is granted, so the first start fails on
        // facing before it ever reaches the permission check.
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT);
        SurveillanceForegroundService service = Robolectric.buildService(SurveillanceForegroundService.class).create().get();
        assertEquals(2, service.onStartCommand(start("BLACKLIST"), 0, 1));
        assertTrue(logged("No back camera found"));

        // A stored camera_facing of 0, which is LENS_FACING_FRONT, selects camera "0", so this
        // second start gets past the lookup and fails on the missing permission instead.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("camera_facing", 0).commit();
        assertEquals(2, service.onStartCommand(start("WHITELIST"), 0, 2));
        assertTrue(logged("CAMERA permission not granted"));
        // Neither failure opens a camera, yet the start command still returns START_NOT_STICKY.
        assertNull(service.videoCaptureHelper.cameraDevice);
    }

    @Test
    public void aSecondStartReleasesTheFirstRun() {
        SurveillanceForegroundService service = Robolectric.buildService(SurveillanceForegroundService.class).create().get();
        // No camera or permission is set up here; the first run only needs to create its recorder.
        service.onStartCommand(start("BLACKLIST"), 0, 1);
        VideoCaptureHelper first = service.videoCaptureHelper;
        ShadowMediaRecorder recorder = shadowOf(first.mediaRecorder);
        // The second start must release the first helper's recorder, reader and thread before
        // replacing it with a new helper that has a live thread.
        service.onStartCommand(start("WHITELIST"), 0, 2);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertNull(first.imageReader);
        assertNull(first.backgroundThread);
        assertNotNull(service.videoCaptureHelper.backgroundThread);
    }

    /** A recorder whose prepare fails, as it does when its output file cannot be opened. */
    @Implements(MediaRecorder.class)
    public static class ShadowFailingMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            // Throws from prepare() so the test can reach the service's recorder-failure path.
            throw new IllegalStateException("Output file cannot be opened");
        }
    }

    @Test
    @Config(shadows = ShadowFailingMediaRecorder.class)
    public void aRecorderThatFailsToPrepareOpensNoCamera() {
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        SurveillanceForegroundService service = Robolectric.buildService(SurveillanceForegroundService.class).create().get();
        // Even though prepare fails, the command still returns START_NOT_STICKY, and the helper
        // tears down its thread, reader and recorder without opening a camera.
        assertEquals(2, service.onStartCommand(start("BLACKLIST"), 0, 1));
        assertTrue(logged("MediaRecorder preparation failed"));
        VideoCaptureHelper helper = service.videoCaptureHelper;
        assertNull(helper.backgroundThread);
        assertNull(helper.imageReader);
        assertNull(helper.mediaRecorder);
    }

    @Test
    public void startWithoutAModeDoesNothing() {
        SurveillanceForegroundService service = Robolectric.buildService(SurveillanceForegroundService.class).create().get();
        // An intent without a mode and a null intent both return 0,
        // Service.START_STICKY_COMPATIBILITY, and no helper is created.
        assertEquals(0, service.onStartCommand(start(null), 0, 1));
        assertEquals(0, service.onStartCommand(null, 0, 2));
        assertNull(service.videoCaptureHelper);
    }

    @Test
    public void newRecordingKeepsAtMostTheLimit() throws Exception {
        // The helper is built directly, without the service, only to call createOutputFile.
        VideoCaptureHelper helper = new VideoCaptureHelper(app, null, 1000, 2, 1);
        File dir = new File(app.getFilesDir(), "recordings");
        dir.mkdirs();
        // notes.txt is not a recording and must survive the cleanup.
        for (String name : new String[] {"VID_1.mp4", "VID_2.mp4", "VID_3.mp4", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
        // With three recordings present, creating the next file deletes VID_1 and VID_2 and keeps
        // VID_3, so two .mp4 files remain, counting the new one.
        File next = helper.createOutputFile();
        assertFalse(new File(dir, "VID_1.mp4").exists());
        assertFalse(new File(dir, "VID_2.mp4").exists());
        assertTrue(new File(dir, "VID_3.mp4").exists());
        assertTrue(new File(dir, "notes.txt").exists());
        assertEquals(dir, next.getParentFile());
        assertTrue(next.getName().endsWith(".mp4"));
    }
}
