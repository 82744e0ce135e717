/*
 * Abstract base joining Hilt's generated-component marker with ApplicationInjector; it declares no
 * members.
 */
package app.base;

import dagger.hilt.internal.GeneratedComponent;

abstract public class BaseFragment
        implements GeneratedComponent, ApplicationInjector {
}
