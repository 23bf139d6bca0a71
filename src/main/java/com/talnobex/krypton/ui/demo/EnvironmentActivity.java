/*
 * Lets the user pick or type the base server address the app uses, then applies it by saving it
 * and killing the process. initView reads the saved address, or the test address when none is
 * saved, and shows it in the edit box. It also fills a two-entry list whose adapter highlights
 * whatever url_change holds. Tapping a row and editing the text both update url_change and that
 * highlight. On confirm, click checks the typed address: an unchanged address just closes the
 * screen, while a new one logs out, clears stored tokens and cached info, saves the address and
 * ends the app.
 */
package com.talnobex.krypton.ui.demo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterEnvList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;

public class EnvironmentActivity extends BaseActivity {

    @BindView(R.id.ed_url) EditText ed_url;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * url_def is the address in effect when the screen opened; url_change is the candidate the
     * user is building, compared against url_def on confirm.
     */
    private String url_def = "";
    private String url_change = "";

    private AdapterEnvList adapter;
    /**
     * Each entry is a JSON object with "title" and "url" keys built by getUrlItem; a row's
     * position is its index here.
     */
    private JSONArray list_url = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        initView();
    }

    private void initView() {
        setTitle("更改环境");

        // Reads the address stored under ENVIRONMENT_CHANGE_URL; when nothing is stored, the test
        // address is both shown and marked current.
        url_def = SharedPreferencesUtil.getPrefString(mContext, "ENVIRONMENT_CHANGE_URL", WebUrl.HTTP_TEST_KJS);
        url_change = url_def;
        ed_url.setText(url_def);

        list_url.add(getUrlItem("测试环境-test", WebUrl.HTTP_TEST_KJS));
        list_url.add(getUrlItem("线上环境-www", WebUrl.HTTP_WWW_KJS));

        adapter = new AdapterEnvList(mContext,list_url, url_def);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the tapped row's url into url_change and the edit box; setText also fires
                // the watcher below, which trims and sets the same value again.
                url_change = JsonUtils.getJsonString(JsonUtils.getJsonObject(list_url, position), "url");
                adapter.setCurUrl(url_change);
                ed_url.setText(url_change);
            }
        }));

        ed_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed on each edit so url_change mirrors the edit box without surrounding
                // spaces.
                url_change = s.toString().trim();
                adapter.setCurUrl(url_change);
            }
        });
    }
    private JSONObject getUrlItem(String title, String url){
        JSONObject jo = new JSONObject();
        jo.put("title", title);
        jo.put("url", url);
        return jo;
    }

    /**
     * Handles the back and confirm buttons by view id; any other id does nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_sure:
                // Ignores a confirm tap that ClickUtils judges too soon after the previous one.
                if(ClickUtils.isFastClick()) return;

                // Re-reads the box rather than using url_change, so the value confirmed is exactly
                // what is displayed.
                url_change = ed_url.getText().toString().trim();
                if(StringUtil.isNull(url_change)){
                    ToastUtils.toastShort("请输入环境地址");
                    return;
                }

                if (!url_change.endsWith("/")) {
                    url_change = url_change + "/";
                    adapter.setCurUrl(url_change);
                }
                if(url_change.equals(url_def)) {
                    finish();
                }else{
                    // A new address drops the current login, blanks both stored tokens and cached
                    // system_info_all, and saves the address before killApp, so the next launch
                    // reads it back at startup.
                    LxStorageUtils.logout(mContext);
                    SharedPreferencesUtil.setPrefString(mContext, "SP_MW_H5_TOKEN", "");
                    SharedPreferencesUtil.setPrefString(mContext, "SP_MW_H5_TOKEN_ENC", "");
                    SharedPreferencesUtil.setPrefString(mContext, "ENVIRONMENT_CHANGE_URL", url_change);
                    SharedPreferencesUtil.setPrefString(mContext, "system_info_all", "");
                    LxUtils.killApp();
                }
                break;
        }
    }
}
