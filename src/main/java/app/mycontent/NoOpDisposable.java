package app.mycontent;

import runtime.Disposable;

/**
 * dispose does nothing, so calling it any number of times is harmless.
 */
public final class NoOpDisposable implements Disposable {
    @Override
    public final void dispose() {
    }
}
