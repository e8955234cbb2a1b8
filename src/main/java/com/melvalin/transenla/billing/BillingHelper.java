/*
 * Wraps the static InAppBillingService calls for this app's package name and turns their integer
 * codes into BillingResult objects passed to three listener callbacks. startSetup must run first:
 * it records in setupDone whether billing is supported, and both queryInventoryAsync and
 * launchPurchaseFlow throw BillingException until that flag is true. The inventory is built later
 * on the main thread, with one Purchase per owned sku. A purchase is answered synchronously,
 * before launchPurchaseFlow returns.
 */
package com.melvalin.transenla.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

/**
 * Talks to Google Play's in-app billing service for this app's package.
 */
public class BillingHelper
{
    public interface SetupListener
    {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener
    {
        void onInventory(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener
    {
        void onPurchase(BillingResult result, Purchase purchase);
    }

    public static class BillingException extends Exception
    {
        public BillingException(String message)
        {
            super(message);
        }
    }

    private final String packageName;
    /**
     * False until startSetup gets RESULT_OK; a later setup that fails sets it back to false.
     */
    private boolean setupDone = false;

    /**
     * The store here signs no purchases, so licenseKey has nothing to verify.
     */
    public BillingHelper(Context context, String licenseKey)
    {
        // Every billing call below is made for this package name, so ownership is tracked per
        // package.
        packageName = context.getPackageName();
    }

    public void startSetup(SetupListener listener)
    {
        BillingResult result = new BillingResult(InAppBillingService.isBillingSupported(packageName));
        // Set before the listener runs, so the listener can query the inventory straight away.
        setupDone = result.isSuccess();
        listener.onSetupFinished(result);
    }

    /**
     * The inventory reaches the listener later, on the main thread.
     */
    public void queryInventoryAsync(final InventoryListener listener) throws BillingException
    {
        // Checked on the caller's thread before posting, so the exception reaches the caller and
        // not the Runnable.
        checkSetupDone();
        // The Runnable runs on a later pass of the main message loop, never inside this call, even
        // when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Inventory inventory = new Inventory();
                for (String sku : InAppBillingService.getPurchases(packageName)) {
                    inventory.addPurchase(new Purchase(sku));
                }
                // The result is always OK here; an empty inventory simply means nothing is owned.
                listener.onInventory(new BillingResult(InAppBillingService.RESULT_OK), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload)
            throws BillingException
    {
        checkSetupDone();
        BillingResult result = new BillingResult(InAppBillingService.buy(packageName, sku));
        // The Purchase is null on any failure, such as a cancelled buy, so listeners must check it
        // before use.
        listener.onPurchase(result, result.isSuccess() ? new Purchase(sku) : null);
    }

    private void checkSetupDone() throws BillingException
    {
        if (!setupDone) throw new BillingException("Billing is not set up");
    }
}
