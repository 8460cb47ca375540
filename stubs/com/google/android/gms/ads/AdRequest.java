// Stand-in for the AdMob SDK (an ad service, not rebuilt here): a request for an ad, built with
// the network extras that the screens pass.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /**
         * Ignores both arguments; the SDK keeps the extras bundle in the request it builds.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
