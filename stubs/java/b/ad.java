/*
 * Stand-in for the app's HTTP library under its shrunk names, which can't be had: a response's
 * body. It hands on to okhttp3.
 */
package b;

import java.io.IOException;

public class ad {
    private final okhttp3.ResponseBody body;

    public ad(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** The body's text. */
    public String d() throws IOException {
        return body.string();
    }
}
