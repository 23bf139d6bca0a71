package quanotor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request of HttpRequestManager; each gets its own id, passed to its callbacks.
 */
public class RequestBuilder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();

    public int getId() {
        return id;
    }
}
