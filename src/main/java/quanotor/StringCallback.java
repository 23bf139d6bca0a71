/*
 * HttpCallback that parses the response body as a string; an IOException while reading escapes
 * unchecked through sneakyThrow.
 */
package quanotor;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends HttpCallback<String> {
    @Override
    public String parseResponse(Response response, int id) {
        try {
            return response.body().string();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
