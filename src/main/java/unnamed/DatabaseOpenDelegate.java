package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates the face database's tables. Embeddings are float32 little-endian BLOBs, modes the
 * FilterMode names.
 */
public final class DatabaseOpenDelegate extends RoomOpenDelegate {
  public final RoomDatabase database;

  public DatabaseOpenDelegate(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public void createAllTables(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS faces (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
        + "name TEXT NOT NULL, embedding BLOB NOT NULL, mode TEXT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS detection_logs (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
        + "timestamp INTEGER NOT NULL, mode TEXT NOT NULL, name TEXT, similarity REAL NOT NULL)");
  }
}
