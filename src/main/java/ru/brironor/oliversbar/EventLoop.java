package ru.brironor.oliversbar;

import java.util.ArrayList;
import java.util.List;

// Queue of runnables that processEvents runs on the calling thread once they are due (real time)
public class EventLoop {
    private static class Entry {
        final Runnable task;
        final long due;

        Entry(Runnable task, long due) {
            this.task = task;
            this.due = due;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    public synchronized void post(Runnable task) {
        postDelayed(task, 0);
    }

    public synchronized void postDelayed(Runnable task, long ms) {
        entries.add(new Entry(task, System.nanoTime() + ms * 1000000L));
    }

    public synchronized void remove(Runnable task) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).task == task) {
                entries.remove(i);
            }
        }
    }

    // Takes the earliest entry due at now, in posting order among equal times
    private synchronized Runnable next(long now) {
        Entry first = null;
        for (Entry entry : entries) {
            if (entry.due <= now && (first == null || entry.due < first.due)) {
                first = entry;
            }
        }
        if (first == null) {
            return null;
        }
        entries.remove(first);
        return first.task;
    }

    public void processEvents() {
        long now = System.nanoTime();
        Runnable task;
        while ((task = next(now)) != null) {
            task.run();
        }
    }
}
