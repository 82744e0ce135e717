/*
 * Response body that returns the length, content type and buffer it was given, unchanged. The
 * length isn't checked against the buffer's size, so callers must pass a matching count.
 */
package app.net;

import okhttp3.MediaType;

/**
 * Body that wraps an existing source.
 */
public final class SourceBody extends okhttp3.ResponseBody {
    public final MediaType contentType;
    public final long length;
    public final okio.BufferedSource source;

    /**
     * Every source() call returns this same Buffer, and reading a Buffer consumes it.
     */
    public SourceBody(long length, MediaType contentType, okio.Buffer source) {
        this.contentType = contentType;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType contentType() {
        return contentType;
    }

    @Override
    public final okio.BufferedSource source() {
        return source;
    }
}
