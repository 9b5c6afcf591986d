/*
 * Runs AppInitializer once when the application process starts, before any activity is created.
 */
package com.lorsalor.game.qianziwen;

import android.app.Application;

import unnamed.AppInitializer;

public class MyApplication
    extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();

        AppInitializer init = new AppInitializer();
        init.init(this);
    }

}
