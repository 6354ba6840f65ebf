/*
 * Declares the abstract detection-log database, exposing a DetectionLogDao accessor alongside a
 * public static instance field and its lock object.
 */
package com.zenmero.sentinellens.data.logs;

import common.LockObject;

import dbcore.BaseDatabase;

import logdao.DetectionLogDao;

public abstract class DetectionLogDatabase extends BaseDatabase {

    public abstract DetectionLogDao detectionLogDao();

    // Singleton
    public static volatile DetectionLogDatabase INSTANCE;
    public static final LockObject instanceLock = new LockObject(26);

}
