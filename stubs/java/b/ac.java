/*
 * Stand-in for the app's HTTP library under its shrunk names, which can't be had: a response. It
 * hands on to okhttp3.
 */
package b;

public class ac {
    private final okhttp3.Response response;

    public ac(okhttp3.Response response) {
        this.response = response;
    }

    /** The response's body. */
    public ad g() {
        return new ad(response.body());
    }
}
