/*
 * Holds just an item's sku; only this package can create one.
 */
package com.melvalin.transenla.billing;

public class Purchase
{
    private final String sku;

    Purchase(String sku)
    {
        this.sku = sku;
    }

    public String getSku()
    {
        return sku;
    }
}
