/*
 * Exposes static factories for threads and executors on top of ThreadManager and ConfigManager.
 * Most of them forward straight to ThreadManager. createThreadInGroup, createThreadWithStackSize
 * and createExecutorWithHandler instead repeat the PatchProxy checks of the ThreadManager and
 * ConfigManager methods they mirror, and then build the thread or pool themselves. Every method
 * first lets PatchProxy take over the call through patchRedirect. NamedThreadFactory gives
 * createExecutorWithHandler non-daemon, normal-priority threads with numbered names. init only
 * forwards to ThreadManager.init, and nothing here checks that it ran before the other methods.
 */
package com.sankuai.meituan.mapsdk.mapcore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.ConfigManager;
import com.sankuai.android.jarvis.ThreadManager;
import com.sankuai.android.jarvis.TrackedThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    /**
     * Shared by every static method and read once per call into a local, so each method tests a
     * single snapshot of it against PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c6acd94709f5a3dc2779e951ae9dd6bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c6acd94709f5a3dc2779e951ae9dd6bf");
        } else {
            ThreadManager.init();
        }
    }


    /**
     * ThreadManager.newThread takes the name first and the runnable second, the reverse of this
     * method's parameters.
     */
    public static Thread createThread(Runnable runnable, String str) {
        Object[] objArr = {runnable, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "be4176e388a103226847e47b95fd252c", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "be4176e388a103226847e47b95fd252c");
        }
        return ThreadManager.newThread(str, runnable);
    }


    /**
     * In the local path the thread is built but not started. Whether it is a TrackedThread or a
     * plain Thread depends on ConfigManager.useTrackedThread, and both get the same group,
     * runnable and name.
     */
    public static Thread createThreadInGroup(ThreadGroup threadGroup, Runnable runnable, String str) {
        Object[] objArr = {threadGroup, runnable, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "791048709399c6adcbae2be6af30833a", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "791048709399c6adcbae2be6af30833a");
        }
        // Passes the thread manager's and the config's patch hooks before creating the thread.
        Object[] managerArgs = {threadGroup, runnable, str};
        ChangeQuickRedirect managerRedirect = ThreadManager.patchRedirect;
        if (PatchProxy.isSupport(managerArgs, null, managerRedirect, true, "3a8fbe3c022ad4e0128354d242e24bb3", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(managerArgs, null, managerRedirect, true, "3a8fbe3c022ad4e0128354d242e24bb3");
        }
        // The singleton is fetched and useTrackedThread is read on every call, not cached, so each
        // new thread follows the current setting.
        ConfigManager configManager = ConfigManager.getInstance();
        Object[] configArgs = {threadGroup, runnable, str};
        ChangeQuickRedirect configRedirect = ConfigManager.patchRedirect;
        // This check passes configManager as the receiver and false as the static flag because the
        // mirrored method belongs to a ConfigManager instance; the two checks above pass null and
        // true for static methods.
        if (PatchProxy.isSupport(configArgs, configManager, configRedirect, false, "dfb9c814ec9a78435a3558dc6ea73943", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(configArgs, configManager, configRedirect, false, "dfb9c814ec9a78435a3558dc6ea73943");
        }
        if (configManager.useTrackedThread()) {
            return new TrackedThread(threadGroup, runnable, str);
        }
        return new Thread(threadGroup, runnable, str);
    }


    /**
     * Follows the same three checks and the same tracked-or-plain choice as createThreadInGroup,
     * but also forwards j to the four-argument constructor. For a plain Thread that value is the
     * requested stack size, which the VM may ignore and where zero means no request.
     */
    public static Thread createThreadWithStackSize(ThreadGroup threadGroup, Runnable runnable, String str, long j) {
        Object[] objArr = {threadGroup, runnable, str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a9d5a92f31a7d103eba877f1eaa451fc", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a9d5a92f31a7d103eba877f1eaa451fc");
        }
        Object[] managerArgs = {threadGroup, runnable, str, new Long(j)};
        ChangeQuickRedirect managerRedirect = ThreadManager.patchRedirect;
        if (PatchProxy.isSupport(managerArgs, null, managerRedirect, true, "26bccad7e07d69e6a76ba99ead290ea3", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(managerArgs, null, managerRedirect, true, "26bccad7e07d69e6a76ba99ead290ea3");
        }
        // The long j is boxed explicitly into each argument array because PatchProxy receives
        // arguments as an Object array.
        ConfigManager configManager = ConfigManager.getInstance();
        Object[] configArgs = {threadGroup, runnable, str, new Long(j)};
        ChangeQuickRedirect configRedirect = ConfigManager.patchRedirect;
        if (PatchProxy.isSupport(configArgs, configManager, configRedirect, false, "be060273a1170491ad2a21b4489d5e5c", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(configArgs, configManager, configRedirect, false, "be060273a1170491ad2a21b4489d5e5c");
        }
        if (configManager.useTrackedThread()) {
            return new TrackedThread(threadGroup, runnable, str, j);
        }
        return new Thread(threadGroup, runnable, str, j);
    }

    /**
     * Returns whatever shared CPU executor ThreadManager holds; no executor is created or stored
     * here.
     */
    public static Executor getCpuExecutor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9dbfccced61722db2dc65dc85bfb730b", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9dbfccced61722db2dc65dc85bfb730b");
        }
        return ThreadManager.getCpuExecutor();
    }

    /**
     * Returns ThreadManager's shared IO executor, again with nothing kept in this class.
     */
    public static Executor getIoExecutor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6fd8f45da52e2fac2d5d678f151bb02d", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6fd8f45da52e2fac2d5d678f151bb02d");
        }
        return ThreadManager.getIoExecutor();
    }


    /**
     * Only a name is given, so sizing, queue and thread creation are all left to
     * ThreadManager.newExecutor.
     */
    public static Executor createExecutor(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3a4c2d20bd9f0f4de318741c1c6cc7c7", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3a4c2d20bd9f0f4de318741c1c6cc7c7");
        }
        return ThreadManager.newExecutor(str);
    }


    /**
     * The caller's factory goes to ThreadManager unchanged, so the thread names and settings it
     * produces are the caller's choice, not NamedThreadFactory's.
     */
    public static Executor createExecutorWithFactory(String str, ThreadFactory threadFactory) {
        Object[] objArr = {str, threadFactory};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6bd97a159b7ed64e519596d784a2219d", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6bd97a159b7ed64e519596d784a2219d");
        }
        return ThreadManager.newExecutor(str, threadFactory);
    }


    /**
     * The two ints, the duration with its unit, and the queue are forwarded in the same order. The
     * ints are autoboxed in the argument array while j is boxed explicitly.
     */
    public static Executor createExecutorWithQueue(String str, int i, int i2, long j, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue) {
        Object[] objArr = {str, i, i2, new Long(j), timeUnit, blockingQueue};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "df7d9ae3bd4bc1d7bbb7d07812535490", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "df7d9ae3bd4bc1d7bbb7d07812535490");
        }
        return ThreadManager.newExecutor(str, i, i2, j, timeUnit, blockingQueue);
    }


    public static Executor createExecutorWithQueueAndFactory(String str, int i, int i2, long j, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        Object[] objArr = {str, i, i2, new Long(j), timeUnit, blockingQueue, threadFactory};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2bf257a68ad66dee80d668b1d1883878", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2bf257a68ad66dee80d668b1d1883878");
        }
        return ThreadManager.newExecutor(str, i, i2, j, timeUnit, blockingQueue, threadFactory);
    }


    /**
     * Builds its own NamedThreadFactory from str, then runs the checks for the factory-and-handler
     * variant and for ThreadManager. It then asks ConfigManager.createThreadPool for the pool
     * directly rather than going through ThreadManager.newExecutor.
     */
    public static Executor createExecutorWithHandler(String str, int i, int i2, long j, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, RejectedExecutionHandler rejectedExecutionHandler) {
        Object[] objArr = {str, i, i2, new Long(j), timeUnit, blockingQueue, rejectedExecutionHandler};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "709f8e11005653a0097dd5f3cb676b29", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "709f8e11005653a0097dd5f3cb676b29");
        }
        // The factory is built before either redirect check, so the shared pool counter advances
        // on every call, even one a redirect then takes over. For example, two calls leave the
        // next factory numbered 3.
        NamedThreadFactory threadFactory = new NamedThreadFactory(str);
        // Putting the new factory in the argument arrays means a redirect receives the same
        // factory the local path would have used.
        Object[] factoryArgs = {str, i, i2, new Long(j), timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler};
        ChangeQuickRedirect factoryRedirect = patchRedirect;
        if (PatchProxy.isSupport(factoryArgs, null, factoryRedirect, true, "b0d320f99566246aa9b38b5a3e48c6b0", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(factoryArgs, null, factoryRedirect, true, "b0d320f99566246aa9b38b5a3e48c6b0");
        }
        Object[] managerArgs = {str, i, i2, new Long(j), timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler};
        ChangeQuickRedirect managerRedirect = ThreadManager.patchRedirect;
        if (PatchProxy.isSupport(managerArgs, null, managerRedirect, true, "5277f5105a94ca4803331303116b25b3", 4611686018427387904L)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(managerArgs, null, managerRedirect, true,
                    "5277f5105a94ca4803331303116b25b3");
        }
        return ConfigManager.getInstance().createThreadPool(str, i, i2, j, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler, null);
    }


    /**
     * Forwards all eight arguments unchanged, so thread naming comes from the caller's factory and
     * rejection from the caller's handler.
     */
    public static Executor createExecutorWithFactoryAndHandler(String str, int i, int i2, long j, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        Object[] objArr = {str, i, i2, new Long(j), timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b0d320f99566246aa9b38b5a3e48c6b0", 4611686018427387904L)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b0d320f99566246aa9b38b5a3e48c6b0");
        }
        return ThreadManager.newExecutor(str, i, i2, j, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }

    /**
     * Names threads as the prefix "pool-", then str, then the pool number, then "-thread-", then a
     * running count. The pool number is shared by all factories in the process, while the thread
     * count belongs to one factory, and both start at 1.
     */
    static final class NamedThreadFactory implements ThreadFactory {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * Static and never reset; getAndIncrement gives each factory a distinct number even when
         * factories are created on several threads at once.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        /**
         * Per factory, so each new pool's threads are numbered from 1 again.
         */
        private AtomicInteger threadNumber;
        /**
         * Fixed at construction, so threads join the group of whichever thread built the factory,
         * not the group of the thread that later calls newThread.
         */
        private ThreadGroup group;
        private String namePrefix;

        public NamedThreadFactory(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ef909bca51bfde98d9bf12db0c1306d3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ef909bca51bfde98d9bf12db0c1306d3");
                return;
            }
            this.threadNumber = new AtomicInteger(1);
            SecurityManager securityManager = System.getSecurityManager();
            // A SecurityManager, if installed, decides the group; otherwise the constructing
            // thread's own group is used.
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // For example, if str is "io" and this is the second factory created, the prefix is
            // "pool-io-2-thread-" and its third thread is named "pool-io-2-thread-3".
            this.namePrefix = "pool-" + str + "-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            Object[] objArr = {runnable};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a83c68c8114e1d352b0fdd478ab7db1f", 4611686018427387904L)) {
                return (Thread) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a83c68c8114e1d352b0fdd478ab7db1f");
            }
            // A stack size of 0 makes no request and leaves the size to the VM.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // A new thread inherits daemon status from the thread that creates it. Clearing it
            // keeps pool workers from being daemons even when a daemon thread made them.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // 5 is Thread.NORM_PRIORITY, which undoes any priority inherited from the creating
            // thread, though the group's maximum priority can still cap it.
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }
    }
}
