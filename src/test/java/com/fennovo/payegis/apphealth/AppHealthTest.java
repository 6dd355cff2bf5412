/*
 * Robolectric tests that launch AppHealth through the app's own launcher intent and check what it
 * sets up: the WebView and its client, the offline warning, link and load-error handling, the Back
 * key, the options menu and the exit dialog. Each test builds a fresh activity with start() and
 * reaches the WebView through webView(), then reads what the WebView did through its
 * ShadowWebView. Dialogs and toasts are read from Robolectric's static "latest" records. Dialog
 * button clicks are followed by idling the main looper, so the posted dismiss has run before the
 * test checks it.
 */
package com.fennovo.payegis.apphealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AppHealthTest {
    private static final String HOME = "http://monitor.example/appHealthy/index";
    private static final String OFFLINE_PAGE = "file:///android_asset/index.html";

    /**
     * Asserts that the launcher intent resolves to AppHealth, so a manifest change that moves the
     * launcher fails here first. setup() runs create, start and resume, so the first page load and
     * any startup dialog have already happened when this returns.
     */
    private AppHealth start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AppHealth.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(AppHealth.class, launch).setup().get();
    }

    /**
     * Takes the last child of the content frame. This relies on the WebView being added after the
     * inflated layout; if that order changes, the cast fails in every test.
     */
    private static WebView webView(AppHealth activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(content.getChildCount() - 1);
    }

    private static ShadowWebView shadowWeb(AppHealth activity) {
        return shadowOf(webView(activity));
    }

    @Test
    public void startLoadsTheMonitorPageWithoutWarning() {
        AppHealth activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = webView(activity);
        // Two children here means the inflated layout plus the WebView added on top of it.
        assertEquals(2, content.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().height);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowWeb(activity).getWebViewClient() instanceof AppHealthWebViewClient);
        assertEquals(HOME, shadowWeb(activity).getLastLoadedUrl());
        // With Robolectric's default network state no warning appears, unlike the all-disconnected
        // state set up in the next test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineStartWarnsAndConfirmDismisses() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network type is marked disconnected before start(), because the connectivity check
        // runs during setup. Changing the state after launch would not bring up the warning.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        AppHealth activity = start();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("App Heahth", shadowOf(warning).getTitle().toString());
        // Only the start of the message is checked, so its wording after the comma can change
        // freely.
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("Can't connect to Java Network Socket,"));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        // The home page is still the last URL loaded after the warning closes, so it is loaded
        // whether or not a network is present.
        assertEquals(HOME, shadowWeb(activity).getLastLoadedUrl());
    }

    @Test
    public void linksLoadInTheSameWebView() {
        AppHealth activity = start();
        WebView webView = webView(activity);
        String link = "http://monitor.example/appHealthy/detail";
        // A true result together with the link as the last loaded URL shows that the client loads
        // the link into this same WebView itself.
        assertTrue(shadowWeb(activity).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowWeb(activity).getLastLoadedUrl());
        // A null URL also returns true, and the last loaded URL goes from the link back to HOME,
        // so null sends the view to the home page.
        assertTrue(shadowWeb(activity).getWebViewClient().shouldOverrideUrlLoading(webView, (String) null));
        assertEquals(HOME, shadowWeb(activity).getLastLoadedUrl());
    }

    @Test
    public void loadErrorsFromTheListShowTheOfflinePage() throws Exception {
        AppHealth activity = start();
        WebView webView = webView(activity);
        AppHealthWebViewClient client = (AppHealthWebViewClient) shadowWeb(activity).getWebViewClient();
        // Code -2 is not in the list, so the last URL stays HOME and no offline page is shown.
        client.onReceivedError(webView, -2, "host lookup", HOME);
        assertEquals(HOME, shadowWeb(activity).getLastLoadedUrl());
        for (int code : new int[] {-6, -8, -11, -12, -1011}) {
            client.onReceivedError(webView, code, "error", HOME);
            assertEquals(OFFLINE_PAGE, shadowWeb(activity).getLastLoadedUrl());
            // Reloading HOME after each code means the next assertion must see a new switch to the
            // offline page. Without it, the offline URL left by the previous code would already
            // match.
            webView.loadUrl(HOME);
        }
        try (InputStream page = activity.getAssets().open("index.html")) {
            // The "\\A" delimiter makes Scanner return the whole asset as one token, so the phrase
            // is found anywhere in the page.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("try again later"));
        }
    }

    @Test
    public void backGoesBackThenNeedsTwoPressesToExit() {
        AppHealth activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowWeb(activity).setCanGoBack(true);
        // When the WebView has history, Back is used for WebView navigation: goBack runs once and
        // no exit toast is shown.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowWeb(activity).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        shadowWeb(activity).setCanGoBack(false);
        // With no history, the first press only shows the toast and the activity keeps running;
        // the second press finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press one more time to exit App", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuHoldsSettingsAndConsumesIt() {
        AppHealth activity = start();
        assertNotNull(activity.getActionBar());
        // A RoboMenu lets the test count and look up the items that onCreateOptionsMenu inflates.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void exitDialogConfirmFinishesAndCancelStays() {
        AppHealth activity = start();
        // The exit dialog is opened by calling dialog() directly, not through the Back key.
        activity.dialog();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App Healthy", shadowOf(exit).getTitle().toString());
        assertEquals("Confirm to exit?", shadowOf(exit).getMessage().toString());
        // The negative button closes the dialog and leaves the activity running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.dialog();
        // The second dialog() call makes a new dialog, so the latest one is fetched again before
        // its positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
