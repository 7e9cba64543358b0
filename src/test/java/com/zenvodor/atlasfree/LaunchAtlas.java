/*
 * Launches Atlas under Robolectric the same way the tests do and prints what the screen holds. It
 * prints the latest dialog's title, message and button labels, then the tile paths in the page
 * last loaded into the WebView, then the titles of the options menu. It asserts nothing.
 */
package com.zenvodor.atlasfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.PopupMenu;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts Atlas as Android would, here in Robolectric, and prints what its screen holds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAtlas {
    @Test
    public void launch() {
        Atlas atlas = Robolectric.buildActivity(Atlas.class).setup().get();
        // The latest alert dialog is the one opened during setup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n  " + shadowOf(dialog).getMessage()
                + "\n  [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        WebView webView = atlas.findViewById(R.id.webview);
        // The looser pattern prints any path after "asset/" up to a double quote.
        Matcher tile = Pattern.compile("asset/([^\"]+)").matcher(shadowOf(webView).getLastLoadDataWithBaseURL().data);
        System.out.println("Map page tiles:");
        while (tile.find()) {
            System.out.println("  " + tile.group(1));
        }
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(atlas, webView).getMenu();
        atlas.onCreateOptionsMenu(menu);
        System.out.println("Menu:");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
    }
}
