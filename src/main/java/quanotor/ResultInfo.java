/*
 * Holds a result code and message in private fields.
 */
package quanotor;

public class ResultInfo {
    private int resultCode;
    private String resultMsg;
}
