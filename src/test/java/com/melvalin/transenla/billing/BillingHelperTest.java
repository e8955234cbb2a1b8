/*
 * Checks that a BillingHelper that never ran startSetup refuses both the inventory query and the
 * purchase flow with BillingException.
 */
package com.melvalin.transenla.billing;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest
{
    @Test
    public void inventoryAndPurchaseAreRefusedBeforeSetup()
    {
        BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), "placeholder");
        try {
            // A null listener is fine here, because checkSetupDone throws before the listener or
            // the handler is ever touched.
            helper.queryInventoryAsync(null);
            fail("inventory before setup");
        } catch (BillingHelper.BillingException expected) {
        }
        try {
            // Null activity and listener work for the same reason; only the setup check runs.
            helper.launchPurchaseFlow(null, "premium", 10001, null, "");
            fail("purchase before setup");
        } catch (BillingHelper.BillingException expected) {
        }
    }
}
