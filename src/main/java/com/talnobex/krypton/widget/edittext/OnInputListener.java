/*
 * Input callback: onInputFinished is required, onInputChanged defaults to doing nothing.
 */
package com.talnobex.krypton.widget.edittext;

public abstract class OnInputListener {

    public abstract void onInputFinished(String input);

    public void onInputChanged(String input) {
    }
}
