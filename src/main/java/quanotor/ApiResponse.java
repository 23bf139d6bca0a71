/*
 * Parsed server reply; HttpManager reads its success flag and passes on the log configuration it
 * carries.
 */
package quanotor;

public class ApiResponse {
    private String code;
    private LogConfig data;
    private String desc;
    private boolean success;

    public LogConfig getData() {
        return this.data;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
