/*
 * Stores the given account repository as its AccountRepository. kind chooses between two branches
 * that store the same value.
 */
package app.usecase;

import app.content.AccountRepositoryImpl;
import repository.AccountRepository;

public final class AssetHolder {
    public final AccountRepository source;

    public AssetHolder(AccountRepositoryImpl accountRepository, int kind) {
        if (kind != 1) {
            this.source = accountRepository;
            return;
        }
        this.source = accountRepository;
    }
}
