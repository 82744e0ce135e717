/*
 * Task that writes one fixed frame through its owner's writer, with arguments 2, 0 and false,
 * routing any IOException to the owner's fail method.
 */
package app.tasks;

import java.io.IOException;

import scheduling.Task;

public final class ResetTask extends Task {
    public final Connection owner;

    public ResetTask(String name, Connection owner) {
        super(name, true);
        this.owner = owner;
    }

    @Override
    public final long run() {
        try {
            this.owner.writer.writeFrame(2, 0, false);
        } catch (IOException e) {
            this.owner.fail(e);
        }
        return -1;
    }
}
