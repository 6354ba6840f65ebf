package com.zenmero.sentinellens.data.oldlogs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.OldDetectionLogDao;
import unnamed.ft0;
import unnamed.mx1;
import unnamed.od2;
import unnamed.pu1;
import unnamed.DatabaseOpenDelegate;
import unnamed.t80;
import unnamed.BlockingTask;

public final class DetectionLogDatabase_Impl extends DetectionLogDatabase {
    public final od2 detectionLogDaoHolder;

    public DetectionLogDatabase_Impl() {
        // The DAO factory is a BlockingTask selected by byte 15, read only through
        // detectionLogDaoHolder.
        BlockingTask detectionLogDaoFactory = new BlockingTask(this, (byte) 15);
        this.detectionLogDaoHolder = new od2(detectionLogDaoFactory);
    }

    @Override
    public final List c(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final ft0 d() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        // This tracks only "detection_logs", a table name also tracked by FaceDatabase_Impl, which
        // is a separate database class.
        return new ft0(this, linkedHashMap, linkedHashMap2, "detection_logs");
    }

    @Override
    public final mx1 e() {
        return new DatabaseOpenDelegate(this);
    }

    @Override
    public final Set h() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap i() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // OldDetectionLogDao is the only DAO class registered.
        linkedHashMap.put(pu1.a(OldDetectionLogDao.class), t80.d);
        return linkedHashMap;
    }

    @Override
    public OldDetectionLogDao detectionLogDao() {
        return (OldDetectionLogDao) this.detectionLogDaoHolder.getValue();
    }
}
