/*
 * Shows the bank list fetched from the server, narrows it as the user types, and on a tap posts
 * the chosen title on EventBus and closes. The whole server reply is kept in list_data_ori.
 * list_data is the array handed to the adapter, and it is only ever cleared and refilled, never
 * replaced. The reply handler and the search box both refill list_data and then call
 * refreshAdapter, which switches between the list and the empty view.
 */
package com.talnobex.krypton.ui.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterBankList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.XLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class BankListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.ed_search)
    EditText ed_search;

    private AdapterBankList adapter;
    /**
     * Array the adapter holds, so it must be changed in place; assigning a new array here would
     * leave the adapter showing the old one.
     */
    private JSONArray list_data = new JSONArray();
    /**
     * Full, unfiltered reply that every search and every cleared search copies from; it stays
     * empty until the request succeeds.
     */
    private JSONArray list_data_ori = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitle("选择银行");

        // Runs before the request so that adapter is already set when refreshAdapter is called
        // from the reply.
        initRecyclerView();
        getBankList();
        initSearchView();
    }

    private void initRecyclerView() {
        adapter = new AdapterBankList(this, list_data);
        adapter.setInterfaceListener(new AdapterBankList.OnInterfaceListener() {
            @Override
            public void onSelected(String title) {
                // Receivers pick this up by its type string, so the string must match what they
                // compare against.
                EventBus.getDefault().post(new IEvent("EVENT_SELECT_BANK_TITLE", title));
                finish();
            }
        });
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initSearchView() {
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so leading or trailing spaces take no part in the match.
                String str = s.toString().trim();
                if(StringUtil.isNotNull(str)) {
                    doSearch(str);

                } else {
                    list_data.clear();
                    list_data.addAll(list_data_ori);
                    refreshAdapter();
                }
            }
        });
    }

    private void doSearch(String str) {
        list_data.clear();
        for(int i=0; i<list_data_ori.size(); i++) {
            String json = JsonUtils.getJsonString(list_data_ori, i);
            // A plain, case-sensitive substring test on each entry's string form, and it is that
            // string that goes into list_data. For example, if two of three entries contain the
            // typed text, two rows are shown; if none match, the size is 0 and the empty view
            // appears.
            if(json.contains(str)) {
                list_data.add(json);
            }
        }
        refreshAdapter();
    }

    public void getBankList() {
        OkRequest.getInstance().request(this, WebUrl.MWP_CASH_BANK_LIST, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int state_code, JSONObject json_data, String msg) {
                if (state_code == 0) {
                    // Only a state_code of 0 changes anything; any other result leaves both arrays
                    // and the screen as they were.
                    list_data_ori = JsonUtils.getJsonArray(json_data, "list");
                    list_data.clear();
                    list_data.addAll(list_data_ori);
                    refreshAdapter();
                }
            }
        });
    }

    private void refreshAdapter() {
        if (list_data.size() == 0) {
            ll_empty_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
}
