/*
 * Declares a contract for running Runnable tasks, immediately or after a delay, optionally tagged
 * with an integer type code and priority, with ways to remove queued tasks, cancel by type, query
 * activity and shut down.
 */
package com.sankuai.xm.threadpool;

public interface GsonProvider {

    /**
     * Integer codes for the type argument of execute, schedule, cancel and isRunning.
     */
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;

    int TYPE_11 = 11;
    int TYPE_12 = 12;
    int TYPE_13 = 13;
    int TYPE_14 = 14;
    int TYPE_15 = 15;
    int TYPE_16 = 16;
    int TYPE_17 = 17;

    int TYPE_21 = 21;
    int TYPE_22 = 22;
    int TYPE_23 = 23;
    int TYPE_24 = 24;
    int TYPE_25 = 25;

    int TYPE_31 = 31;
    int TYPE_32 = 32;

    void execute(Runnable runnable);

    void execute(int type, Runnable runnable);

    void execute(Runnable runnable, long delay);

    void execute(int type, Runnable runnable, long delay);

    void schedule(int type, int priority, Runnable runnable, long delay);

    void schedule(int type, int priority, Runnable runnable);

    /**
     * 移除runnable
     * @param runnable
     */
    void remove(Runnable runnable);

    void remove(Runnable runnable, long delay);

    /**
     * Takes the same type code that tasks were submitted with.
     */
    void cancel(int type);

    boolean isRunning(String owner, int type);

    /**
     * 关闭线程池
     */
    void shutdown();
}
