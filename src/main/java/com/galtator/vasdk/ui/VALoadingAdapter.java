package com.galtator.vasdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the loading view shown over the verification page until it has loaded.
 */
public interface VALoadingAdapter {

    View onCreateView(Context context, ViewGroup parent);
}
