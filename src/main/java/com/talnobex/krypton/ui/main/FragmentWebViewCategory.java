package com.talnobex.krypton.ui.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.webViewUtils.WebSettingUtils;

/**
 * MainActivity's category tab: the H5 goods page of the current game (H5_GAME_CATEGORY/gameId,
 * with the search keyword as "kw"), in a WebView whose page talks to the app through the
 * kjsJsBridge that WebSettingUtils installs.
 */
public class FragmentWebViewCategory extends BaseFragment {
    private WebView webView;
    private String gameId = "";
    private String kw = "";
    private String loadedUrl = "";

    public static FragmentWebViewCategory newInstance(String gameId, String kw) {
        FragmentWebViewCategory fragment = new FragmentWebViewCategory();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("kw", kw);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId", "");
            kw = getArguments().getString("kw", "");
        }
        webView = new WebView(requireActivity());
        WebSettingUtils.get().setWebView(requireActivity(), webView);
        loadPage(true);
        return webView;
    }

    /**
     * The tab was opened for this game: the page is loaded again.
     */
    public void setCurGame(String gameId, String kw) {
        this.gameId = gameId;
        this.kw = kw;
        loadPage(true);
    }

    /**
     * The current game changed without opening the tab: the page follows only if it differs.
     */
    public void setCurGameOnly(String gameId, String kw) {
        this.gameId = gameId;
        this.kw = kw;
        loadPage(false);
    }

    private void loadPage(boolean reload) {
        if (webView == null || StringUtil.isNull(gameId)) {
            return;
        }
        String url = WebUrl.H5_GAME_CATEGORY + "/" + gameId;
        if (StringUtil.isNotNull(kw)) {
            url = url + "?kw=" + Uri.encode(kw);
        }
        if (!reload && url.equals(loadedUrl)) {
            return;
        }
        loadedUrl = url;
        webView.loadUrl(WebSettingUtils.get().getViewUrl(getActivity(), url));
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
