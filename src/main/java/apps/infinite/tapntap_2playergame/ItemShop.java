/*
 * Sells item packs through Google Play in-app billing and grants free items for watched rewarded
 * video ads, keeping three item stocks in the "myPref" shared preferences. Each pack image sets
 * ITEM_SKU and whichitem and then calls buyClick. A successful purchase for that SKU leads to
 * consumeItem, which queries the inventory and consumes the purchase. The consume listener then
 * adds the pack size to the matching bought counters and folds them into the stored stocks. Taps
 * do nothing until billing setup has succeeded, and the banner and rewarded video share one
 * AdRequest that carries the non-personalized-ads choice.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import apps.infinite.tapntap_2playergame.util.IabHelper;
import apps.infinite.tapntap_2playergame.util.IabResult;
import apps.infinite.tapntap_2playergame.util.Inventory;
import apps.infinite.tapntap_2playergame.util.Purchase;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Implements the rewarded video listener itself, so mAd reports load, close and reward events
 * straight to the methods of this activity.
 */
public class ItemShop extends AppCompatActivity implements RewardedVideoAdListener {
    ImageView shophyperflash10;
    ImageView shopstungun10;
    ImageView shoptimeadder10;
    ImageView shopall10;
    ImageView shophyperflash50;
    ImageView shopstungun50;
    ImageView shoptimeadder50;
    ImageView shopall50;
    ImageView shophyperflash100;
    ImageView shopstungun100;
    ImageView shoptimeadder100;
    ImageView shopall100;
    /**
     * Gate for every pack tap: it stays false until onIabSetupFinished reports success, so a
     * failed setup leaves all purchase taps inert.
     */
    Boolean button;
    int itempackage;
    /**
     * The bought counters hold only the amount granted by the current consume; they start at zero
     * and go back to zero once added to the matching inventory counts.
     */
    int hyperflashbought;
    int hyperflashinventory;
    int stungunbought;
    int stunguninventory;
    int timeadderbought;
    int timeadderinventory;
    /**
     * Pack code chosen by the last tap: 1 to 4 are the 10-packs (hyper flash, stun gun, time
     * adder, all three), 5 to 8 the 50-packs and 9 to 12 the 100-packs in the same order; the
     * consume listener reads it to decide what to credit.
     */
    int whichitem;
    IabHelper mHelper;
    AdRequest adRequest;
    /**
     * SKU of the pack being bought; every pack tap overwrites it, and both the purchase check and
     * the inventory lookup use whatever value it holds when their callbacks run.
     */
    String ITEM_SKU = "apps.taptap2playergame.all100";
    SharedPreferences sharedprefs;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_shop);
        itempackage = 0;
        hyperflashbought = 0;
        stungunbought = 0;
        timeadderbought = 0;
        sharedprefs = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedprefs.edit();
        // Stocks are loaded once here; later grants add to these in-memory values and write them
        // back, so each write replaces the stored count with this screen's running total.
        hyperflashinventory = sharedprefs.getInt("hyperflashstock", 0);
        stunguninventory = sharedprefs.getInt("stungunstock", 0);
        timeadderinventory = sharedprefs.getInt("timeadderstock", 0);
        whichitem = 0;
        MultiDex.install(this);
        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhloDFZPUbV8MbhqMuSgAJO1B911lrq/VFXzhdIDioTvNLxjh+ZMd+kfP6/4qbQQUBiAU9HVE41SU8J4j5r87I1zJyepHjiju27+2vSQoazNTD6YMC0qx7GR+UmaFbKzFtVqF1zLtmbPPuudkzyNOg7s+mEhUU2bvmwqun6ztdchq/c0NR9ClBnTm/mlsyxo8Mpj7xUy0zmcY9swOjsKNDoVsTNGUjUujXUskZ1+NnJivkjJO7cpbZHf/2oPYt/mwLyLSEV92y7wdhvHscBcsr9xOahsM718Wlc+nNCWZNrZjgaxmF4mdnP8SYkr75k0XWvjXozr1Z+mpRDIiZmQesQIDAQAB";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        button = false;
        // Setup runs asynchronously; until its callback sets button to true, pack taps are
        // ignored.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if(!result.isSuccess()){
                    Log.d(TAG, "In-app Billing setup failed: " + result);
                } else {
                    Log.d(TAG, "In-app Billing is set up OK");
                    button = true;
                }
            }
        });
        shophyperflash10 = findViewById(R.id.shophyperflash10);
        shopstungun10 = findViewById(R.id.shopstungun10);
        shoptimeadder10 = findViewById(R.id.shoptimeadder10);
        shopall10 = findViewById(R.id.shopall10);
        shophyperflash50 = findViewById(R.id.shophyperflash50);
        shopstungun50 = findViewById(R.id.shopstungun50);
        shoptimeadder50 = findViewById(R.id.shoptimeadder50);
        shopall50 = findViewById(R.id.shopall50);
        shophyperflash100 = findViewById(R.id.shophyperflash100);
        shopstungun100 = findViewById(R.id.shopstungun100);
        shoptimeadder100 = findViewById(R.id.shoptimeadder100);
        shopall100 = findViewById(R.id.shopall100);
        videoad = findViewById(R.id.videoad);
        // All twelve pack listeners follow one pattern: set the SKU and pack code first, then
        // start the purchase flow, which reads ITEM_SKU.
        shophyperflash10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.hyperflash10";
                    whichitem = 1;
                    buyClick(v);
                }
            }
        });
        shopstungun10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.stungun10";
                    whichitem = 2;
                    buyClick(v);
                }
            }
        });
        shoptimeadder10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.timeadder10";
                    whichitem = 3;
                    buyClick(v);
                }
            }
        });
        shopall10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.all10";
                    whichitem = 4;
                    buyClick(v);
                }
            }
        });
        shophyperflash50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.hyperflash50";
                    whichitem = 5;
                    buyClick(v);
                }
            }
        });
        shopstungun50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.stungun50";
                    whichitem = 6;
                    buyClick(v);
                }
            }
        });
        shoptimeadder50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.timeadder50";
                    whichitem = 7;
                    buyClick(v);
                }
            }
        });
        shopall50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.all50";
                    whichitem = 8;
                    buyClick(v);
                }
            }
        });
        shophyperflash100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.hyperflash100";
                    whichitem = 9;
                    buyClick(v);
                }
            }
        });
        shopstungun100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.stungun100";
                    whichitem = 10;
                    buyClick(v);
                }
            }
        });
        shoptimeadder100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.timeadder100";
                    whichitem = 11;
                    buyClick(v);
                }
            }
        });
        shopall100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button) {
                    ITEM_SKU = "apps.taptap2playergame.all100";
                    whichitem = 12;
                    buyClick(v);
                }
            }
        });
        // These listener fields are created after the click handlers, but taps are only delivered
        // once onCreate returns, so the fields are set before any purchase starts. A purchase
        // moves on to consumption only if its SKU still matches ITEM_SKU; a failure or a different
        // SKU grants nothing.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if(result.isFailure()) {
                    return;
                }else if(purchase.getSku().equals(ITEM_SKU)) {
                    consumeItem();
                }
            }
        };
        // A failed inventory query ends the chain here without consuming or granting anything.
        mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if(result.isFailure()) {
                }else {
                    try {
                        // The owned purchase for the current SKU is consumed, which lets the same
                        // pack be bought again and triggers the crediting step.
                        mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                 // On success the pack code picks the amounts, e.g. whichitem 8 adds 50 to each of
                 // the three bought counters; on failure they stay at zero, so the steps below
                 // leave the stocks unchanged.
                 if (result.isSuccess()) {
                    if(whichitem == 1){
                        hyperflashbought = hyperflashbought + 10;
                        Toast.makeText(ItemShop.this, "10 hyper flashes has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 2){
                        stungunbought = stungunbought + 10;
                        Toast.makeText(ItemShop.this, "10 stun guns has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 3){
                        timeadderbought = timeadderbought + 10;
                        Toast.makeText(ItemShop.this, "10 time adders has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 4){
                        hyperflashbought = hyperflashbought + 10;
                        stungunbought = stungunbought + 10;
                        timeadderbought = timeadderbought + 10;
                        Toast.makeText(ItemShop.this, "10 hyper flashes, stun guns, and time adders have been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 5){
                        hyperflashbought = hyperflashbought + 50;
                        Toast.makeText(ItemShop.this, "50 hyper flasheses has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 6){
                        stungunbought = stungunbought + 50;
                        Toast.makeText(ItemShop.this, "50 stun guns has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 7){
                        timeadderbought = timeadderbought + 50;
                        Toast.makeText(ItemShop.this, "50 time adders has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 8){
                        hyperflashbought = hyperflashbought + 50;
                        stungunbought = stungunbought + 50;
                        timeadderbought = timeadderbought + 50;
                        Toast.makeText(ItemShop.this, "50 hyper flashes, stun guns, and time adders have been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 9){
                        hyperflashbought = hyperflashbought + 100;
                        Toast.makeText(ItemShop.this, "100 hyper flashes has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }else if(whichitem == 10){
                        stungunbought = stungunbought + 100;
                        Toast.makeText(ItemShop.this, "100 stun guns has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }
                    else if(whichitem == 11){
                        timeadderbought = timeadderbought + 100;
                        Toast.makeText(ItemShop.this, "100 time adders has been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }
                     else if(whichitem == 12){
                        hyperflashbought = hyperflashbought + 100;
                        stungunbought = stungunbought + 100;
                        timeadderbought = timeadderbought + 100;
                        Toast.makeText(ItemShop.this, "100 hyper flashes, stun guns, and time adders have been added to your inventory!", Toast.LENGTH_SHORT).show();

                    }

                 }
                // Example: a stored hyper flash stock of 5 plus a 100-pack (whichitem 9) gives
                // 105, which is written under "hyperflashstock".
                hyperflashinventory = hyperflashinventory + hyperflashbought;
                stunguninventory = stunguninventory + stungunbought;
                timeadderinventory = timeadderinventory + timeadderbought;
                editor.putInt("hyperflashstock", hyperflashinventory);
                editor.putInt("stungunstock", stunguninventory);
                editor.putInt("timeadderstock", timeadderinventory);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
                // the amounts are already in the inventory, so the next purchase starts from zero
                hyperflashbought = 0;
                stungunbought = 0;
                timeadderbought = 0;

            }
        };
        // The "npa?" flag under the "NPA" preferences decides whether ads are requested as
        // non-personalized; the extras bundle carries "npa" set to "1" only when it is true, and
        // stays empty otherwise.
        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);
        Bundle extras = new Bundle();
        if (mShowNonPersonalizedAdRequests) {
            extras.putString("npa", "1");

        }
        mAdView = findViewById(R.id.adView);
        // One request is reused for the banner and for every rewarded video load, including the
        // reloads after a close or a failed load.
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        // Loading starts right away so the video can be ready by the time videoad is tapped.
        mAd.loadAd(getString(R.string.rewarded_video), adRequest);
        videoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoAd();
            }
        });
    }
    /**
     * Shows the rewarded video only once a load has finished; otherwise it asks the user to retry,
     * since reloads are queued from the close and failure callbacks.
     */
    public void showVideoAd(){
        if(mAd.isLoaded()){
            mAd.show();
        }else {
            Toast.makeText(ItemShop.this, "Video ad failed to load. Try again in a few secs", Toast.LENGTH_SHORT).show();
        }
    }
    RewardedVideoAd mAd;
    ImageView videoad;
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i(TAG, "Rewarded: onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i(TAG, "Rewarded: onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i(TAG, "Rewarded: onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i(TAG, "Rewarded: onRewardedVideoAdClosed");
        // Each loaded ad is shown once, so the next one is requested as soon as this one closes.
        mAd.loadAd(getString(R.string.rewarded_video), adRequest);
    }

    /**
     * Adds the reward amount to all three stocks and saves them at once; e.g. a reward of 1 on
     * stocks 3, 0 and 7 gives 4, 1 and 8.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Log.i(TAG, "Rewarded:  onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount());
        hyperflashinventory = hyperflashinventory + reward.getAmount();
        stunguninventory = stunguninventory + reward.getAmount();
        timeadderinventory = timeadderinventory + reward.getAmount();
        editor.putInt("hyperflashstock", hyperflashinventory);
        editor.putInt("stungunstock", stunguninventory);
        editor.putInt("timeadderstock", timeadderinventory);
        editor.apply();
        Toast.makeText(ItemShop.this, "1 hyper flash, stun gun, and time adder have been added to your inventory!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i(TAG, "Rewarded: onRewardedVideoAdLeftApplication ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i(TAG, "Rewarded: onRewardedVideoAdFailedToLoad: " + errorCode);
        // Retries the load immediately after a failure, with the same request.
        mAd.loadAd(getString(R.string.rewarded_video), adRequest);
    }


    private static final String TAG = ItemShop.class.getSimpleName();

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener;
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    /**
     * Back opens the Item screen explicitly and closes this one, instead of returning to whatever
     * screen was below.
     */
    @Override
    public void onBackPressed(){
        startActivity(new Intent(this, Item.class));
        finish();
    }
    /**
     * Second step of the purchase chain; if another billing call is still running, the exception
     * is only printed, the purchase stays unconsumed and nothing is granted.
     */
    public void consumeItem(){
        try {
            mHelper.queryInventoryAsync(mReceivedInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
    /**
     * Launches the Play purchase screen for ITEM_SKU with request code 10001; the result comes
     * back through onActivityResult and then mPurchaseFinishedListener. The view argument is not
     * used.
     */
    public void buyClick(View view){
        try {
            mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity results go to the billing helper first so the purchase flow started by buyClick can
     * finish; results it does not handle go to the normal handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(!mHelper.handleActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    boolean mShowNonPersonalizedAdRequests = false;
    SharedPreferences pref;
    private AdView mAdView;

    /**
     * Both ads are paused before super.onPause here and resumed after super.onResume below, so the
     * two callbacks mirror each other.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAd != null) {
            mAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAd != null) {
            mAd.resume();
        }
    }

    /**
     * Releases the billing helper and both ads; an exception from dispose is only printed, and
     * mHelper is set to null either way.
     */
    @Override
    public void onDestroy() {
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mHelper = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAd != null) {
            mAd.destroy();
        }
        super.onDestroy();
    }

}
