package app.base;

import di.BaseComponentProvider;
import holder.ComponentManagerHolder;

/**
 * Abstract base that only combines the listed interfaces and declares no members.
 */
abstract public class BaseActivity
        implements ComponentManagerHolder, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, BaseComponentProvider {
}
