/*
 * Keeps the given control repository implementation behind its interface type. Either value of
 * kind leads to the same assignment.
 */
package app.usecase;

import accedo.control.AccedoControlRepositoryImpl;
import repository.AccedoControlRepository;

public final class RepositoryHolder {
    public final AccedoControlRepository repository;

    public RepositoryHolder(AccedoControlRepositoryImpl controlRepository, int kind) {
        if (kind != 1) {
            this.repository = controlRepository;
            return;
        }
        this.repository = controlRepository;
    }
}
