package app.net;

/**
 * Body that wraps an existing source.
 */
public final class SourceBody extends z_2 {
    public final s_2 contentType;
    public final long length;
    public final eg.g_2 source;

    /**
     * Length is stored as given, not measured from the source.
     */
    public SourceBody(long length, s_2 contentType, eg.e_2 source) {
        this.contentType = contentType;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long b() {
        return length;
    }

    @Override
    public final s_2 c() {
        return contentType;
    }

    @Override
    public final eg.g_2 d() {
        // Returns the same source object on every call.
        return source;
    }
}
