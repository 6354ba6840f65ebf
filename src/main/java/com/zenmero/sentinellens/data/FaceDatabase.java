package com.zenmero.sentinellens.data;

import unnamed.DatabaseCompanion;
import unnamed.DetectionLogDao;
import unnamed.FaceDao;
import unnamed.RoomDatabase;

/**
 * Abstract database exposing the face and detection-log DAOs. instance is volatile, so a value
 * written by one thread is seen by others.
 */
public abstract class FaceDatabase extends RoomDatabase {
    public static final DatabaseCompanion companion = new DatabaseCompanion((byte) 24);
    public static volatile FaceDatabase instance;

    public abstract FaceDao faceDao();

    public abstract DetectionLogDao detectionLogDao();
}
