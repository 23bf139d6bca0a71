/*
 * Binds NicknameSetActivity to its views: the two-argument constructor looks up ed_nickname into
 * the activity's field and routes btn_sure clicks to OnClick, while the one-argument form searches
 * the activity window's decor view. unbind clears the field and the listener, and only once.
 */
package com.talnobex.krypton.ui.my.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class NicknameSetActivity_ViewBinding implements Unbinder {
    private NicknameSetActivity target;

    private View btnSure;

    public NicknameSetActivity_ViewBinding(NicknameSetActivity target) {
        // The decor view is the root of the whole window, so both ids must exist somewhere in the
        // layout set as the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public NicknameSetActivity_ViewBinding(NicknameSetActivity target, View source) {
        this.target = target;

        View view;
        target.ed_nickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'ed_nickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
        btnSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NicknameSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this field is nulled, any later use of ed_nickname in the activity throws
        // NullPointerException.
        target.ed_nickname = null;

        btnSure.setOnClickListener(null);
        btnSure = null;
    }
}
