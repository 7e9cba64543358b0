package com.zenvodor.atlasfree;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets the scroll position only after a page has finished loading.
 */
class MyWebViewClient extends WebViewClient
{
    @Override
     public void onPageFinished(WebView view, String url)
     {
         // This method will be executed once the page is finished loading.

         view.scrollTo(500,500);
     }
}
