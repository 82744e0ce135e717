package app.net;

import okhttp3.MediaType;

/**
 * Byte array Body implementation.
 * <p>
 * Backed by a byte array.
 */
public final class ByteArrayBody extends okhttp3.RequestBody {
    public final MediaType contentType;
    public final int byteCount;
    public final byte[] content;
    public final int offset;

    /**
     * Arguments come as count then offset; the sink call below takes offset first.
     */
    public ByteArrayBody(MediaType contentType, byte[] content, int byteCount, int offset) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public final long contentLength() {
        return byteCount;
    }

    @Override
    public final MediaType contentType() {
        return contentType;
    }

    @Override
    public final void writeTo(okio.BufferedSink sink) throws java.io.IOException {
        // Writes only content[offset, offset + byteCount); contentLength() reports that same count.
        sink.write(content, offset, byteCount);
    }
}
