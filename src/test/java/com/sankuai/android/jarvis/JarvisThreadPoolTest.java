/*
 * Floods the shared executor from ExecutorProvider with tasks that all block on one latch. This
 * checks that tasks beyond the pool's threads and queue are parked in
 * JarvisThreadPool.pendingTasks, and that they still run and the overflow drains once the latch
 * opens.
 */
package com.sankuai.android.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JarvisThreadPoolTest {

    @Test
    public void theSharedPoolRunsEveryTaskBeyondItsThreadsAndQueue() throws Exception {
        Executor executor = ExecutorProvider.getExecutor();
        CountDownLatch gate = new CountDownLatch(1);
        // 4 + 64 + 40 = 108 tasks, read as threads, queue slots and overflow, so exactly 40 should
        // be parked while all are blocked.
        int tasks = 4 + 64 + 40;
        CountDownLatch done = new CountDownLatch(tasks);
        List<Integer> ran = new CopyOnWriteArrayList<>();
        for (int i = 0; i < tasks; i++) {
            final int number = i;
            executor.execute(() -> {
                try {
                    // Each task waits on the gate, so none finishes before pendingTasks is
                    // counted; the 10 s bound keeps the threads from hanging if the test fails
                    // first.
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                ran.add(number);
                done.countDown();
            });
        }
        // every thread busy and the queue full: the rest wait in the pool's overflow
        assertEquals(40, JarvisThreadPool.pendingTasks.size());

        gate.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // All 108 tasks ran, and none is left in the overflow.
        assertEquals(tasks, ran.size());
        assertTrue(JarvisThreadPool.pendingTasks.isEmpty());
    }
}
