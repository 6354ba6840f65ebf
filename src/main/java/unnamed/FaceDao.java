package unnamed;

import android.database.Cursor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored faces.
 */
public final class FaceDao implements EntryRepository {
  public final RoomDatabase database;

  public FaceDao(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public List<FilterEntry> getAll() {
    ArrayList<FilterEntry> entries = new ArrayList<>();
    try (Cursor cursor = database.getWritableDatabase().rawQuery("SELECT name, embedding, mode FROM faces ORDER BY id", null)) {
      while (cursor.moveToNext()) {
        byte[] blob = cursor.getBlob(1);
        float[] embedding = new float[blob.length / 4];
        ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(embedding);
        entries.add(new FilterEntry(cursor.getString(0), embedding, FilterMode.valueOf(cursor.getString(2))));
      }
    }
    return entries;
  }
}
