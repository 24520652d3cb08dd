/*
 * Base class for tests on ShopServer. One server starts before a class's first test and stops
 * after its last, shared by every test through the static field, and pointAppHere directs the
 * app's client to it. After each test the app's HTTP calls are waited out and the main looper is
 * drained.
 */
package ir.obverio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import app.network.ApiClientHolder;
import server.ShopServer;

/** A test class on the stand-in backend: one server for the class, which the app is pointed at. */
public abstract class StandInBackend {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start().pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Lets a test's calls end and their answers run while its views are still there: an answer
     * that came after the test would lay out its views in the next test's set-up, before that
     * test has an application.
     */
    @After
    public void letTheCallsEnd() {
        // Waits.waitFor fails after about 10 s. Zero running calls on the OkHttp dispatcher means
        // no answer is still on its way, and the idle that follows runs the callbacks already
        // queued.
        Waits.waitFor("the app's calls to end", () -> ApiClientHolder.client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
