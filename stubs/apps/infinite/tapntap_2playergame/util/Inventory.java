// Stand-in for Google Play in-app billing (a billing service, not rebuilt here): the items that
// are owned and not yet consumed.
package apps.infinite.tapntap_2playergame.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
