/*
 * Keeps incoming events in a synchronized list. When the main-thread handler receives a message,
 * it hands a snapshot of that list to a b_2 task built with this batcher.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventBatcher extends h1.c_2 {
    public final OneApiClient client;
    public final List<vk.c_2> pendingEvents = Collections.synchronizedList(new ArrayList<>());

    public Pair<vk.d_2, Long> lastEvent;

    public EventBatcher(OneApiClient client) {
        this.client = client;
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Drops any other queued messages with what == 1, so a burst of posts leads to one
            // flush instead of several.
            handler.removeMessages(1);

            // Copies the list so the task gets a fixed snapshot while other threads keep adding to
            // pendingEvents.
            final ArrayList<vk.c_2> list = new ArrayList<>(EventBatcher.this.pendingEvents);
            final b_2 task = new b_2(EventBatcher.this, list);
            task.execute(new Void[0]);
        }
    };
}
