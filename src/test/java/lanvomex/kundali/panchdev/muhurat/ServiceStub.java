package lanvomex.kundali.panchdev.muhurat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Starts stubs/server (the service's stand-in) on the port that ApiConfig names, for the tests that
 * talk to it, and waits on the main looper for what the app does with its answers.
 */
public class ServiceStub {
    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null || reachable()) {
            return;
        }
        process = new ProcessBuilder("node", "server.js").directory(new File("stubs/server"))
                .redirectErrorStream(true).redirectOutput(new File("target/service-stub.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 20000;
        while (!reachable()) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("stubs/server did not start: see target/service-stub.log");
            }
            Thread.sleep(100);
        }
    }

    private static boolean reachable() {
        try (Socket socket = new Socket("localhost", 8099)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the app");
            }
            Thread.sleep(50);
        }
    }
}
