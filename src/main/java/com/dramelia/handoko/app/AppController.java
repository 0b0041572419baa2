/*
 * Stores itself in a static field and builds one Volley queue in onCreate, which Android runs
 * before any activity. Later getInstance and addToRequestQueue calls therefore find both set.
 */
package com.dramelia.handoko.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds its own instance and the one Volley queue that every request goes to.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mRequestQueue = Volley.newRequestQueue(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Volley runs the request on its own threads and delivers the listener callbacks on the
        // main thread.
        mRequestQueue.add(req);
    }
}
