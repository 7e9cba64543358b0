/*
 * Robolectric tests that start the Atlas activity and check what it shows and does. They check the
 * full-screen window and the world map page, the welcome dialog and its buttons, the delayed rate
 * prompt, the options menu and the scroll offset applied when a page finishes. Each test gets a
 * fresh activity from the field initialisers. Map pages are checked by reading the HTML last
 * handed to the WebView and matching its tile image paths against the expected grid and the app's
 * assets.
 */
package com.zenvodor.atlasfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import com.google.android.gms.ads.AdView;
import hotchemi.android.rate.AppRate;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AtlasTest {
    private final Atlas atlas = Robolectric.buildActivity(Atlas.class).setup().get();
    private final WebView webView = atlas.findViewById(R.id.webview);

    /** Asserts that the WebView shows map's tiles in rows by columns, each of them in the assets. */
    private void assertPage(String map, int rows, int columns) throws Exception {
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // Splitting on "<tr>" gives one more piece than there are rows. For example, four "<tr>"
        // give five pieces, so the count is 4.
        assertEquals(rows, page.split("<tr>").length - 1);
        String expected = "";
        String tiles = "";
        for (int row = 1; row <= rows; row++) {
            for (int column = 1; column <= columns; column++) {
                // The expected tiles are built row by row with a trailing space, matching the
                // order in which the tiles appear in the page. For 2 by 2 "europe" this gives
                // "europe_r1_c1.jpg europe_r1_c2.jpg europe_r2_c1.jpg europe_r2_c2.jpg ".
                expected += map + "_r" + row + "_c" + column + ".jpg ";
            }
        }
        Matcher tile = Pattern.compile("file:///android_asset/([^\"]+)").matcher(page);
        while (tile.find()) {
            tiles += tile.group(1) + " ";
            // Opening each tile throws if the asset does not exist, which fails the test. The
            // stream is closed at once.
            atlas.getAssets().open(tile.group(1)).close();
        }
        assertEquals(expected, tiles);
    }

    private void assertOpened(String uri) {
        // This pops the next recorded intent. If nothing was started it returns null, and the next
        // line fails.
        Intent intent = shadowOf(atlas).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void startShowsTheWorldMapFullScreen() throws Exception {
        assertNotEquals(0, atlas.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertPage("political_world_map", 4, 7);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue(webView.getWebViewClient() instanceof MyWebViewClient);
        assertTrue(atlas.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void welcomeDialogOffersTheFullVersion() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you.", shadowOf(dialog).getTitle());
        assertEquals("Download the full version for MORE Detailed World Maps and NO ads.", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Running the main looper lets posted click and dismiss work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(atlas).getNextStartedActivity());
        // The negative button dismissed the dialog, so it is shown again to reach the positive
        // button.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened("market://details?id=com.zenvodor.atlas");
    }

    @Test
    public void ratePromptWaitsForAReturningUser() throws Exception {
        // AppRate keeps the first context it is given; a new one reads this test's preferences.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The field is static, so the receiver is null. Clearing it makes the next setup hand
        // AppRate a new context.
        singleton.set(null, null);
        Robolectric.buildActivity(Atlas.class).setup();
        // On a fresh install only the two welcome dialogs are expected, one per activity, with no
        // rate prompt.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        atlas.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 86400000L)
                .putInt("android_rate_launch_times", 2).commit();
        Robolectric.buildActivity(Atlas.class).setup();
        // The third shown dialog, index 2, comes after the two welcome dialogs.
        assertEquals("Rate this app", shadowOf(ShadowDialog.getShownDialogs().get(2)).getTitle());
    }

    @Test
    public void menuOpensStorePagesAndMaps() throws Exception {
        // The PopupMenu only supplies an empty Menu for the activity to fill.
        Menu menu = new PopupMenu(atlas, webView).getMenu();
        atlas.onCreateOptionsMenu(menu);
        assertEquals(7, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).getTitle().toString().isEmpty());
        }
        assertTrue(atlas.onOptionsItemSelected(menu.findItem(R.id.menu_full_version)));
        assertOpened("market://details?id=com.zenvodor.atlas");
        atlas.onOptionsItemSelected(menu.findItem(R.id.app_promo));
        assertOpened("market://details?id=com.zenvodor.worldfactsfree");
        for (String map : new String[] {"europe", "asia", "north_america"}) {
            // Map names double as menu item id names and tile prefixes, so each is looked up by
            // name.
            atlas.onOptionsItemSelected(menu.findItem(atlas.getResources().getIdentifier(map, "id", atlas.getPackageName())));
            assertPage(map, 2, 2);
        }
        atlas.onOptionsItemSelected(menu.findItem(R.id.world_time_zones));
        assertPage("world_time_zones", 2, 3);
        atlas.onOptionsItemSelected(menu.findItem(R.id.political_world_map));
        assertPage("political_world_map", 4, 7);
        // An item whose id matches no case must be reported as not handled.
        assertFalse(atlas.onOptionsItemSelected(menu.add("other")));
    }

    @Test
    public void finishedPageScrollsToItsLoadersOffset() {
        // Scrolling to the origin first means any offset seen afterwards comes from
        // onPageFinished.
        webView.scrollTo(0, 0);
        webView.getWebViewClient().onPageFinished(webView, "");
        assertEquals(2000, webView.getScrollX());
        assertEquals(800, webView.getScrollY());
        // Loading a two-row map changes the offset that the next finished page applies.
        atlas.loadMap2RowOnWebView("europe");
        webView.scrollTo(0, 0);
        webView.getWebViewClient().onPageFinished(webView, "");
        assertEquals(1000, webView.getScrollX());
        assertEquals(500, webView.getScrollY());
    }
}
