/*
 * Abstract key test, paired with a lookup of continuation slots for each key.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class FlowMatcher<F> {
    public abstract Continuation[] slots(F key);

    public abstract boolean matches(F key);
}
