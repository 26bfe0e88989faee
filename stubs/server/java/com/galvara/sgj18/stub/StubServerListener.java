// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in before the first test (surefire's "listener" property in the pom), so that
 * sgj.url is set before any Robolectric sandbox reads Constants.URL, even for a test class that
 * never calls {@link StubServer#ensureStarted()} itself.
 */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubServer.ensureStarted();
    }
}
