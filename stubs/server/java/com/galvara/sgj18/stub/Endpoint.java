// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

/**
 * One path of the back-end stand-in. The answer is sent as JSON: a String as it is, a
 * {@link StubServer.Reply} raw (files, pages), anything else through Gson.
 */
@FunctionalInterface
public interface Endpoint {
    Object answer(Params p) throws Exception;
}
