package com.meituan.qcs.preconditions;

/**
 * Front of the precondition checks. It keeps the handler that the app installs at start, once
 * the logger runs.
 */
public final class Preconditions {

    private static final Preconditions INSTANCE = new Preconditions();

    private volatile DefaultPreconditionHandler handler;

    private Preconditions() {
    }

    public static Preconditions getInstance() {
        return INSTANCE;
    }

    public void setHandler(DefaultPreconditionHandler handler) {
        this.handler = handler;
    }

    /**
     * The checker of the given class's preconditions.
     */
    public static Checker of(Class<?> owner) {
        return new Checker(owner.getSimpleName());
    }
}
