package app.net;

/**
 * Byte array Body implementation.
 * <p>
 * Backed by a byte array.
 */
public final class ByteArrayBody extends androidx.datastore.preferences.protobuf.f_2 {
    public final s_2 contentType;
    public final int byteCount;
    public final byte[] content;
    public final int offset;

    /**
     * Arguments come as count then offset; the sink call below takes offset first.
     */
    public ByteArrayBody(s_2 contentType, byte[] content, int byteCount, int offset) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public final long a() {
        return byteCount;
    }

    @Override
    public final s_2 b() {
        return contentType;
    }

    @Override
    public final void f(eg.z_2 sink) {
        // Writes only content[offset, offset + byteCount); a() reports that same count.
        sink.b(offset, byteCount, content);
    }
}
