/*
 * Checks the crash handler that the agreed app start installs behind the default uncaught
 * exception handler. The handler's defaultHandler is replaced by a recorder, two exceptions go
 * through the installed handler, and then the single tombstone file under files/snare is read. The
 * static crashHandled and crashDumped flags are shared across the JVM, so they are set before the
 * crashes, and defaultHandler is restored in finally so later tests get the real one back.
 */
package com.meituan.snare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsWrittenToATombstoneAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start installed the handler; the app's own crash hook runs before it
        CrashHandler handler = CrashHandler.getInstance();
        // one crash log a process: an earlier test of this JVM may have used it
        CrashHandler.crashHandled.set(true);
        CrashHandler.crashDumped = false;
        // The handler currently installed is used as found, so the app's own hook takes part in
        // the path as it does at run time.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = handler.defaultHandler;
        handler.defaultHandler = (thread, throwable) -> handedOn[0] = throwable;
        try {
            // the finalizer watchdog's timeout is neither written nor handed on
            Thread watchdog = new Thread("FinalizerWatchdogDaemon");
            // A TimeoutException on a thread named FinalizerWatchdogDaemon reaches nothing:
            // handedOn stays null.
            installed.uncaughtException(watchdog, new TimeoutException());
            assertEquals(null, handedOn[0]);

            IllegalStateException crash = new IllegalStateException("order state lost");
            installed.uncaughtException(new Thread("worker"), crash);
            assertSame(crash, handedOn[0]);
        } finally {
            // Restored even when an assertion fails, since the handler instance outlives this
            // test.
            handler.defaultHandler = previous;
        }
        File[] files = new File(app.getFilesDir(), "snare").listFiles();
        assertNotNull(files);
        // Exactly one file: the watchdog's timeout wrote none, only the worker's crash did.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_Java-crash"));
        String tombstone = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // A tombstone starts with the header line and holds sections as a title line followed by
        // its value, e.g. "Thread name\nworker\n"; the Crash UUID must equal the one
        // CrashFileManager holds.
        assertTrue(tombstone.startsWith("****************Tombstone****************\n"));
        assertTrue(tombstone.contains("java.lang.IllegalStateException: order state lost"));
        assertTrue(tombstone.contains("Thread name\nworker\n"));
        assertTrue(tombstone.contains("Crash UUID\n" + CrashFileManager.getInstance().getCrashUuid() + "\n"));
    }
}
