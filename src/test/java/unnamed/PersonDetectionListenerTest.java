/*
 * Robolectric tests for PersonDetectionListener. Frames pass through face detection, embedding, a
 * similarity match against the stored faces, cooldown and whitelist streak rules, then a
 * detection_logs row and either a local notification or a Telegram photo sent to a local stub.
 * Each test seeds one blacklisted and one whitelisted face in the database App set up. It points
 * the Telegram API URL at the stub and restores it afterwards. It also waits until the listener
 * has loaded its lists in the background before showing it frames.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;

import com.zenmero.sentinellens.AppTestBase;
import com.zenmero.sentinellens.R;
import com.zenmero.sentinellens.data.FaceDatabase;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import telegram.BotApiStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImage.class)
public class PersonDetectionListenerTest extends AppTestBase {
    /**
     * The application Robolectric started, which also filled GlobalContext.koin.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BotApiStub telegram;
    /**
     * Saved so that stopTelegram can restore the process-wide API URL for later tests.
     */
    private String defaultApiUrl;

    @Before
    public void storeFaces() throws Exception {
        FaceDatabase database = GlobalContext.koin.get(FaceDatabase.class);
        // A lit face crop embeds to the all-equal direction; the whitelist face points elsewhere.
        float[] lit = new float[192];
        Arrays.fill(lit, 1f);
        float[] other = new float[192];
        other[0] = 1f;
        FaceDatabaseTest.storeFace(database, "alice", lit, FilterMode.BLACKLIST);
        FaceDatabaseTest.storeFace(database, "bob", other, FilterMode.WHITELIST);
        // The stub accepts only the token "123:good"; any other token is refused.
        telegram = new BotApiStub(0, Collections.singleton("123:good"));
        defaultApiUrl = Results.apiUrl;
        // The static URL is swapped for the stub's so that sends from the listener reach it.
        Results.apiUrl = telegram.url();
    }

    @After
    public void stopTelegram() {
        Results.apiUrl = defaultApiUrl;
        telegram.close();
    }

    /**
     * Builds the listener with a match threshold of 0.6 and the models, repository and notifier
     * taken from koin, so it shares state with the database seeded above.
     */
    private PersonDetectionListener listener(FilterMode mode, long cooldown, String token, String chatId)
            throws Exception {
        DependencyContainer c = GlobalContext.koin;
        PersonDetectionListener listener = new PersonDetectionListener(app, cooldown, 0.6f, token, chatId, mode,
                c.get(Detector.class), c.get(DetectorHolder.class), c.get(EntryRepository.class), c.get(Notifier.class));
        // The lists load in the background; the whitelist is assigned last.
        Field whitelist = PersonDetectionListener.class.getDeclaredField("whitelist");
        whitelist.setAccessible(true);
        // Polls up to 200 times at 50 ms, about 10 s, for the whitelist to become non-empty, then
        // returns either way.
        for (int i = 0; i < 200 && ((List) whitelist.get(listener)).isEmpty(); i++) {
            Thread.sleep(50);
        }
        return listener;
    }

    private static void show(PersonDetectionListener listener, YuvFrame frame) throws InterruptedException {
        // runBlocking drives the suspend detectPersons to completion, so each assertion sees that
        // frame's full effect.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> listener.detectPersons(frame, 0, cont));
    }

    private static YuvFrame face() {
        return new YuvFrame(320, 240, 100, 80, 40);
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Counts detection_logs rows matching a raw WHERE clause; "1" matches every row.
     */
    private int logRows(String where) {
        try (Cursor c = GlobalContext.koin.get(FaceDatabase.class).getWritableDatabase().rawQuery("SELECT * FROM detection_logs WHERE " + where, null)) {
            return c.getCount();
        }
    }

    @Test
    public void blacklistedFaceIsLoggedAndNotifiedLocallyWithoutTelegram() throws Exception {
        // With an empty token, the blacklist match on alice is logged with a similarity above 0.9
        // and raised as a local notification on the "alerts" channel, and nothing reaches
        // Telegram.
        show(listener(FilterMode.BLACKLIST, 0, "", "42"), face());
        assertEquals(1, logRows("name = 'alice' AND mode = 'BLACKLIST' AND similarity > 0.9"));
        Notification alert = notifications().get(0);
        assertEquals("alerts", alert.getChannelId());
        assertEquals(app.getString(R.string.notif_detection_title), alert.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(alert.extras.getString(Notification.EXTRA_TEXT).startsWith("Detected person: alice. "));
        assertTrue(telegram.received.isEmpty());
    }

    @Test
    public void blacklistedFaceIsSentToTelegramWhenConfigured() throws Exception {
        // With a working token, the alert goes to the stub instead: chat 42, a caption naming
        // alice, and a photo starting with the JPEG start-of-image bytes FF D8. No local
        // notification is posted.
        show(listener(FilterMode.BLACKLIST, 0, "123:good", "42"), face());
        assertEquals(1, telegram.received.size());
        BotApiStub.SentPhoto sent = telegram.received.get(0);
        assertEquals("42", sent.chatId);
        assertEquals(app.getString(R.string.notif_detection_title) + ": alice", sent.caption);
        assertEquals((byte) 0xFF, sent.photo[0]);
        assertEquals((byte) 0xD8, sent.photo[1]);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void refusedTelegramAlertRaisesTheErrorNotification() throws Exception {
        // When the stub refuses the token, nothing is recorded, and the failure shows as the
        // alert-error notification.
        show(listener(FilterMode.BLACKLIST, 0, "123:bad", "42"), face());
        assertTrue(telegram.received.isEmpty());
        Notification alert = notifications().get(0);
        assertEquals(app.getString(R.string.notif_alert_error_title), alert.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notif_alert_error_content), alert.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void secondAlertInsideTheCooldownIsDropped() throws Exception {
        // With a cooldown of 60_000, the second matching frame right after the first is dropped:
        // one log row and one notification in total.
        PersonDetectionListener listener = listener(FilterMode.BLACKLIST, 60_000, "", "");
        show(listener, face());
        show(listener, face());
        assertEquals(1, logRows("1"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void whitelistAlertsOnTheThirdUnknownFrameInARow() throws Exception {
        // The lit face is not bob, so each frame is an unknown face. Two in a row raise nothing,
        // and the third logs a WHITELIST row with a NULL name and posts one notification.
        PersonDetectionListener listener = listener(FilterMode.WHITELIST, 0, "", "");
        show(listener, face());
        show(listener, face());
        assertEquals(0, logRows("1"));
        show(listener, face());
        assertEquals(1, logRows("mode = 'WHITELIST' AND name IS NULL"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void frameWithoutAFaceRaisesNothing() throws Exception {
        // A frame with no face produces no log row.
        show(listener(FilterMode.BLACKLIST, 0, "", ""), new YuvFrame(320, 240, 0, 0, 0));
        assertEquals(0, logRows("1"));
    }

    @Test
    public void similaritiesAreCosinesAndMatchesComeBestFirst() {
        // Cosine similarity against {1, 0} gives 1 for {2, 0}, 0 for {0, 3}, 1/√2 ≈ 0.707 for {1,
        // 1} and -1 for {-1, 0}.
        float[] sims = SimilarityKt.computeSimilarities(new float[] {1f, 0f},
                Arrays.asList(new float[] {2f, 0f}, new float[] {0f, 3f}, new float[] {1f, 1f}, new float[] {-1f, 0f}));
        assertEquals(1f, sims[0], 1e-6f);
        assertEquals(0f, sims[1], 1e-6f);
        assertEquals((float) Math.sqrt(0.5), sims[2], 1e-6f);
        // Only similarities strictly above the threshold 0 count, so index 1, at exactly 0, is
        // left out. The rest come in descending order, 1 before 0.707.
        assertEquals(Arrays.asList(0, 2), SimilarityKt.bestMatchIndices(sims, 0f));
    }
}
