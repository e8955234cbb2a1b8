// Stand-in for Google Play's in-app billing service, which cannot run here. It answers unpaid:
// billing is supported, nothing is owned and every purchase ends cancelled by the user.
// Only a test's own call to setOwned makes an item owned; then it is reported owned and its purchase succeeds.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InAppBillingService
{
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static final Map<String, Set<String>> owned = new HashMap<String, Set<String>>();

    private static Set<String> ownedBy(String packageName)
    {
        if (!owned.containsKey(packageName)) owned.put(packageName, new HashSet<String>());
        return owned.get(packageName);
    }

    public static void setOwned(String packageName, String sku, boolean isOwned)
    {
        if (isOwned) ownedBy(packageName).add(sku);
        else         ownedBy(packageName).remove(sku);
    }

    public static int isBillingSupported(String packageName)
    {
        // This always gives RESULT_OK and ignores the package, where Google Play can report
        // billing as unavailable.
        return RESULT_OK;
    }

    public static List<String> getPurchases(String packageName)
    {
        return new ArrayList<String>(ownedBy(packageName));
    }

    public static int buy(String packageName, String sku)
    {
        return ownedBy(packageName).contains(sku) ? RESULT_OK : RESULT_USER_CANCELED;
    }
}
