/*
 * Defers one of four calls as a Callable: two FileUtil.StrictMode helpers and two Firebase library
 * calls, each taking the captured target as its only argument.
 */
package com.brightcove.player.util;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.File;
import java.util.concurrent.Callable;

public final class UtilTask implements Callable {
    public final Object target;
    public final int kind;

    public UtilTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The target is cast by kind: File for 0, String for 1, UserMetadata for 2, and
        // DefaultHeartBeatController for any other value.
        switch (this.kind) {
            case 0:
                return FileUtil.StrictMode.d((File) this.target);
            case 1:
                return FileUtil.StrictMode.a((String) this.target);
            case 2:
                return UserMetadata.a((UserMetadata) this.target);
            default:
                return DefaultHeartBeatController.e((DefaultHeartBeatController) this.target);
        }
    }
}
