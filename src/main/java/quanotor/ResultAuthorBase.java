package quanotor;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the JD Pay result back to the activity that started the payment (extra "jdpay_Result").
 */
public class ResultAuthorBase {
    public static final String JDPAY_RESULT = "jdpay_Result";
    protected final Activity activity;
    private String result;

    public ResultAuthorBase(Activity activity) {
        this.activity = activity;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void deliver(String result) {
        Intent data = new Intent();
        data.putExtra(JDPAY_RESULT, result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
