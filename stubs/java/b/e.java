/*
 * Stand-in for the app's HTTP library under its shrunk names, which can't be had: a call. It hands
 * on to okhttp3.
 */
package b;

public class e {
    private final okhttp3.Call call;

    public e(okhttp3.Call call) {
        this.call = call;
    }
}
