package com.melvalin.transenla.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items that the store says this package owns.
 */
public class Inventory
{
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * This is package-private, so only billing code fills an inventory.
     */
    void addPurchase(Purchase purchase)
    {
        // The map is keyed by sku, so a later purchase of the same sku replaces the earlier one.
        purchases.put(purchase.getSku(), purchase);
    }

    /**
     * @return the purchase of sku, or null where the item is not owned
     */
    public Purchase getPurchase(String sku)
    {
        return purchases.get(sku);
    }
}
