package com.zenmero.sentinellens.data.oldlogs;

import unnamed.OldDetectionLogDao;
import unnamed.DatabaseCompanion;
import unnamed.kx1;

/**
 * Database exposing only OldDetectionLogDao. instance is volatile, so a value written on one
 * thread is visible to others.
 */
public abstract class DetectionLogDatabase extends kx1 {
    public static final DatabaseCompanion companion = new DatabaseCompanion((byte) 17);
    public static volatile DetectionLogDatabase instance;

    public abstract OldDetectionLogDao detectionLogDao();
}
