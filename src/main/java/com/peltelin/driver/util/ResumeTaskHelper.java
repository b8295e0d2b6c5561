/*
 * Queues runnables until the next run call. run copies and clears the queue under the class lock
 * and then runs the copy outside the lock, in posting order. A task that posts again therefore
 * neither blocks nor runs at once; its new task waits for the following run.
 */
package com.peltelin.driver.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Work kept for the next time home resumes.
 */
public final class ResumeTaskHelper {
    private static final List<Runnable> TASKS = new ArrayList<>();

    private ResumeTaskHelper() {
    }

    public static synchronized void post(Runnable task) {
        TASKS.add(task);
    }

    public static void run() {
        List<Runnable> tasks;
        synchronized (ResumeTaskHelper.class) {
            tasks = new ArrayList<>(TASKS);
            TASKS.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
