// Stand-in for Room's InvalidationTracker: the tables a database tracks.
package unnamed;

import java.util.Map;

public final class InvalidationTracker {
  public final RoomDatabase database;
  public final String[] tableNames;

  public InvalidationTracker(RoomDatabase database, Map shadowTables, Map viewTables, String... tableNames) {
    this.database = database;
    this.tableNames = tableNames;
  }
}
