/*
 * Stand-in for the app's HTTP library under its shrunk names, which can't be had: the callback of
 * an asynchronous call. It hands on to okhttp3.
 */
package b;

import java.io.IOException;

public interface f {
    /** The call failed. */
    void a(e call, IOException e);

    /** The call was answered. */
    void a(e call, ac response) throws IOException;
}
