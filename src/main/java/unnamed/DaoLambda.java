package unnamed;

import com.zenmero.sentinellens.data.FaceDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Makes a DAO of the database: 0 the FaceDao, 1 the DetectionLogDao.
 */
public final class DaoLambda implements Function0 {
  public final byte $id;
  public final FaceDatabase_Impl database;

  public DaoLambda(FaceDatabase_Impl database, byte id) {
    $id = id;
    this.database = database;
  }

  @Override
  public final Object invoke() {
    if ($id == 0) {
      return new FaceDao(database);
    }
    return new DetectionLogDao(database);
  }
}
