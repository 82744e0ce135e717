/*
 * Holds a LocalAssetRepository as its ProgressRepository service. kind selects a branch, but both
 * branches store the same object.
 */
package app.usecase;

import app.content.LocalAssetRepository;
import repositories.ProgressRepository;

public final class ServiceHolder {
    public final ProgressRepository service;

    public ServiceHolder(LocalAssetRepository progressRepository, int kind) {
        if (kind != 1) {
            this.service = progressRepository;
            return;
        }
        this.service = progressRepository;
    }
}
