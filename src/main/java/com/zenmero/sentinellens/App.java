package com.zenmero.sentinellens;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;

import org.koin.core.error.KoinApplicationAlreadyStartedException;

import unnamed.AppImageLoaderFactory;
import unnamed.ErrorReporter;
import unnamed.Extras;
import unnamed.GlobalContext;
import unnamed.KoinApplication;
import unnamed.RealImageLoader;
import unnamed.SingletonImageLoader;
import unnamed.StartupLambda;

public final class App extends Application {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate() {
        // Everything runs inside one try so that any Throwable, checked ones included, leaves
        // onCreate through sneakyThrow unchanged and unwrapped.
        try {
            super.onCreate();

            StartupLambda startup = new StartupLambda(this, (byte) 9);
            // Holding GlobalContext.lock makes the check of GlobalContext.koin and its assignment a
            // single step, so a second start throws KoinApplicationAlreadyStartedException and does
            // not replace the first instance.
            synchronized (GlobalContext.lock) {
                KoinApplication koinApplication = new KoinApplication();
                if (GlobalContext.koin != null) {
                    throw new KoinApplicationAlreadyStartedException("A Koin Application has already been started");
                }
                GlobalContext.koin = koinApplication.koin;
                startup.invoke(koinApplication);
                koinApplication.koin.createEagerInstances();
            }

            // Installs the image loader factory unless a singleton loader has already been created
            AppImageLoaderFactory imageLoaderFactory = new AppImageLoaderFactory(this);
            AtomicReference reference = SingletonImageLoader.reference;
            Object current = reference.get();
            // If a RealImageLoader is already installed and its extras hold key
            // Extras.Key.isSingletonImageLoader, the factory is not installed and onCreate returns,
            // which also skips the notification channel setup below.
            if (current instanceof RealImageLoader) {
                RealImageLoader loader = (RealImageLoader) current;
                Extras extras = loader.options.defaults.extras;
                Extras.Key key = Extras.Key.isSingletonImageLoader;
                if (extras.data.get(key) != null) {
                    ErrorReporter.report("The singleton image loader has already been created. This indicates that 'setSafe' is being called after the first 'get' call. Ensure that 'setSafe' is called before any Coil API usages (e.g. `load`, `AsyncImage`, `rememberAsyncImagePainter`, etc.).");
                    return;
                }
            } else {
                // This retries only while the reference still holds the value read above. If
                // another thread stores something else, that value is kept.
                while (!reference.compareAndSet(current, imageLoaderFactory) && reference.get() == current) {}
            }

            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            // Notification builders must use these exact channel IDs, such as "surveillance_service"
            // in the foreground service.
            notificationManager.createNotificationChannels(CollectionsKt.listOf(new NotificationChannel[]{
                    new NotificationChannel("alerts", getString(R.string.notif_alerts_channel_name),
                            NotificationManager.IMPORTANCE_HIGH),
                    new NotificationChannel("surveillance_service", getString(R.string.notif_service_channel_name),
                            NotificationManager.IMPORTANCE_LOW)
            }));

            notificationManager.deleteNotificationChannel("SentinelLensChannel");
            notificationManager.deleteNotificationChannel("SurveillanceServiceChannel");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
