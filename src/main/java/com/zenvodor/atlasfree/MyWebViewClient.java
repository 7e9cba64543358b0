package com.zenvodor.atlasfree;

import android.graphics.Point;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets the loader's scroll position again after a page has finished loading.
 */
class MyWebViewClient extends WebViewClient
{
    // The offset that the last loader asked for.
    Point offset = new Point();

    @Override
     public void onPageFinished(WebView view, String url)
     {
         // This method will be executed once the page is finished loading.

         view.scrollTo(offset.x, offset.y);
     }
}
