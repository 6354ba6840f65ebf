package com.zenmero.sentinellens.services;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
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
    public PersonDetectionListener captureConfig;
    public final Lazy entryRepositoryProvider;
    public final Lazy detectorHolderProvider;
    public final Lazy prefsProvider;
    public VideoCaptureHelper videoCaptureHelper;
    public final Lazy detectorProvider;
    public final Lazy notifierProvider;

    public SurveillanceForegroundService() {
        // All five providers use LazyThreadSafetyMode.SYNCHRONIZED. The bytes 2 to 6 pick the dependency each
        // InjectLambda resolves.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        InjectLambda entryRepositoryLambda = new InjectLambda(this, (byte) 2);
        this.entryRepositoryProvider = LazyKt.lazy(mode, entryRepositoryLambda);
        InjectLambda notifierLambda = new InjectLambda(this, (byte) 3);
        this.notifierProvider = LazyKt.lazy(mode, notifierLambda);
        InjectLambda detectorLambda = new InjectLambda(this, (byte) 4);
        this.detectorProvider = LazyKt.lazy(mode, detectorLambda);
        InjectLambda detectorHolderLambda = new InjectLambda(this, (byte) 5);
        this.detectorHolderProvider = LazyKt.lazy(mode, detectorHolderLambda);
        InjectLambda prefsLambda = new InjectLambda(this, (byte) 6);
        this.prefsProvider = LazyKt.lazy(mode, prefsLambda);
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
        // 67108864 is PendingIntent.FLAG_IMMUTABLE, and API 31 and up requires a mutability flag.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 67108864);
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
        // Intrinsics.throwUninitializedPropertyAccessException is called
        // and the method throws before super.onDestroy.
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
        // A null intent or a missing "mode" extra falls through to ErrorReporter.report and returns 0,
        // START_STICKY_COMPATIBILITY.
        if (intent != null) {
            String stringExtra = intent.getStringExtra("mode");
            if (stringExtra != null) {
                // valueOf throws IllegalArgumentException for a string that names no FilterMode
                // constant, and nothing here catches it.
                FilterMode filterMode = FilterMode.valueOf(stringExtra);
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
                PersonDetectionListener personDetectionListener = new PersonDetectionListener(application, detectionCooldown, faceDetectionThreshold, telegramBotToken, telegramChatId, filterMode, detector, detectorHolder, entryRepository, notifier);
                this.captureConfig = personDetectionListener;
                Context applicationContext = getApplicationContext();
                PersonDetectionListener listener = this.captureConfig;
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
                HandlerThread backgroundThread = helper.backgroundThread;
                Looper looper = backgroundThread.getLooper();
                helper.backgroundHandler = new Handler(looper);
                Log.d("VideoCaptureHelper", "Background thread started");
                // MediaRecorderFactory.create with a context is used only from API 31. Older
                // versions use the no-argument constructor.
                if (Build.VERSION.SDK_INT >= 31) {
                    helper.mediaRecorder = MediaRecorderFactory.create(applicationContext);
                } else {
                    helper.mediaRecorder = new MediaRecorder();
                }
                try {
                    // The order matters: sources, then output format, then encoders and
                    // parameters, then output file, then prepare. A different order throws
                    // IllegalStateException. The constants are MIC, SURFACE, MPEG_4, AAC and H264.
                    MediaRecorder mediaRecorder = helper.mediaRecorder;
                    mediaRecorder.setAudioSource(1);
                    mediaRecorder.setVideoSource(2);
                    mediaRecorder.setOutputFormat(2);
                    mediaRecorder.setAudioEncoder(3);
                    mediaRecorder.setAudioEncodingBitRate(128000);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.setVideoEncoder(2);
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
                    return 2;
                }
                // Format 35 is YUV_420_888. With maxImages 3, once three images are acquired and
                // not closed, further acquire calls throw.
                ImageReader newInstance = ImageReader.newInstance(1920, 1080, 35, 3);
                helper.imageReader = newInstance;
                Ref.ObjectRef frameRef = new Ref.ObjectRef();
                if (newInstance != null) {
                    // Frame callbacks run on the background handler's thread.
                    newInstance.setOnImageAvailableListener(new FrameAvailableListener(frameRef, helper), helper.backgroundHandler);
                }
                Object systemService = applicationContext.getSystemService("camera");
                CameraManager cameraManager = (CameraManager) systemService;
                try {
                    String[] cameraIdList = cameraManager.getCameraIdList();
                    int length = cameraIdList.length;
                    // lensFacing is compared with LENS_FACING values. Anything other than 0 is
                    // logged as "back".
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
                        Integer num = (Integer) cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                        if (num != null && num.intValue() == lensFacing) {
                            cameraId = candidateId;
                            break;
                        }
                        index++;
                    }
                    String facingName = lensFacing == 0 ? "front" : "back";
                    if (cameraId == null) {
                        Log.e("VideoCaptureHelper", "No " + facingName + " camera found");
                        if (listener != null) {
                            StringBuilder sb = new StringBuilder("No ");
                            sb.append(facingName);
                            sb.append(" camera found");
                            Log.e("VideoCaptureListener", "Callback: Error in video recording", new Exception(sb.toString()));
                        }
                    } else {
                        // 0 is PERMISSION_GRANTED. Checking first turns a missing permission into
                        // a logged error instead of a SecurityException from openCamera.
                        if (applicationContext.checkSelfPermission("android.permission.CAMERA") != 0) {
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
                } catch (Exception e2) {
                    Log.e("VideoCaptureHelper", "Error opening camera", e2);
                    if (listener != null) {
                        Log.e("VideoCaptureListener", "Callback: Error in video recording", e2);
                    }
                }
                // 2 is START_NOT_STICKY, so the system does not recreate the service after a kill
                // unless a new start request arrives.
                return 2;
            }
        }
        ErrorReporter.report("Invalid mode");
        return 0;
    }
}
