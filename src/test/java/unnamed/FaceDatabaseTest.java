/*
 * Robolectric tests for FaceDatabase. They check that the companion opens one shared instance
 * backed by a file, and that face rows written as little-endian float blobs come back from faceDao
 * with their embeddings and modes. They also check that detectionLogDao.insert assigns a new id
 * for id 0 and keeps any other id. Faces are written straight into the "faces" table, bypassing
 * the DAO.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmero.sentinellens.AppTestBase;
import com.zenmero.sentinellens.data.FaceDatabase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceDatabaseTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Packs each float into 4 little-endian bytes, so a 3-float embedding becomes a 12-byte blob,
     * and stores the mode by its enum name. PersonDetectionListenerTest reuses this helper to seed
     * faces.
     */
    static void storeFace(FaceDatabase database, String name, float[] embedding, FilterMode mode) {
        ByteBuffer blob = ByteBuffer.allocate(embedding.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        blob.asFloatBuffer().put(embedding);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("embedding", blob.array());
        values.put("mode", mode.name());
        // insertOrThrow makes a rejected row fail the test at once instead of returning -1.
        database.getWritableDatabase().insertOrThrow("faces", null, values);
    }

    @Test
    public void companionOpensTheDatabaseOnce() {
        FaceDatabase database = FaceDatabase.companion.getInstance(context);
        // A second call must return the same object, not open another database.
        assertSame(database, FaceDatabase.companion.getInstance(context));
        assertTrue(database.getWritableDatabase().isOpen());
        assertTrue(context.getDatabasePath(DatabaseCompanion.DATABASE_NAME).exists());
    }

    @Test
    public void storedFacesComeBackWithTheirEmbeddingsAndModes() {
        FaceDatabase database = FaceDatabase.companion.getInstance(context);
        storeFace(database, "alice", new float[] {0.25f, -1.5f, 3f}, FilterMode.BLACKLIST);
        storeFace(database, "bob", new float[] {1f, 0f}, FilterMode.WHITELIST);
        // getAll must decode the blobs back into floats and the mode strings back into enums;
        // exact equality with delta 0 shows no precision is lost in the round trip.
        List<FilterEntry> entries = database.faceDao().getAll();
        assertEquals(2, entries.size());
        assertEquals("alice", entries.get(0).name);
        assertArrayEquals(new float[] {0.25f, -1.5f, 3f}, entries.get(0).embedding, 0f);
        assertEquals(FilterMode.BLACKLIST, entries.get(0).mode);
        assertEquals("bob", entries.get(1).name);
        assertEquals(FilterMode.WHITELIST, entries.get(1).mode);
    }

    @Test
    public void insertWritesALogRowWithANewIdForIdZero() {
        FaceDatabase database = FaceDatabase.companion.getInstance(context);
        // An id of 0 asks for a generated id. The name holds single quotes to check that values
        // reach SQL intact and are not spliced into the text.
        database.detectionLogDao().insert(new DetectionLog(0L, 1234L, FilterMode.BLACKLIST, "it's 'quoted'", 0.75f));
        // A null name must be stored as SQL NULL, not as text.
        database.detectionLogDao().insert(new DetectionLog(0L, 99L, FilterMode.WHITELIST, null, 0.1f));
        // A nonzero id is stored as given.
        database.detectionLogDao().insert(new DetectionLog(40L, 5L, FilterMode.WHITELIST, "given", 0.2f));
        SQLiteDatabase db = database.getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT id, timestamp, mode, name, similarity FROM detection_logs ORDER BY id", null)) {
            assertEquals(3, c.getCount());
            c.moveToFirst();
            long firstId = c.getLong(0);
            assertEquals(1234L, c.getLong(1));
            assertEquals("BLACKLIST", c.getString(2));
            assertEquals("it's 'quoted'", c.getString(3));
            assertEquals(0.75f, c.getFloat(4), 1e-6f);
            c.moveToNext();
            // Both rows inserted with id 0 get distinct generated ids.
            assertNotEquals(firstId, c.getLong(0));
            assertTrue(c.isNull(3));
            c.moveToNext();
            assertEquals(40L, c.getLong(0));
        }
    }
}
