// Stand-in for Google Play's in-app billing service, which cannot run here. It answers unpaid:
// billing is supported, nothing is owned and every purchase ends cancelled by the user.
// Only a test's own call to setOwned makes an item owned; then it is reported owned and its purchase succeeds.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InAppBillingService
{
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static final Set<String> owned = new HashSet<String>();

    public static void setOwned(String packageName, String sku, boolean isOwned)
    {
        if (isOwned) owned.add(packageName + "/" + sku);
        else         owned.remove(packageName + "/" + sku);
    }

    public static int isBillingSupported(String packageName)
    {
        return RESULT_OK;
    }

    public static List<String> getPurchases(String packageName)
    {
        List<String> skus = new ArrayList<String>();
        for (String item : owned) {
            if (item.startsWith(packageName + "/")) skus.add(item.substring(packageName.length() + 1));
        }
        return skus;
    }

    public static int buy(String packageName, String sku)
    {
        return owned.contains(packageName + "/" + sku) ? RESULT_OK : RESULT_USER_CANCELED;
    }
}
