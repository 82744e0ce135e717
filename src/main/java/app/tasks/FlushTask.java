/*
 * Task that asks the owning connection's writer to write a frame for a stored offset and length,
 * handing any IOException to the owner's fail method instead of throwing.
 */
package app.tasks;

import java.io.IOException;

import scheduling.Task;

public final class FlushTask extends Task {
    public final Connection owner;
    public final int offset;
    public final int length;

    public FlushTask(String name, Connection owner, int offset, int length) {
        super(name, true);
        this.owner = owner;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final long run() {
        try {
            this.owner.writer.writeFrame(this.offset, this.length, true);
        } catch (IOException e) {
            this.owner.fail(e);
        }
        // Returns -1 whether the write succeeded or failed.
        return -1L;
    }
}
