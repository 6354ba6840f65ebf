package unnamed;

import android.content.Context;

import com.zenmero.sentinellens.data.FaceDatabase;
import com.zenmero.sentinellens.data.FaceDatabase_Impl;

/**
 * Builds and opens the face database once and keeps it in FaceDatabase.instance.
 */
public final class DatabaseCompanion {
  public static final String DATABASE_NAME = "face_database";

  public final byte $id;

  public DatabaseCompanion(byte id) {
    $id = id;
  }

  public final FaceDatabase getInstance(Context context) {
    FaceDatabase database = FaceDatabase.instance;
    if (database == null) {
      synchronized (this) {
        database = FaceDatabase.instance;
        if (database == null) {
          FaceDatabase_Impl impl = new FaceDatabase_Impl();
          impl.init(context.getApplicationContext(), DATABASE_NAME);
          FaceDatabase.instance = impl;
          database = impl;
        }
      }
    }
    return database;
  }
}
