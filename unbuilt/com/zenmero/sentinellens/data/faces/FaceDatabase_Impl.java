/*
 * Implements the face database on top of BaseDatabase. createOpenHelper builds a SchemaOpenHelper
 * callback, wraps it with the configuration's context and name, and lets the configuration's
 * factory create the helper. createTableTracker names the 'faces' table, and no auto-migrations,
 * migration specs or type converters are supplied. faceDao builds its FaceDao at most once per
 * database instance.
 */
package com.zenmero.sentinellens.data.faces;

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

import facedao.FaceDao;

public final class FaceDatabase_Impl extends FaceDatabase {
    public volatile FaceDao _faceDao;

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfig configuration) {
        // Each call builds a new callback and a new helper; nothing here caches them, so repeated
        // calls yield separate helpers.
        SchemaOpenHelper openCallback
                = new SchemaOpenHelper(configuration, new OpenDelegate(this, 1), "5ed74da23b888b2af71b9053b00b444a", "24048da943307aa27901a56a3cf34456");
        final HelperConfiguration helperConfiguration = new HelperConfiguration(configuration.context, configuration.name, openCallback, false, false);
        final OpenHelper helper = configuration.openHelperFactory.create(helperConfiguration);
        return helper;
    }

    @Override
    public final TableTracker createTableTracker() {
        // Both maps are empty, so the tracker receives only the 'faces' table name, with no
        // shadow-table or view entries.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new TableTracker(this, shadowTablesMap, viewTables, "faces");
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // Returns a new empty list whatever specs are passed in.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // FaceDao is mapped to an empty list, so it declares no converter classes.
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        typeConvertersMap.put(FaceDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final FaceDao faceDao() {
        // The volatile field lets this unlocked read see a fully built FaceDao. The re-check under
        // the lock stops two racing threads from each building one.
        if (_faceDao != null) {
            return _faceDao;
        } else {
            synchronized(this) {
                if(_faceDao == null) {
                    _faceDao = new FaceDao(this);
                }
                return _faceDao;
            }
        }
    }
}
