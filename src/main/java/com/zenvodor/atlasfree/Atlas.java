/*
 * Shows tiled map images in a full-screen WebView, with an options menu to switch maps or open
 * store listings, plus banner and interstitial ads and a rating prompt. onCreate sets up the
 * WebView with the shared MyWebViewClient and shows the political world map first. Each of the
 * three loaders builds an HTML table of asset tiles and stores its scroll offset in that client's
 * offset field, which the client applies again in onPageFinished. Choosing any menu item first
 * shows the interstitial, then switches on the item id.
 */
package com.zenvodor.atlasfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zemariamm.appirater.AppiraterBase;

import hotchemi.android.rate.AppRate;

public class Atlas extends AppiraterBase {
	private WebView mWebView;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * One instance is kept as a field so that the loaders can write its offset; it is the same
	 * instance installed on the WebView in onCreate.
	 */
	private MyWebViewClient mWebViewClient = new MyWebViewClient();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);

	    // app rate
	    AppRate.with(this)
        .setInstallDays(3)
        .setLaunchTimes(3)
        .setRemindInterval(2)
        .monitor();
		// Show a dialog if meets conditions
		AppRate.showRateDialogIfMeetsConditions(this);

	    getWindow().setFlags(
	    WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    mWebView = findViewById(R.id.webview);
	    WebSettings webSettings = mWebView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setBuiltInZoomControls(true);
	    // The client is installed before the first load, so onPageFinished already applies the
	    // offset for the initial map.
	    mWebView.setWebViewClient(mWebViewClient);
	    mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    // Starts on the 4 by 7 grid of political_world_map tiles, scrolled to 2000, 800.
	    loadLargeMapOnWebView("political_world_map");
	    
	    
	    //welcome
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Thank you.");
		dialog.setMessage("Download the full version for MORE Detailed World Maps and NO ads.");
		// Opens the full version's store listing through an ACTION_VIEW intent on a market URI.
		DialogInterface.OnClickListener fullVersionListener = new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {

		    	Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.zenvodor.atlas")); 
				startActivity(intent);
	        	
		    }
		};
		DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
				// mInterstitialAd is assigned further down in onCreate; this listener only runs on
				// a click, after onCreate has returned and the field is set.
				mInterstitialAd.show();
		    }
		};
		// The first button is the positive button and the second is the negative one.
		dialog.setButton("Check it out", fullVersionListener);
		dialog.setButton2("Later", laterListener);
		dialog.show();
	    
		// ADS
	    MobileAds.initialize(this, 
                "YOUR_ADMOB_APP_ID");
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// After an interstitial is closed, a new one is requested so that later show calls have an
		// ad to display.
		mInterstitialAd.setAdListener(new AdListener() {
		    public void onAdClosed() {
		        mInterstitialAd.loadAd(new AdRequest.Builder().build());
		    }
		});
	}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.atlas_menu, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Runs before the switch, so the interstitial is shown for every item, including ids
		// handled by super.
		mInterstitialAd.show();
    	
        // Store items open listings; the continents use the 2 by 2 loader, the world map uses the
        // 4 by 7 loader and the time zones use the 3 column loader.
        switch (item.getItemId()) {
        case R.id.menu_full_version:
        	Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.zenvodor.atlas")); 
			startActivity(intent);
            return true;    
        case R.id.app_promo:
        	Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("market://details?id=com.zenvodor.worldfactsfree")); 
			startActivity(intent2);
        	return true;
        	
        case R.id.europe:
            loadMap2RowOnWebView("europe");
            return true;
        case R.id.asia:
            loadMap2RowOnWebView("asia");
            return true;
        case R.id.north_america:
            loadMap2RowOnWebView("north_america");
            return true;
        case R.id.political_world_map:
            loadLargeMapOnWebView("political_world_map");
            return true;
        case R.id.world_time_zones:
            loadMap3ColumnOnWebView("world_time_zones");
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Builds a 2 by 2 table of asset tiles named Map_rR_cC.jpg; for example, "asia" loads
     * asia_r1_c1.jpg, asia_r1_c2.jpg, asia_r2_c1.jpg and asia_r2_c2.jpg.
     */
    public void loadMap2RowOnWebView(String Map){
        mWebView.clearHistory();
        // Black shows behind the tiles and in any space around the table.
        mWebView.setBackgroundColor(Color.parseColor("#000000"));
        String mapImage1 = "<body style=\"padding:0; margin:0;\"><meta name='viewport' content='width=device-width; initial-scale=0.6; maximum-scale=1.0; user-scalable=YES'/><table border=0 cellpadding=0 cellspacing=0 width=\"100%\"><tr><td><img src=\"file:///android_asset/"+Map+"_r1_c1.jpg\" /></td><td><img src=\"file:///android_asset/"+Map+"_r1_c2.jpg\" /></td></tr><tr><td><img src=\"file:///android_asset/"+Map+"_r2_c1.jpg\" /></td><td><img src=\"file:///android_asset/"+Map+"_r2_c2.jpg\" /></td></tr></table></body>";
        // The load is asynchronous, so the scroll below can run before the page exists;
        // MyWebViewClient scrolls to the same offset again once loading finishes.
        mWebView.loadDataWithBaseURL("fake://not/needed",mapImage1, "text/html", "utf-8", "");
        mWebView.scrollTo(1000, 500);
        // onPageFinished reads this offset and scrolls to it once the page exists.
        mWebViewClient.offset = new Point(1000, 500);
        // 60 percent matches the 0.6 initial-scale in the viewport meta tag.
        mWebView.setInitialScale(60);
        // Lets the WebView honour the viewport meta tag in the generated page.
        mWebView.getSettings().setUseWideViewPort(true);
    }
    /**
     * Lays out six tiles in two rows of three (r1_c1 to r2_c3).
     */
    public void loadMap3ColumnOnWebView(String Map){
        mWebView.clearHistory();
        mWebView.setBackgroundColor(Color.parseColor("#000000"));
        // Each row adds one more cell than the 2 by 2 layout, so the page refers to six tiles.
        String mapImage1 = "<body style=\"padding:0; margin:0;\"><meta name='viewport' content='width=device-width; initial-scale=0.6; maximum-scale=1.0; user-scalable=YES'/><table border=0 cellpadding=0 cellspacing=0 width=\"100%\"><tr><td><img src=\"file:///android_asset/"+Map+"_r1_c1.jpg\" /></td><td><img src=\"file:///android_asset/"+Map+"_r1_c2.jpg\" /></td><td><img src=\"file:///android_asset/"+Map+"_r1_c3.jpg\" /></td></tr><tr><td><img src=\"file:///android_asset/"+Map+"_r2_c1.jpg\" /></td><td><img src=\"file:///android_asset/"+Map+"_r2_c2.jpg\" /></td><td><img src=\"file:///android_asset/"+Map+"_r2_c3.jpg\" /></td></tr></table></body>";
        mWebView.loadDataWithBaseURL("fake://not/needed",mapImage1, "text/html", "utf-8", "");
        mWebView.scrollTo(1000, 500);
        mWebViewClient.offset = new Point(1000, 500);
        mWebView.setInitialScale(60);
        mWebView.getSettings().setUseWideViewPort(true);
    }
    /**
     * Builds a 4 by 7 table of 28 asset tiles by string concatenation; for example, i=3 and j=5
     * produce Map_r3_c5.jpg.
     */
    public void loadLargeMapOnWebView(String Map){
        mWebView.clearHistory();
        mWebView.setBackgroundColor(Color.parseColor("#000000"));
        String mapImage1 = "<html><body style=\"padding:0; margin:0;\"><meta name='viewport' content='width=device-width; initial-scale=0.6; maximum-scale=1.0; user-scalable=YES'/><table border=0 cellpadding=0 cellspacing=0 width=\"100%\">";
        // The outer loop adds one table row for each of the four values of i.
        for (int i=1;i<=4;i++){
        	mapImage1+="<tr>";
        	
        	// The inner loop adds seven cells to each row, with columns 1 to 7.
        	for(int j=1;j<=7;j++){
        		mapImage1+="<td><img src=\"file:///android_asset/"+Map+"_r"+i+"_c"+j+".jpg\" /></td>";
        	}
        	mapImage1+="</tr>";
        	
        }
        mapImage1+="</body></html>";
        mWebView.loadDataWithBaseURL("fake://not/needed",mapImage1, "text/html", "utf-8", "");
        // This larger offset suits the wider grid; MyWebViewClient applies it again once the page has loaded.
        mWebView.scrollTo(2000, 800);
        mWebViewClient.offset = new Point(2000, 800);
        mWebView.setInitialScale(60);
        mWebView.getSettings().setUseWideViewPort(true);
    }

    
}
