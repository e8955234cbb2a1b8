/*
 * Holds a raw billing response code; only RESULT_OK counts as success, so a cancellation or any
 * other code is a failure.
 */
package com.melvalin.transenla.billing;

import com.android.vending.billing.InAppBillingService;

/**
 * A response code of the billing service.
 */
public class BillingResult
{
    private final int response;

    public BillingResult(int response)
    {
        this.response = response;
    }

    public boolean isSuccess()
    {
        return response == InAppBillingService.RESULT_OK;
    }

    public boolean isFailure()
    {
        return !isSuccess();
    }
}
