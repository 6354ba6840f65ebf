package unnamed;

import android.content.ContentValues;

/**
 * Writes detection_logs rows.
 */
public final class DetectionLogDao implements Notifier {
  public final RoomDatabase database;

  public DetectionLogDao(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public void insert(DetectionLog log) {
    ContentValues values = new ContentValues();
    if (log.id != 0) {
      values.put("id", log.id);
    }
    values.put("timestamp", log.timestamp);
    values.put("mode", log.mode.name());
    values.put("name", log.name);
    values.put("similarity", log.similarity);
    database.getWritableDatabase().insertOrThrow("detection_logs", null, values);
  }
}
