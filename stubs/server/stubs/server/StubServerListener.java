/*
 * Starts the SDK server stand-in (StubServer) when a test run begins, outside Robolectric's
 * sandbox, so that every test and the start command reach one server.
 */
package stubs.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }
}
