package com.zenmero.sentinellens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.zenmero.sentinellens.data.FaceDatabase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.error.KoinApplicationAlreadyStartedException;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppImageLoaderFactory;
import unnamed.DependencyContainer;
import unnamed.Detector;
import unnamed.DetectorHolder;
import unnamed.EntryRepository;
import unnamed.Extras;
import unnamed.GlobalContext;
import unnamed.Notifier;
import unnamed.RealImageLoader;
import unnamed.SingletonImageLoader;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppTestBase {
    @Test
    public void startCreatesEverySingleTheImageLoaderFactoryAndTheChannels() {
        App app = (App) RuntimeEnvironment.getApplication();
        DependencyContainer container = GlobalContext.koin;
        FaceDatabase database = container.get(FaceDatabase.class);
        assertSame(FaceDatabase.instance, database);
        assertSame(database.faceDao(), container.get(EntryRepository.class));
        assertSame(database.detectionLogDao(), container.get(Notifier.class));
        assertTrue(container.get(SharedPreferences.class) instanceof SharedPreferences);
        assertTrue(container.get(DetectorHolder.class) instanceof DetectorHolder);
        assertTrue(container.get(Detector.class) instanceof Detector);
        assertTrue(SingletonImageLoader.reference.get() instanceof AppImageLoaderFactory);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationChannel alerts = manager.getNotificationChannel("alerts");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, alerts.getImportance());
        assertEquals(app.getString(R.string.notif_alerts_channel_name), alerts.getName().toString());
        NotificationChannel service = manager.getNotificationChannel("surveillance_service");
        assertEquals(NotificationManager.IMPORTANCE_LOW, service.getImportance());
        assertEquals(app.getString(R.string.notif_service_channel_name), service.getName().toString());
    }

    @Test
    public void startDeletesTheOldChannels() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("SentinelLensChannel", "old", 3));
        manager.createNotificationChannel(new NotificationChannel("SurveillanceServiceChannel", "old", 2));
        GlobalContext.koin = null;
        app.onCreate();
        assertNull(manager.getNotificationChannel("SentinelLensChannel"));
        assertNull(manager.getNotificationChannel("SurveillanceServiceChannel"));
    }

    @Test
    public void secondStartThrowsAndKeepsTheFirstContainer() {
        App app = (App) RuntimeEnvironment.getApplication();
        DependencyContainer first = GlobalContext.koin;
        KoinApplicationAlreadyStartedException thrown = assertThrows(KoinApplicationAlreadyStartedException.class, app::onCreate);
        assertEquals("A Koin Application has already been started", thrown.getMessage());
        assertSame(first, GlobalContext.koin);
    }

    @Test
    public void createdSingletonLoaderKeepsItsPlaceAndSkipsTheChannels() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.deleteNotificationChannel("alerts");
        RealImageLoader loader =
                new RealImageLoader(new Extras(Collections.singletonMap(Extras.Key.isSingletonImageLoader, Boolean.TRUE)));
        SingletonImageLoader.reference.set(loader);
        GlobalContext.koin = null;
        app.onCreate();
        assertSame(loader, SingletonImageLoader.reference.get());
        assertNull(manager.getNotificationChannel("alerts"));
    }
}
