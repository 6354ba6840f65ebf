// Stand-in for Room's OpenDelegate: creates the tables of a new database.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class RoomOpenDelegate {
  public abstract void createAllTables(SQLiteDatabase db);
}
