// Stand-in for Room's InvalidationTracker: the tables a database tracks.
package unnamed;

import java.util.Map;

public final class ft0 {
  public final kx1 database;
  public final String[] tableNames;

  public ft0(kx1 database, Map shadowTables, Map viewTables, String... tableNames) {
    this.database = database;
    this.tableNames = tableNames;
  }
}
