/*
 * Runs tasks on a ThreadPoolExecutor whose bounded work queue is backed by an unbounded static
 * overflow deque. When the executor rejects a task because its queue is full and no more threads
 * can start, RejectedTaskHandler parks the task in pendingTasks instead of throwing. After each
 * task finishes, afterExecute moves parked tasks back into the work queue until the queue is full
 * or the deque is empty. While anything is parked, execute sends new work to the deque too, so
 * older tasks stay ahead of newer ones. The static lock guards these moves for every instance.
 */
package com.sankuai.android.jarvis;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class JarvisThreadPool extends ThreadPoolExecutor {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static, so all pool instances share one overflow deque, and a task parked by one pool can be
     * drained into another.
     */
    public static final BlockingDeque<Runnable> pendingTasks = new LinkedBlockingDeque<>();
    private static Object lock = new Object();

    /**
     * Same capacity as the LinkedBlockingQueue built in the constructor; drainPendingTasks refills
     * only while the work queue is below it.
     */
    private int maxQueueSize;

    public static Object getLock() {
        return lock;
    }

    public JarvisThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, int maxQueueSize) {
        // keepAliveTime is read in seconds, and rejected tasks go to RejectedTaskHandler rather
        // than raising an exception.
        super(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(maxQueueSize), new JarvisThreadFactory("J"), new RejectedTaskHandler());
        // When PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the
        // rest of the body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{new Integer(corePoolSize), new Integer(maximumPoolSize), new Long(keepAliveTime), new Integer(maxQueueSize)}, this, quickRedirect, false, "03fab9c243ad3a86271c69041cd3026d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(corePoolSize), new Integer(maximumPoolSize), new Long(keepAliveTime), new Integer(maxQueueSize)}, this, quickRedirect, false, "03fab9c243ad3a86271c69041cd3026d");
            return;
        }
        this.maxQueueSize = maxQueueSize;
    }

    final static class RejectedTaskHandler implements RejectedExecutionHandler {

        public static ChangeQuickRedirect quickRedirect;

        private static volatile boolean overflowReported = false;

        private RejectedTaskHandler() {
        }

        @Override
        public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            if (PatchProxy.isSupport(new Object[]{task, executor}, this, quickRedirect, false, "95bdbcb36ca83fd4ac6db26b7d5fe531", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{task, executor}, this, quickRedirect, false, "95bdbcb36ca83fd4ac6db26b7d5fe531");
                return;
            }

            // Parking under the shared lock keeps it from interleaving with execute's emptiness
            // check or with a drain's poll and addFirst.
            synchronized (getLock()) {
                pendingTasks.offer(task);
            }

            // With reporting enabled, the size is reported when the deque holds 500 or more tasks;
            // the flag is set before reporting and nothing shown clears it.
            if (!overflowReported && ConfigManager.getInstance().isQueueReportEnabled() && pendingTasks.size() >= 500) {
                overflowReported = true;
                QueueMonitor.reportQueueSize(pendingTasks.size());
            }
        }
    }


    final private void drainPendingTasks() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "92570062d9771df37cda96c683eff8cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "92570062d9771df37cda96c683eff8cc");
            return;
        }
        // Example: with maxQueueSize 10 and 8 tasks queued, up to 2 parked tasks move over before
        // the loop stops.
        while (getQueue().size() < maxQueueSize) {
            synchronized (lock) {
                Runnable task = pendingTasks.poll();
                if (task != null) {
                    if (!getQueue().offer(task)) {
                        // If the queue filled between the size check and the offer, the task goes
                        // back to the head so it keeps its place.
                        pendingTasks.addFirst(task);
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public final void afterExecute(Runnable task, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{task, t}, this, quickRedirect, false, "23b213117e48efeec0237a6cbe23c19e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task, t}, this, quickRedirect, false, "23b213117e48efeec0237a6cbe23c19e");
            return;
        }
        // A finished task frees room, so this is where parked work re-enters the queue.
        drainPendingTasks();
    }

    @Override
    public final void execute(Runnable command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, quickRedirect, false, "c3b7c029939e414304993ddceefbe61f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, quickRedirect, false, "c3b7c029939e414304993ddceefbe61f");
            return;
        }
        synchronized (lock) {
            // Once anything is parked, new commands wait behind it instead of going straight to
            // the executor; rejections from super.execute still land in the deque through the
            // handler.
            if (!pendingTasks.isEmpty()) {
                pendingTasks.offer(command);
                return;
            } else {
                super.execute(command);
            }
        }
    }
}
