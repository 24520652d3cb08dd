package ir.obverio;

import org.junit.AfterClass;
import org.junit.BeforeClass;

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
}
