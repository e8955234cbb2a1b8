/*
 * Runs a two-language text translator screen with Play billing and a banner ad. onCreate reads the
 * license key and premium SKU and starts billing setup. A successful setup queries inventory, and
 * that callback sets premiumOwned, shows or hides the banner, and only then wires the button
 * listeners through updateAdState. The translate, speak and share paths take URL format strings, a
 * request header, a charset name and language codes from the feature bitmap through
 * BitmapTextDecoder. Requests run on new threads, and translation text is posted back with
 * runOnUiThread. The tools bar under the result is shown only while the translated text is
 * non-empty.
 */
package com.melvalin.transenla;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvalin.transenla.billing.BillingHelper;
import com.melvalin.transenla.billing.BillingResult;
import com.melvalin.transenla.billing.Inventory;
import com.melvalin.transenla.billing.Purchase;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity
{

    /**
     * Stays null, because onCreateOptionsMenu never stores the menu it receives, so hideAds skips
     * its menu-item step.
     */
    Menu optionsMenu;

    // Google Play billing
    String licenseKey, premiumSku;
    /**
     * Created in setupBilling. Both listeners check it for null before acting on a callback.
     */
    BillingHelper billingHelper;

    /**
     * Purchased status of PREMIUM upgrade
     */
    public boolean premiumOwned = false;

    /**
     * Callback for when inventory across all SKUs has been retrieved
     */
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener()
    {
        @Override
        public void onInventory(BillingResult result, Inventory inventory)
        {
            // A failed query returns early, which leaves premiumOwned false and skips
            // updateAdState. Since updateAdState is the only caller of setupListeners, the buttons
            // get no listeners until an inventory query succeeds.
            if (billingHelper == null || result.isFailure()) return;

            // check status of the premium item
            Purchase premium = inventory.getPurchase(premiumSku);
            // Premium counts as owned exactly when the inventory holds a purchase for premiumSku.
            premiumOwned = (premium != null);
            updateAdState();
        }
    };

    /**
     * Callback for when a purchase is finished
     */
    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener()
    {
        @Override
        public void onPurchase(BillingResult result, Purchase purchase)
        {
            // Ignores failed or cancelled purchases and callbacks that arrive after billingHelper
            // is gone.
            if (billingHelper == null || result.isFailure()) return;

            // update UI state
            if (purchase.getSku().equals(premiumSku)) {
                // Calls hideAds directly rather than updateAdState, so a purchase does not
                // register the button listeners a second time.
                premiumOwned = true;
                hideAds();
            }
        }
    };

    private String lastText = "";
    private long startTime = System.currentTimeMillis();

    // Life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        {
            // Both strings are read before setupBilling, because the BillingHelper constructor
            // takes licenseKey and both listeners compare against premiumSku.
            licenseKey = getString(R.string.license);
            premiumSku = getString(R.string.sku_premium);

            // init billing
            setupBilling();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating anything. Menus are shown through PopupMenu instead, so
        // the options menu stays empty and optionsMenu stays unset.
        return true;
    }
    /**
     * Inflates the same menu resource as showDeviceMenu but sets no item click listener on the
     * popup.
     */
    public void Menu(View v)
    {
        PopupMenu popup = new PopupMenu(MainActivity.this,v);
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        popup.show();

    }
    public void shareApp() {

        // Uses decodeResource's default density scaling, which is fine here because this copy is
        // only shared as an image and never decoded for text.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imagefeature);

        try
        {
            File file = new File(getCacheDir(), "images");
            // The return value is ignored, so an existing directory is simply reused.
            file.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();

        } catch (Exception e)
        {
            // A failed write is only logged, and the share still goes ahead with whatever
            // image.png already exists.
            e.printStackTrace();
        }

        File imagePath = new File(getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // The package name serves as the FileProvider authority, so a provider with that authority
        // covering the cache images directory must exist, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), newFile);
        if (contentUri != null)
        {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Gives the chosen receiving app temporary read access to the content URI.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The text is the app name, a line break, decoder segment 11 and then the package
            // name, joined with no separator between the last two.
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.app_name) +"... " +"\n" +" "+
                    new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 11)+this.getPackageName());
            // setType clears the data URI set at 401, so the receiver gets the image only through
            // EXTRA_STREAM.
            sendIntent.setType("image/png");
            startActivity(Intent.createChooser(sendIntent, "Share with ..."));
        }
    }

        public void rateApp()
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String details = getString(R.string.details);
            // The URI is the details string with the package name appended directly.
            intent.setData(Uri.parse(details + getPackageName()));
            startActivity(intent);
        }

        public void openMoreApps(){

            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(getString(R.string.moreApp)));
            startActivity(myIntent);

        }

    public void showDeviceMenu(View v)
    {

        // The only popup that dispatches menu items; the menu button's listener opens it.
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_main);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();

                // Each known item id runs its action and returns true to mark the click handled;
                // any other id returns false.
                if (id == R.id.remove_ads) {
                    purchaseRemoveAds();
                    return true;
                } else if (id == R.id.more_apps) {

                    openMoreApps();
                    return true;
                } else if (id == R.id.share_app) {

                    shareApp();
                    return true;
                } else if (id == R.id.rate_app) {

                    rateApp();
                    return true;
                } else
                    return false;
            }
        });
        popup.show();
    }
    /**
     * Decodes the feature drawable with inScaled off, so the pixels match the stored image
     * exactly. Density scaling would shift row positions and blend pixel values, and
     * decodeSegment's fixed row offsets would then read the wrong chars. Every call decodes the
     * drawable again.
     */
    public Bitmap loadFeatureBitmap()
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(getResources(), R.drawable.imagefeature, options);
    }
        // In-App billing

        public void setupBilling() {
            // create billing handler
            billingHelper = new BillingHelper(this, licenseKey);

            // add listener and start setup
            billingHelper.startSetup(new BillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    // The inventory query runs only after a successful setup, and only while the
                    // helper still exists.
                    if (result.isSuccess() && billingHelper != null) {
                        try
                        {
                            // If this throws, the exception is swallowed. updateAdState then never
                            // runs, so neither the ads nor the listeners are set up.
                            billingHelper.queryInventoryAsync(inventoryListener);
                        }
                        catch (BillingHelper.BillingException ex )
                        {
                            // ignored
                        }
                    }
                }
            });
        }

        public void purchaseRemoveAds() {
            try
            {
                // Uses request code 10001 and an empty payload; the result comes back through
                // purchaseListener.
                billingHelper.launchPurchaseFlow(this, premiumSku, 10001, purchaseListener, "");
            }
            catch(BillingHelper.BillingException ex)
            {
                // ignored
            }
        }


        public void showAds() {
            // Builds an ad request that includes a test device entry and loads it into the adView
            // from the layout.
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("android_studio:ad_template")
                    .build();
            adView.loadAd(adRequest);

            // show UI ad inteface
            adView.setVisibility(View.VISIBLE);
        }

        public void hideAds() {
            // the options menu is not created for this activity
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.remove_ads).setEnabled(false);
            }

            // hide UI element for item
            AdView adView = (AdView) findViewById(R.id.adView);
            // Collapses the banner with GONE, so the layout reclaims its space.
            adView.setVisibility(View.GONE);
        }

        // UI and display

        public void hideKeyboard() {
            // Any attached view can supply the window token; the root layout is used here.
            LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }

        // UI setup
        public void updateAdState() {
            // Chooses between the banner and no banner, then wires the listeners. A later
            // inventory callback would call setupListeners again, and since setOnClickListener
            // replaces the old listener, handlers do not stack.
            if (premiumOwned)  hideAds();
            else               showAds();

            setupListeners();
        }




        public void setupListeners() {

            ((EditText) findViewById(R.id.editResult)).setKeyListener(null);

            // Clear empties both the input and the result and hides the tools bar, the same end
            // state as an empty translation.
            ImageButton clearButton = (ImageButton) findViewById(R.id.btnClear);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditText) findViewById(R.id.editInput)).setText("");
                    ((EditText) findViewById(R.id.editResult)).setText("");
                    ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
                }
            });

            ImageButton copyButton = (ImageButton) findViewById(R.id.btnCopy);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast appears before the clipboard write. The clip label "test" is not
                    // shown to the user.
                    Toast t = Toast.makeText(MainActivity.this, "Copied", Toast.LENGTH_SHORT);
                    t.show();
                    TextView result = (TextView) findViewById(R.id.editResult);
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("test", result.getText().toString());
                    cm.setPrimaryClip(clipData);
                }
            });

            ImageButton convertButton = (ImageButton) findViewById(R.id.btnConvert);
            convertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    translateFromTo();
                }
            });

            ImageButton pasteButton = (ImageButton) findViewById(R.id.btnPaste);
            pasteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pastes only when the clipboard has a first item with text, so an empty
                    // clipboard or a non-text clip leaves the input unchanged.
                    ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
                    if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                        ((EditText)findViewById(R.id.editInput)).setText(clip.getItemAt(0).getText().toString());
                    }
                }
            });

            ImageButton shareButton = (ImageButton) findViewById(R.id.btnShare);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // Shares the current result text as plain text, even when it is empty.
                    String shareBody = ((EditText)findViewById(R.id.editResult)).getText().toString();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share with"));
                }
            });

            ImageButton swapButton = (ImageButton) findViewById(R.id.btnSwap);
            swapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Swaps only the two labels. translateSwapped later reads tvFrom to choose the
                    // direction.
                    TextView source = ((TextView) findViewById(R.id.tvFrom));
                    TextView target = ((TextView) findViewById(R.id.tvTo));

                    String sText = source.getText().toString();
                    String tText = target.getText().toString();

                    source.setText(tText);
                    target.setText(sText);
                }
            });


            ImageButton speakButton = (ImageButton) findViewById(R.id.btnSpeak);
            speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only errors from building the URL or the temp file land here; network errors
                    // are caught inside speakResult's thread.
                    try {
                        speakResult();
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            });
            ImageButton menuButton = (ImageButton) findViewById(R.id.btnMenu);
            menuButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    showDeviceMenu(v);
                }
            });
            // Each button is labeled with the language it translates into. translateToLang1 sets
            // tvTo to lang2, matching the "to lang2" label on lang1Button.
            Button lang1Button = (Button) findViewById(R.id.btLang1);
            lang1Button.setText("to "+ getString(R.string.lang2));
            Button lang2Button = (Button) findViewById(R.id.btLang2);
            lang2Button.setText("to "+ getString(R.string.lang1));
            lang1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        translateToLang1();

                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            });
            lang2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        translateToLang2();

                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            });

        }

        /**
         * Turns the result text into audio. It URL-encodes the text, fills format segment 20 with
         * the text and a language code, downloads the response into a temp file on a new thread,
         * and plays that file with MediaPlayer. The language code is segment 23 when the tvTo
         * label equals segment 22, and segment 25 otherwise.
         */
        public void speakResult() throws IOException {
            EditText myResult = (EditText) findViewById(R.id.editResult);
            String lang = ((TextView) findViewById(R.id.tvTo)).getText().toString();
            // Decoder segment 6 is passed as the charset name for URL encoding. The same segment
            // is used by all three translate methods.
            String text = URLEncoder.encode(myResult.getText().toString(), new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 6));


            String urlStr = String.format(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 20), text, lang.equals(
                         new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 22)) ? new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 23) :  new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 25));
            URL url = new URL(urlStr);

            // The temp file gets segment 12 as its suffix and lives in the app cache directory.
            File temp = File.createTempFile("temp", new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 12), getCacheDir());
            // Acts as a fallback cleanup if the thread fails before the explicit delete below.
            temp.deleteOnExit();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // Every request sends a header whose name is segment 1 and whose value is
                        // segment 2.
                        conn.addRequestProperty(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 1), new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 2));
                        InputStream is = conn.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        OutputStream os = new FileOutputStream(temp);

                        // Copies the response in chunks of up to 1 KB until read returns -1 at end
                        // of stream.
                        byte[] buffer = new byte[1024];
                        int byteRead;
                        try {
                            while ((byteRead = bis.read(buffer)) != -1)
                            {
                                os.write(buffer, 0, byteRead);
                            }
                            os.flush();
                        } finally {
                            // Runs in finally, so both streams close even if a read or write
                            // throws mid-copy.
                            os.close();
                            bis.close();
                        }

                        MediaPlayer player = new MediaPlayer();
                        FileInputStream fis = new FileInputStream(temp);
                        // MediaPlayer allows the caller to close the descriptor once setDataSource
                        // returns, so the stream is closed and the file deleted before prepare.
                        // The open data stays reachable through the player's own reference.
                        player.setDataSource(fis.getFD());
                        fis.close();
                        temp.delete();
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Frees the player once playback ends.
                                mp.release();
                            }
                        });
                        // Blocking prepare is acceptable here because it runs on the worker
                        // thread, not the UI thread.
                        player.prepare();
                        player.start();
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            }).start();
        }



        public void translateFromTo() {
            // Hides the keyboard first so the result area is visible, then translates in the
            // direction shown by the tvFrom label.
            hideKeyboard();
            try {
                translateSwapped();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }

        /**
         * Translates the input and sets the tvTo label to lang2. The code pair is chosen by
         * comparing the lang1 string with segment 22. A match sends from segment 23 to segment 25;
         * otherwise the direction is reversed.
         */
        public void translateToLang1() throws IOException {
            EditText myInput = (EditText) findViewById(R.id.editInput);
            EditText myResult = (EditText) findViewById(R.id.editResult);
            String lang1 = getString(R.string.lang1);

            ((TextView) findViewById(R.id.tvTo)).setText(R.string.lang2);


            String langFrom = "";
            String langTo = "";

            if (lang1.equals(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 22))) {

                langFrom = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 23);
                langTo = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 25);
            } else {
                langFrom = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 25);
                langTo = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 23);
            }


            String in = myInput.getText().toString();

            // With empty input, no request is made; the result is cleared and the tools bar hidden
            // at once.
            if (in.length() >= 1) {

                // Lifts StrictMode checks for the calling (main) thread. The request itself still
                // runs on the new thread below.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                String text = URLEncoder.encode(in, new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 6));
                // Fills format segment 21 with the arguments in the order source code, target
                // code, encoded text.
                String urlStr = String.format(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 21), langFrom, langTo, text);

                URL url = new URL(urlStr);

                // The network read runs off the UI thread, and view updates return to it through
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpURLConnection con = (HttpURLConnection) url.openConnection();

                            con.addRequestProperty(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 1), new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 2));


                            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                            String inputLine;
                            StringBuffer response = new StringBuffer();
                            try {
                                // Lines are joined with no separator, so line breaks in the
                                // response are dropped before JSON parsing.
                                while ((inputLine = reader.readLine()) != null) {
                                    response.append(inputLine);
                                }
                            } finally {
                                reader.close();
                            }

                            String jsonStr = response.toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // Expects a top-level array whose element 0 is an array of
                                        // sentence arrays, each holding its text at index 0. For
                                        // example, [[["A ","x"],["B","y"]]] gives "A B".
                                        JSONArray json = new JSONArray(jsonStr);
                                        JSONArray sentences = (JSONArray) json.get(0);
                                        String trans = "";

                                        for (int i = 0; i < sentences.length(); i++) {
                                            JSONArray sentence = (JSONArray) sentences.get(i);
                                            trans += sentence.get(0).toString();
                                        }
                                        myResult.setText(trans);
                                        // The tools bar is visible only when the joined text is
                                        // non-empty.
                                        if (myResult.getText().toString().equals("")) {
                                            ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
                                        } else {
                                            ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.VISIBLE);
                                        }

                                    } catch (JSONException e) {
                                        // Malformed JSON clears the result and hides the tools
                                        // bar.
                                        e.printStackTrace();
                                        myResult.setText("");
                                        ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        } catch (IOException io) {
                            // Network failures are only logged, and the previous result stays on
                            // screen.
                            io.printStackTrace();
                        }
                    }
                }).start();
            } else {
                myResult.setText("");
                ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Mirrors translateToLang1. It sets the tvTo label to lang1 and picks the code pair by
         * comparing the lang2 string with segment 22.
         */
        public void translateToLang2() throws IOException {

            EditText myInput = (EditText) findViewById(R.id.editInput);
            EditText myResult = (EditText) findViewById(R.id.editResult);
            String lang2 = getString(R.string.lang2);

            ((TextView) findViewById(R.id.tvTo)).setText(R.string.lang1);


            String langFrom = "";
            String langTo = "";

            if (lang2.equals(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 22))) {

                langFrom = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 23);
                langTo = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 25);
            } else {
                langFrom = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 25);
                langTo = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 23);
            }


            String in = myInput.getText().toString();

            // With empty input, no request is made; the result is cleared and the tools bar
            // hidden.
            if (in.length() >= 1) {

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                String text = URLEncoder.encode(in, new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 6));
                // Same format segment and argument order as the other two translate methods.
                String urlStr = String.format(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 21), langFrom, langTo, text);

                URL url = new URL(urlStr);

                // The request and response parsing below match translateToLang1 step for step.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpURLConnection con = (HttpURLConnection) url.openConnection();

                            con.addRequestProperty(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 1), new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 2));


                            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                            String inputLine;
                            StringBuffer response = new StringBuffer();
                            try {
                                while ((inputLine = reader.readLine()) != null) {
                                    response.append(inputLine);
                                }
                            } finally {
                                reader.close();
                            }

                            String jsonStr = response.toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        JSONArray json = new JSONArray(jsonStr);
                                        JSONArray sentences = (JSONArray) json.get(0);
                                        String trans = "";

                                        for (int i = 0; i < sentences.length(); i++) {
                                            JSONArray sentence = (JSONArray) sentences.get(i);
                                            trans += sentence.get(0).toString();
                                        }
                                        // The text is shown and the tools bar toggled the same way
                                        // as in translateToLang1.
                                        myResult.setText(trans);
                                        if (myResult.getText().toString().equals("")) {
                                            ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
                                        } else {
                                            ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.VISIBLE);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        myResult.setText("");
                                        ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        } catch (IOException io) {
                            io.printStackTrace();
                        }
                    }
                }).start();
            } else {
                myResult.setText("");
                ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
            }

        }


        /**
         * Takes the direction from the tvFrom label, which the swap button can change, rather than
         * from the language resource strings.
         */
        public void translateSwapped() throws IOException {
            EditText myInput = (EditText) findViewById(R.id.editInput);
            EditText myResult = (EditText) findViewById(R.id.editResult);

            TextView tvFrom = (TextView) findViewById(R.id.tvFrom);
            TextView tvTo = (TextView) findViewById(R.id.tvTo);

            String langFrom = tvFrom.getText().toString();
            // This value is always overwritten by the branch below; only tvFrom decides the code
            // pair.
            String langTo = tvTo.getText().toString();


            // If the tvFrom label equals segment 22, the request goes from segment 23 to segment
            // 25; any other label reverses it.
            if (langFrom.equals(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 22))) {

                langFrom = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 23);
                langTo = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 25);
            } else {
                langFrom = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 25);
                langTo = new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 23);
            }


            String in = myInput.getText().toString();

            // With empty input, no request is made; the result is cleared and the tools bar
            // hidden.
            if (in.length() >= 1) {

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                String text = URLEncoder.encode(in,new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 6));
                String urlStr = String.format(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 21), langFrom, langTo, text);

                URL url = new URL(urlStr);

                // The network read runs on a new thread, and parsing and display go back to the UI
                // thread, as in the other translate methods.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpURLConnection con = (HttpURLConnection) url.openConnection();

                            con.addRequestProperty(new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 1), new BitmapTextDecoder().decodeSegment(loadFeatureBitmap(), 2));


                            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                            String inputLine;
                            StringBuffer response = new StringBuffer();
                            try {
                                while ((inputLine = reader.readLine()) != null) {
                                    response.append(inputLine);
                                }
                            } finally {
                                reader.close();
                            }

                            String jsonStr = response.toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        JSONArray json = new JSONArray(jsonStr);
                                        JSONArray sentences = (JSONArray) json.get(0);
                                        String trans = "";

                                        for (int i = 0; i < sentences.length(); i++) {
                                            JSONArray sentence = (JSONArray) sentences.get(i);
                                            trans += sentence.get(0).toString();
                                        }
                                        // Joined sentence texts are shown, and the tools bar
                                        // tracks whether the text is empty.
                                        myResult.setText(trans);
                                        if (myResult.getText().toString().equals("")) {
                                            ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
                                        } else {
                                            ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.VISIBLE);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        myResult.setText("");
                                        ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        } catch (IOException io) {
                            // Network failures are only logged, and the previous result stays on
                            // screen.
                            io.printStackTrace();
                        }
                    }
                }).start();
            } else {
                myResult.setText("");
                ((LinearLayout) findViewById(R.id.tools)).setVisibility(View.INVISIBLE);
            }
        }




    }
