/*
 * Lazy process-wide reporter. The holder class creates one ReportManager on the first getInstance
 * call. That instance configures a LoggerConfigBuilder with a fixed tag, app id and version, then
 * wraps it in a ReportLogger. ReportLogger forwards event, info, key-value, error and order
 * reports to that builder.
 */
package quanotor;

public class ReportManager {
    private final ReportLogger reporter;

    private static final class InstanceHolder {
        static final ReportManager INSTANCE = new ReportManager();
    }

    private ReportManager() {
        LoggerConfigBuilder config = LoggerConfigBuilder.create().setTag("jdpayauthor").setAppId("276").setVersion("3.00.04").build();
        this.reporter = new ReportLogger(config);
    }

    public static ReportLogger getInstance() {
        return InstanceHolder.INSTANCE.reporter;
    }

    public static final class ReportLogger {
        private final LoggerConfigBuilder builder;

        public ReportLogger(LoggerConfigBuilder builder) {
            this.builder = builder;
        }

        public void logEvent(String eventId) {
            // A plain event is sent as an info report with an empty extra string.
            this.builder.logInfo(eventId, "");
        }

        public void log(String key, String value) {
            this.builder.log(key, value);
        }

        public void logException(String key, String msg, Throwable e) {
            this.builder.logError(key, msg, e);
            // The trace is printed locally as well; e must be non-null, or this line throws after
            // the report is sent.
            e.printStackTrace();
        }

        public void logInfo(String message, String extra) {
            this.builder.logInfo(message, extra);
        }

        public void logOrderEvent(String orderId, String merchant) {
            // Order events carry exactly two payload keys, orderId and merchant.
            LoggerPayload payload = this.builder.newPayload().put("orderId", orderId).put("merchant", merchant);
            this.builder.logEvent(payload);
        }
    }
}
