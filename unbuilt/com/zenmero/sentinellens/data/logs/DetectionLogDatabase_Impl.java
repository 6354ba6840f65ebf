/*
 * Implements the detection-log database on BaseDatabase. createOpenHelper pairs a SchemaOpenHelper
 * callback with the configuration's context and database name, then hands the result to the
 * configuration's open-helper factory. createTableTracker registers only the 'detection_logs'
 * table. Auto-migrations, required migration specs and type converters are all empty.
 * detectionLogDao lazily creates one DetectionLogDao per database object and returns the same one
 * afterwards.
 */
package com.zenmero.sentinellens.data.logs;

import dbopen.SchemaOpenHelper;

import dbcore.DatabaseConfig;
import dbcore.TableTracker;

import sqlite.OpenHelper;

import sqliteconfig.HelperConfiguration;

import delegate.OpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logdao.DetectionLogDao;

public final class DetectionLogDatabase_Impl extends DetectionLogDatabase {
    public volatile DetectionLogDao _detectionLogDao;

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfig configuration) {
        // No helper is stored here: every call produces a fresh SchemaOpenHelper and a fresh
        // OpenHelper from the factory.
        SchemaOpenHelper openCallback
                = new SchemaOpenHelper(configuration, new OpenDelegate(this, 2), "d7b85d567b5fee3ddf477198904c01b6", "1e48df9b3e3054a22c6d9ad6430bd841");
        final HelperConfiguration helperConfiguration = new HelperConfiguration(configuration.context, configuration.name, openCallback, false, false);
        final OpenHelper helper = configuration.openHelperFactory.create(helperConfiguration);
        return helper;
    }

    @Override
    public final TableTracker createTableTracker() {
        // With both maps empty, 'detection_logs' is tracked without shadow tables or view
        // mappings.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new TableTracker(this, shadowTablesMap, viewTables, "detection_logs");
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // Any specs passed in are ignored; the result is always a new empty list.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps DetectionLogDao to an empty list, declaring no converter classes for it.
        typeConvertersMap.put(DetectionLogDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final DetectionLogDao detectionLogDao() {
        // The fast path reads the volatile field without locking. The second null check inside
        // synchronized(this) ensures concurrent first calls still share one DetectionLogDao.
        if (_detectionLogDao != null) {
            return _detectionLogDao;
        } else {
            synchronized(this) {
                if(_detectionLogDao == null) {
                    _detectionLogDao = new DetectionLogDao(this);
                }
                return _detectionLogDao;
            }
        }
    }
}
