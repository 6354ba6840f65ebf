// Stand-in for Room's RoomDatabase: one SQLite file, its tables made by e() when it is new.
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class kx1 {
  public SQLiteOpenHelper openHelper;

  /** Opens (and on first use creates) the database file of the given name. */
  public final void a(Context context, String name) {
    final mx1 delegate = e();
    openHelper = new SQLiteOpenHelper(context, name, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        delegate.a(db);
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    openHelper.getWritableDatabase();
  }

  public final SQLiteDatabase b() {
    return openHelper.getWritableDatabase();
  }

  public abstract List c(LinkedHashMap autoMigrationSpecs);

  public abstract ft0 d();

  public abstract mx1 e();

  public abstract Set h();

  public abstract LinkedHashMap i();
}
