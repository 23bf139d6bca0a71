/*
 * Reads the payment result from the parameterKey query parameter of a callback Uri and delivers
 * it. An empty value, or any exception while reading, yields a cancel status JSON instead.
 */
package quanotor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

public class ResultAuthorDelegate extends ResultAuthorBase {
    public ResultAuthorDelegate(Activity activity, Uri uri) {
        super(activity);
        try {
            String result = uri.getQueryParameter("parameterKey");
            // A missing or empty parameter counts as a cancelled payment.
            if (TextUtils.isEmpty(result)) {
                setResult("{\"payStatus\":\"JDP_PAY_CANCEL\"}");
            } else {
                setResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportManager.getInstance().logException("RESULT_AUTHOR_DELEGATE_ON_RESUME_EX", "ResultAuthorDelegate onResume 28 ", e);
            setResult("{\"payStatus\":\"JDP_PAY_CANCEL\"}");
        }
        deliver(getResult());
    }
}
