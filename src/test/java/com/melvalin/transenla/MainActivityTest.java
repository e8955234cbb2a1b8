/*
 * Drives MainActivity under Robolectric as a launcher start, then clicks views by id and checks
 * text, visibility, the clipboard, toasts and started intents. launch() runs the whole start and
 * then drains the main looper, so work posted during start, such as the billing answer, has landed
 * before any assertion. Ownership of premium lives in static state inside InAppBillingService and
 * persists between tests, so unpay() clears it after each test to keep them independent. Menu
 * tests pick items through the popup's own click listener.
 */
package com.melvalin.transenla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Must equal the package name that BillingHelper reads from the context, or setOwned would
     * mark a different package and the activity would still see nothing owned.
     */
    private static final String PACKAGE = "com.melvalin.transenla";

    private MainActivity activity;

    private ActivityController<MainActivity> fromLauncher()
    {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launch);
    }

    private void launch()
    {
        // setup() takes the activity through create, start and resume in one call.
        activity = fromLauncher().setup().get();
        // Without this idle, runnables posted to the main thread would still be queued, and ads
        // and menu wiring would show their pre-billing state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id)
    {
        return activity.findViewById(id);
    }

    private void click(int id)
    {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id)
    {
        return activity.findViewById(id).getVisibility();
    }

    private Intent chosen()
    {
        // Fails unless the next started activity is a chooser; the intent that was actually shared
        // is carried inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void chooseFromMenu(int itemId)
    {
        click(R.id.btnMenu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener directly instead of tapping the popup; it is null until billing has
        // answered, so this needs launch() first.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @After
    public void unpay()
    {
        // Removing an sku that was never added is harmless, so this runs after every test whether
        // or not the test paid.
        InAppBillingService.setOwned(PACKAGE, "premium", false);
    }

    @Test
    public void startUnpaidShowsAdsAndLabelsTheLanguageButtons()
    {
        launch();
        // Nothing is owned at start, so the ad stays visible while the tools row waits for a
        // result.
        assertEquals(View.VISIBLE, visibility(R.id.adView));
        assertEquals(View.INVISIBLE, visibility(R.id.tools));
        assertEquals("to Latin", text(R.id.btLang1).getText().toString());
        assertEquals("to English", text(R.id.btLang2).getText().toString());
    }

    @Test
    public void startWithPremiumOwnedHidesAds()
    {
        InAppBillingService.setOwned(PACKAGE, "premium", true);
        launch();
        assertEquals(View.GONE, visibility(R.id.adView));
    }

    @Test
    public void translateWithEmptyInputEmptiesTheResult()
    {
        launch();
        text(R.id.editResult).setText("vetus");
        // Tools are made visible first, so the assertion proves that converting empty input hides
        // them again.
        activity.findViewById(R.id.tools).setVisibility(View.VISIBLE);
        click(R.id.btnConvert);
        assertEquals("", text(R.id.editResult).getText().toString());
        assertEquals(View.INVISIBLE, visibility(R.id.tools));
    }

    @Test
    public void languageButtonsSetTheTargetLanguage()
    {
        launch();
        // A result is filled in beforehand to show that switching the target language clears it.
        text(R.id.editResult).setText("vetus");
        click(R.id.btLang2);
        assertEquals("English", text(R.id.tvTo).getText().toString());
        assertEquals("", text(R.id.editResult).getText().toString());
        click(R.id.btLang1);
        assertEquals("Latin", text(R.id.tvTo).getText().toString());
    }

    @Test
    public void swapExchangesTheLanguages()
    {
        launch();
        click(R.id.btnSwap);
        assertEquals("Latin", text(R.id.tvFrom).getText().toString());
        assertEquals("English", text(R.id.tvTo).getText().toString());
        // Swapping twice must bring back the starting pair, English to Latin.
        click(R.id.btnSwap);
        assertEquals("English", text(R.id.tvFrom).getText().toString());
        assertEquals("Latin", text(R.id.tvTo).getText().toString());
    }

    @Test
    public void clearEmptiesInputAndResult()
    {
        launch();
        text(R.id.editInput).setText("salve");
        text(R.id.editResult).setText("hello");
        activity.findViewById(R.id.tools).setVisibility(View.VISIBLE);
        click(R.id.btnClear);
        assertEquals("", text(R.id.editInput).getText().toString());
        assertEquals("", text(R.id.editResult).getText().toString());
        assertEquals(View.INVISIBLE, visibility(R.id.tools));
    }

    @Test
    public void copyPutsTheResultOnTheClipboard()
    {
        launch();
        text(R.id.editResult).setText("hello");
        click(R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast confirms the copy as well as the clipboard content.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pasteTakesClipboardTextAndNothingFromAnEmptyClipboard()
    {
        launch();
        text(R.id.editInput).setText("manet");
        // The clipboard is still empty here, so the existing input must survive the paste
        // unchanged.
        click(R.id.btnPaste);
        assertEquals("manet", text(R.id.editInput).getText().toString());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "salve"));
        click(R.id.btnPaste);
        assertEquals("salve", text(R.id.editInput).getText().toString());
    }

    @Test
    public void shareSendsTheResultAsPlainText()
    {
        launch();
        text(R.id.editResult).setText("hello");
        click(R.id.btnShare);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuShowsItsFourItemsFromTheLayoutAndFromTheButton()
    {
        // create() alone leaves the main looper undrained, so billing has not answered yet and the
        // button still carries the layout's onClick.
        activity = fromLauncher().create().get();
        // before billing answers, the layout's onClick reaches Menu(View)
        click(R.id.btnMenu);
        PopupMenu fromLayout = ShadowPopupMenu.getLatestPopupMenu();
        assertNull(shadowOf(fromLayout).getOnMenuItemClickListener());

        // After draining, the button has its own listener, so the second popup gets an item
        // listener that the first lacked.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnMenu);
        PopupMenu fromButton = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(shadowOf(fromButton).getOnMenuItemClickListener());
        // Both popups must still be showing and hold the same four items, whichever way they were
        // opened.
        for (PopupMenu popup : new PopupMenu[] { fromLayout, fromButton }) {
            assertTrue(shadowOf(popup).isShowing());
            Menu menu = popup.getMenu();
            assertEquals(4, menu.size());
            for (int id : new int[] { R.id.remove_ads, R.id.more_apps, R.id.share_app, R.id.rate_app }) {
                assertNotNull(menu.findItem(id));
            }
        }
    }

    @Test
    public void removeAdsKeepsAdsUnpaidAndHidesThemOncePaid()
    {
        launch();
        // With nothing owned, buy answers cancelled, so the ad must stay visible.
        chooseFromMenu(R.id.remove_ads);
        assertEquals(View.VISIBLE, visibility(R.id.adView));

        // Once premium is owned, buy answers OK and the same menu item hides the ad entirely, as
        // GONE and not just invisible.
        InAppBillingService.setOwned(PACKAGE, "premium", true);
        chooseFromMenu(R.id.remove_ads);
        assertEquals(View.GONE, visibility(R.id.adView));
    }

    @Test
    public void moreAppsAndRateAppOpenTheStore()
    {
        launch();
        chooseFromMenu(R.id.more_apps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse("market://search?q=pub:Melvalin"), more.getData());

        chooseFromMenu(R.id.rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate.getData());
    }

    @Test
    public void shareAppSendsTheFeatureImageAndAText() throws Exception
    {
        launch();
        chooseFromMenu(R.id.share_app);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // The image must open through the content resolver and decode as a real bitmap, not merely
        // have a content URI.
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Transenla"));
        // The share text begins with the app name and ends with the package name.
        assertTrue(text.endsWith(PACKAGE));
    }
}
