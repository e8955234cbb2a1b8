// Stand-in for Google Mobile Ads' AdRequest, which is not served: a plain request that asks for nothing.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        /**
         * The device id is ignored, unlike the real builder, which records it.
         */
        public Builder addTestDevice(String deviceId)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
