/*
 * Payment result holder; payStatus holds the cancel status until something replaces it.
 */
package quanotor;

public class PayResult2 {
    private static final long serialVersionUID = 1;
    public String errorCode;
    public BankCardInfo extraData;
    public String extraMsg;
    public String payStatus = "JDP_PAY_CANCEL";
}
