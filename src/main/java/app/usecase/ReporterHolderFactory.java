/*
 * Holds the given download-state source as its DownloadRepository reporter. Both branches on kind
 * assign the same value.
 */
package app.usecase;

import app.offline.DownloadStateSource;
import repositories.DownloadRepository;

public final class ReporterHolderFactory {
    public final DownloadRepository reporter;

    public ReporterHolderFactory(DownloadStateSource downloadRepository, int kind) {
        if (kind != 1) {
            this.reporter = downloadRepository;
            return;
        }
        this.reporter = downloadRepository;
    }
}
