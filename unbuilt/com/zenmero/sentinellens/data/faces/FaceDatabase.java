/*
 * Declares the abstract face database, which exposes a FaceDao accessor, a public static instance
 * field and a lock object.
 */
package com.zenmero.sentinellens.data.faces;

import common.LockObject;

import dbcore.BaseDatabase;

import facedao.FaceDao;

public abstract class FaceDatabase extends BaseDatabase {

    public abstract FaceDao faceDao();

    public static volatile FaceDatabase INSTANCE;
    public static final LockObject instanceLock = new LockObject(24);
}
