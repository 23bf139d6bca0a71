/*
 * Pairs a logging on/off switch with a log level, filled from cached preferences or the server's
 * config reply; createDefault gives logging on at level zero.
 */
package quanotor;

public class LogConfig {
    private boolean needLog;
    private int logLevel;

    public LogConfig(boolean needLog, int logLevel) {
        this.needLog = needLog;
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isNeedLog() {
        return needLog;
    }

    public static LogConfig createDefault() {
        return new LogConfig(true, 0);
    }

    public LogConfig() {
    }
}
