/*
 * Runs one of two FileUtil.StrictMode helpers on a captured String as a Callable, so the work
 * happens wherever and whenever the task is invoked.
 */
package com.brightcove.player.util;

import java.util.concurrent.Callable;

public final class FileUtilTask implements Callable {
    public final String argument;
    public final int kind;

    public FileUtilTask(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 selects b; any other kind selects c.
        switch (this.kind) {
            case 0:
                return FileUtil.StrictMode.b(this.argument);
            default:
                return FileUtil.StrictMode.c(this.argument);
        }
    }
}
