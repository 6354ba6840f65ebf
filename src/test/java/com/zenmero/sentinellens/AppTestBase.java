package com.zenmero.sentinellens;

import com.zenmero.sentinellens.data.FaceDatabase;

import org.junit.After;

import unnamed.GlobalContext;
import unnamed.SingletonImageLoader;

/** Robolectric starts App for each test; the statics it fills are cleared after each one. */
public abstract class AppTestBase {
    @After
    public void clearStartedState() {
        GlobalContext.koin = null;
        SingletonImageLoader.reference.set(null);
        if (FaceDatabase.instance != null) {
            FaceDatabase.instance.openHelper.close();
            FaceDatabase.instance = null;
        }
    }
}
