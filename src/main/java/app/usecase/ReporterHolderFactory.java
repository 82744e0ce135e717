package app.usecase;

import downloads.DownloadRepositoryImpl;
import repositories.DownloadRepository;

public final class ReporterHolderFactory {
    public final DownloadRepository reporter;

    /**
     * Both kind values keep the given repository; kind changes nothing stored.
     */
    public ReporterHolderFactory(DownloadRepositoryImpl downloadRepository, int kind) {
        if (kind != 1) {
            this.reporter = downloadRepository;
            return;
        }
        this.reporter = downloadRepository;
    }
}
