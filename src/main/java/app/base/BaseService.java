package app.base;

import di.BaseComponentProvider;
import scope.ScopeStore;

/**
 * Abstract base that only combines the listed interfaces and declares no members.
 */
abstract public class BaseService
        implements ScopeStore.Owner, BaseComponentProvider {
}
