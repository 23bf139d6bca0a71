package com.talnobex.krypton.base;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: mContext is the host context once attached, and startActivity
 * takes the target class with key/value pairs that go in as String extras.
 */
public class BaseFragment extends Fragment {
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * @param keyValues key1, value1, key2, value2, ...
     */
    protected void startActivity(Class<?> activity, String... keyValues) {
        Intent intent = new Intent(mContext, activity);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        startActivity(intent);
    }
}
