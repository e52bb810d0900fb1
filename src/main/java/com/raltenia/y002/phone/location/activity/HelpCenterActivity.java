/*
 * Web screen that loads the "url" extra. It shows the "title" extra as its title when given, and
 * otherwise the loaded page's title.
 */
package com.raltenia.y002.phone.location.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.common.MyActivity;

public class HelpCenterActivity extends MyActivity {

    /**
     * Puts only the url, so screens opened this way take their title from the page.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        WebView webView = findViewById(R.id.help_web);
        if (title != null) {
            getTitleBar().setTitle(title);
        } else {
            // Without a title of its own the screen takes the loaded page's.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    getTitleBar().setTitle(pageTitle);
                }
            });
        }
        // The chrome client is set before loading, so the first page title is caught.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }
}
