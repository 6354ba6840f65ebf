// Stand-in for Room's OpenDelegate: creates the tables of a new database.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class mx1 {
  public abstract void a(SQLiteDatabase db);
}
