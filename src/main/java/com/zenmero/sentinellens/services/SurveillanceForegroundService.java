package com.zenmero.sentinellens.services;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.zenmero.sentinellens.MainActivity;
import com.zenmero.sentinellens.R;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.koin.core.component.KoinComponent;

import unnamed.CameraOpenCallback;
import unnamed.Detector;
import unnamed.DetectorHolder;
import unnamed.EntryRepository;
import unnamed.ErrorReporter;
import unnamed.FilterMode;
import unnamed.FrameAvailableListener;
import unnamed.InjectLambda;
import unnamed.MediaRecorderFactory;
import unnamed.NotificationCompat;
import unnamed.Notifier;
import unnamed.PersonDetectionListener;
import unnamed.SettingsLoader;
import unnamed.SurveillanceSettings;
import unnamed.VideoCaptureHelper;

/**
 * Foreground service that builds the capture pipeline in onStartCommand from the intent's "mode"
 * extra and the saved settings.
 */
public final class SurveillanceForegroundService extends Service implements KoinComponent {
    public PersonDetectionListener detectionListener;
    public final Lazy entryRepositoryProvider;
    public final Lazy detectorHolderProvider;
    public final Lazy prefsProvider;
    public VideoCaptureHelper videoCaptureHelper;
    public final Lazy detectorProvider;
    public final Lazy notifierProvider;

    public SurveillanceForegroundService() {
        // All five providers are synchronized. The bytes 2 to 6 pick the dependency each
        // InjectLambda resolves.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.entryRepositoryProvider = LazyKt.lazy(mode, new InjectLambda(this, (byte) 2));
        this.notifierProvider = LazyKt.lazy(mode, new InjectLambda(this, (byte) 3));
        this.detectorProvider = LazyKt.lazy(mode, new InjectLambda(this, (byte) 4));
        this.detectorHolderProvider = LazyKt.lazy(mode, new InjectLambda(this, (byte) 5));
        this.prefsProvider = LazyKt.lazy(mode, new InjectLambda(this, (byte) 6));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is start-only.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(this, MainActivity.class);
        // API 31 and up requires a mutability flag.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "surveillance_service");
        builder.mContentTitle =
                NotificationCompat.Builder.limitCharSequenceLength(getString(R.string.notif_surveillance_foreground_title));
        builder.mNotification.icon = R.drawable.icon;
        builder.mContentIntent = activity;
        // Notification ID 102 goes foreground in onCreate, before any camera work.
        startForeground(102, builder.build());
    }

    @Override
    public void onDestroy() {
        // This requires onStartCommand to have set videoCaptureHelper. Otherwise
        // Intrinsics.throwUninitializedPropertyAccessException is called and the method throws
        // before super.onDestroy.
        VideoCaptureHelper helper = this.videoCaptureHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoCaptureHelper");
            throw null;
        }
        helper.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing "mode" extra falls through to ErrorReporter.report and returns
        // START_STICKY_COMPATIBILITY.
        if (intent != null) {
            String modeName = intent.getStringExtra("mode");
            if (modeName != null) {
                // valueOf throws IllegalArgumentException for a string that names no FilterMode
                // constant, and nothing here catches it.
                FilterMode filterMode = FilterMode.valueOf(modeName);
                SurveillanceSettings settings = SettingsLoader.load((SharedPreferences) this.prefsProvider.getValue());
                Application application = getApplication();
                float faceDetectionThreshold = settings.faceDetectionThreshold;
                long detectionCooldown = settings.detectionCooldown;
                String telegramChatId = settings.telegramChatId;
                String telegramBotToken = settings.telegramBotToken;
                DetectorHolder detectorHolder = (DetectorHolder) this.detectorHolderProvider.getValue();
                Detector detector = (Detector) this.detectorProvider.getValue();
                EntryRepository entryRepository = (EntryRepository) this.entryRepositoryProvider.getValue();
                Notifier notifier = (Notifier) this.notifierProvider.getValue();
                this.detectionListener = new PersonDetectionListener(application, detectionCooldown, faceDetectionThreshold,
                        telegramBotToken, telegramChatId, filterMode, detector, detectorHolder, entryRepository, notifier);
                Context applicationContext = getApplicationContext();
                PersonDetectionListener listener = this.detectionListener;
                // Every valid start builds a new listener, helper, thread and recorder, and frees
                // the camera, recorder, reader and thread of the run it replaces.
                if (this.videoCaptureHelper != null) {
                    this.videoCaptureHelper.release();
                }
                VideoCaptureHelper helper = new VideoCaptureHelper(applicationContext, listener, settings.recordingDuration, settings.recordingLimit, settings.cameraFacing);
                this.videoCaptureHelper = helper;
                // The thread must be started before getLooper, which blocks until the looper
                // exists.
                HandlerThread handlerThread = new HandlerThread("VideoCameraBackground");
                handlerThread.start();
                helper.backgroundThread = handlerThread;
                helper.backgroundHandler = new Handler(handlerThread.getLooper());
                Log.d("VideoCaptureHelper", "Background thread started");
                // MediaRecorderFactory.create with a context is used only from API 31. Older
                // versions use the no-argument constructor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    helper.mediaRecorder = MediaRecorderFactory.create(applicationContext);
                } else {
                    helper.mediaRecorder = new MediaRecorder();
                }
                try {
                    // The order matters: sources, then output format, then encoders and
                    // parameters, then output file, then prepare. A different order throws
                    // IllegalStateException.
                    MediaRecorder mediaRecorder = helper.mediaRecorder;
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mediaRecorder.setAudioEncodingBitRate(128000);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                    // This is 10 Mbit/s of 1920x1080 video at 30 fps, plus 128 kbit/s AAC audio at
                    // 44.1 kHz.
                    mediaRecorder.setVideoEncodingBitRate(10000000);
                    mediaRecorder.setVideoFrameRate(30);
                    mediaRecorder.setOrientationHint(helper.orientation);
                    mediaRecorder.setVideoSize(1920, 1080);
                    File file = helper.createOutputFile();
                    // outputFilePath is set before prepare, so it stays set even if prepare fails.
                    helper.outputFilePath = file.getAbsolutePath();
                    mediaRecorder.setOutputFile(file.getAbsolutePath());
                    mediaRecorder.prepare();
                } catch (Exception e) {
                    Log.e("VideoCaptureHelper", "MediaRecorder preparation failed", e);
                    if (listener != null) {
                        Log.e("VideoCaptureListener", "Callback: Error in video recording", e);
                    }
                    // An unprepared recorder has no surface for the camera, so this run stops here.
                    helper.release();
                    return START_NOT_STICKY;
                }
                // With maxImages 3, once three images are acquired and not closed, further acquire
                // calls throw.
                ImageReader imageReader = ImageReader.newInstance(1920, 1080, ImageFormat.YUV_420_888, 3);
                helper.imageReader = imageReader;
                Ref.ObjectRef frameRef = new Ref.ObjectRef();
                if (imageReader != null) {
                    // Frame callbacks run on the background handler's thread.
                    imageReader.setOnImageAvailableListener(new FrameAvailableListener(frameRef, helper), helper.backgroundHandler);
                }
                CameraManager cameraManager = (CameraManager) applicationContext.getSystemService(Context.CAMERA_SERVICE);
                try {
                    String[] cameraIdList = cameraManager.getCameraIdList();
                    int length = cameraIdList.length;
                    // lensFacing is compared with LENS_FACING values. Anything other than
                    // LENS_FACING_FRONT is logged as "back".
                    int lensFacing = helper.lensFacing;
                    String cameraId = null;
                    int index = 0;
                    // Picks the first camera whose lens faces the configured direction
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        String candidateId = cameraIdList[index];
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(candidateId);
                        // A camera that reports no LENS_FACING is skipped.
                        Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                        if (facing != null && facing.intValue() == lensFacing) {
                            cameraId = candidateId;
                            break;
                        }
                        index++;
                    }
                    String facingName = lensFacing == CameraCharacteristics.LENS_FACING_FRONT ? "front" : "back";
                    if (cameraId == null) {
                        Log.e("VideoCaptureHelper", "No " + facingName + " camera found");
                        if (listener != null) {
                            Log.e("VideoCaptureListener", "Callback: Error in video recording",
                                    new Exception("No " + facingName + " camera found"));
                        }
                    } else {
                        // Checking first turns a missing permission into a logged error instead of
                        // a SecurityException from openCamera.
                        if (applicationContext.checkSelfPermission("android.permission.CAMERA")
                                != PackageManager.PERMISSION_GRANTED) {
                            Exception exc = new Exception("CAMERA permission not granted");
                            String message = exc.getMessage();
                            if (message == null) {
                                message = "";
                            }
                            Log.e("VideoCaptureHelper", message);
                            if (listener != null) {
                                Log.e("VideoCaptureListener", "Callback: Error in video recording", exc);
                            }
                        } else {
                            cameraManager.openCamera(cameraId, new CameraOpenCallback(helper), helper.backgroundHandler);
                        }
                    }
                } catch (Exception e) {
                    Log.e("VideoCaptureHelper", "Error opening camera", e);
                    if (listener != null) {
                        Log.e("VideoCaptureListener", "Callback: Error in video recording", e);
                    }
                }
                // The system does not recreate the service after a kill unless a new start request
                // arrives.
                return START_NOT_STICKY;
            }
        }
        ErrorReporter.report("Invalid mode");
        return START_STICKY_COMPATIBILITY;
    }
}
