package app.base;

import di.BaseComponentProvider;

/**
 * Abstract base that only combines the listed interfaces and declares no members.
 */
abstract public class BaseFragment
        implements dagger.hilt.android.internal.managers.c_2.a_2, BaseComponentProvider, ComponentOwner {
}
