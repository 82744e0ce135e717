package app.usecase;

import downloads.DownloadRepositoryImpl;
import repositories.DownloadRepository;

public final class ReporterHolder {
    public final DownloadRepository reporter;

    /**
     * Both kind values keep the given repository; kind changes nothing stored.
     */
    public ReporterHolder(DownloadRepositoryImpl downloadRepository, int kind) {
        if (kind != 1) {
            this.reporter = downloadRepository;
            return;
        }
        this.reporter = downloadRepository;
    }
}
