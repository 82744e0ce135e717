package app.usecase;

import control.ControlRepositoryImpl;
import repositories.ControlRepository;

public final class RepositoryHolder {
    public final ControlRepository repository;

    /**
     * kind does not affect the result; the repository is always stored.
     */
    public RepositoryHolder(ControlRepositoryImpl controlRepository, int kind) {
        if (kind != 1) {
            this.repository = controlRepository;
            return;
        }
        this.repository = controlRepository;
    }
}
