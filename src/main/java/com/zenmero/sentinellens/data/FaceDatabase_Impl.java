package com.zenmero.sentinellens.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.DaoLambda;
import unnamed.DatabaseOpenDelegate;
import unnamed.DetectionLogDao;
import unnamed.FaceDao;
import unnamed.InvalidationTracker;
import unnamed.RoomOpenDelegate;

public final class FaceDatabase_Impl extends FaceDatabase {
    public final Lazy detectionLogDaoHolder;
    public final Lazy faceDaoHolder;

    /**
     * Each holder wraps a DaoLambda whose byte picks the DAO: 0 for faces and 1 for detection
     * logs. The accessors below read only through these holders.
     */
    public FaceDatabase_Impl() {
        DaoLambda faceDaoFactory = new DaoLambda(this, (byte) 0);
        this.faceDaoHolder = LazyKt.lazy(faceDaoFactory);
        DaoLambda detectionLogDaoFactory = new DaoLambda(this, (byte) 1);
        this.detectionLogDaoHolder = LazyKt.lazy(detectionLogDaoFactory);
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        LinkedHashMap shadowTables = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        // Both maps are empty, and the tracked tables are exactly "faces" and "detection_logs".
        return new InvalidationTracker(this, shadowTables, viewTables, "faces", "detection_logs");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new DatabaseOpenDelegate(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Both DAO classes map to the same EmptyList.INSTANCE object.
        LinkedHashMap converters = new LinkedHashMap();
        KClass kClass = Reflection.getOrCreateKotlinClass(FaceDao.class);
        EmptyList emptyList = EmptyList.INSTANCE;
        converters.put(kClass, emptyList);
        converters.put(Reflection.getOrCreateKotlinClass(DetectionLogDao.class), emptyList);
        return converters;
    }

    @Override
    public FaceDao faceDao() {
        // The cast relies on the byte-0 factory producing a FaceDao.
        return (FaceDao) this.faceDaoHolder.getValue();
    }

    @Override
    public DetectionLogDao detectionLogDao() {
        return (DetectionLogDao) this.detectionLogDaoHolder.getValue();
    }
}
