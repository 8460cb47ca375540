// Stand-in for Google Play in-app billing (a billing service, not rebuilt here): one owned item.
package apps.infinite.tapntap_2playergame.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
