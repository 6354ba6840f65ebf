// Stand-in for Room's RoomDatabase: one SQLite file, its tables made by createOpenDelegate() when it
// is new.
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class RoomDatabase {
  public SQLiteOpenHelper openHelper;

  /** Opens (and on first use creates) the database file of the given name. */
  public final void init(Context context, String name) {
    final RoomOpenDelegate delegate = createOpenDelegate();
    openHelper = new SQLiteOpenHelper(context, name, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        delegate.createAllTables(db);
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    openHelper.getWritableDatabase();
  }

  public final SQLiteDatabase getWritableDatabase() {
    return openHelper.getWritableDatabase();
  }

  public abstract List createAutoMigrations(LinkedHashMap autoMigrationSpecs);

  public abstract InvalidationTracker createInvalidationTracker();

  public abstract RoomOpenDelegate createOpenDelegate();

  public abstract Set getRequiredAutoMigrationSpecClasses();

  public abstract LinkedHashMap getRequiredTypeConverterClasses();
}
