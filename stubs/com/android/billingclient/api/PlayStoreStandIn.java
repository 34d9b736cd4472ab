// Stands in for the Google Play Store's billing service (what the real BillingClientImpl binds to),
// which cannot run here. The catalog comes from the data file playstore/products.json on the class
// path (src/main/resources); every purchase is answered unpaid (USER_CANCELED), except a product
// that a test marked paid with markPaid(productId).
package com.android.billingclient.api;

import android.app.Activity;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link BillingClient} over an in-process store. Its answers arrive on one background thread,
 * as the real client's arrive asynchronously. The store (catalog, owned purchases, products marked
 * paid) is one per process, like the Play Store on a device.
 */
public final class PlayStoreStandIn extends BillingClient {
    /** Class-path resource holding the catalog: {"products": [Play product-details JSON, ...]}. */
    public static final String CATALOG_RESOURCE = "playstore/products.json";

    private static final ExecutorService STORE_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "play-store-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static final Object LOCK = new Object();
    /** Product ids whose next purchase is paid; only tests add to it. */
    private static final Set<String> paidProducts = new HashSet<>();
    /** Owned purchases by token: the product type and the purchase JSON. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();
    private static final AtomicInteger orderCounter = new AtomicInteger();
    private static List<JSONObject> catalog;

    private final PurchasesUpdatedListener purchasesListener;
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    PlayStoreStandIn(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** A test's own call: the next purchase of productId is answered paid (PURCHASED). */
    public static void markPaid(String productId) {
        synchronized (LOCK) {
            paidProducts.add(productId);
        }
    }

    /** Forgets marked products and owned purchases (between tests). */
    public static void reset() {
        synchronized (LOCK) {
            paidProducts.clear();
            owned.clear();
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static List<JSONObject> catalog() {
        synchronized (LOCK) {
            if (catalog == null) {
                List<JSONObject> products = new ArrayList<>();
                try (InputStream in = PlayStoreStandIn.class.getClassLoader().getResourceAsStream(CATALOG_RESOURCE)) {
                    if (in != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        JSONArray array = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())).getJSONArray("products");
                        for (int i = 0; i < array.length(); i++) {
                            products.add(array.getJSONObject(i));
                        }
                    }
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException("Unreadable store catalog " + CATALOG_RESOURCE, e);
                }
                catalog = products;
            }
            return catalog;
        }
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (isReady()) {
            STORE_THREAD.execute(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        connectionState = ConnectionState.CONNECTING;
        STORE_THREAD.execute(() -> {
            connectionState = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // The feature argument is ignored in this stub, so every feature is reported supported
        // once connected, whereas the library answers for each feature and can give
        // FEATURE_NOT_SUPPORTED.
        return result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<?> requested = params.zza();
        STORE_THREAD.execute(() -> {
            if (!isReady()) {
                listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), Collections.emptyList());
                return;
            }
            List<ProductDetails> found = new ArrayList<>();
            try {
                for (Object item : requested) {
                    QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                    for (JSONObject entry : catalog()) {
                        if (entry.optString("productId").equals(product.zza()) && entry.optString("type").equals(product.zzb())) {
                            found.add(new ProductDetails(entry.toString()));
                        }
                    }
                }
            } catch (JSONException e) {
                listener.onProductDetailsResponse(result(BillingResponseCode.ERROR, e.getMessage()), Collections.emptyList());
                return;
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
        });
    }

    /**
     * Returns OK (the purchase screen "opened"); its outcome goes to the purchases listener:
     * USER_CANCELED with no purchase, unless a test marked the product paid.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        List<?> products = params.zzh();
        if (products == null || products.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy");
        }
        ProductDetails details = ((BillingFlowParams.ProductDetailsParams) products.get(0)).zza();
        STORE_THREAD.execute(() -> {
            Purchase purchase = null;
            synchronized (LOCK) {
                if (paidProducts.remove(details.getProductId())) {
                    purchase = newPurchase(activity, details);
                }
            }
            if (purchase == null) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Unpaid: the store stand-in takes no payment"), null);
            } else {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    private static Purchase newPurchase(Activity activity, ProductDetails details) {
        try {
            int order = orderCounter.incrementAndGet();
            String token = "stand-in-token-" + order + "-" + details.getProductId();
            JSONObject json = new JSONObject()
                .put("orderId", "GPA.0000-STANDIN-" + order)
                .put("packageName", activity == null ? "revive.app" : activity.getPackageName())
                .put("productId", details.getProductId())
                .put("productIds", new JSONArray().put(details.getProductId()))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", token)
                .put("quantity", 1)
                .put("autoRenewing", ProductType.SUBS.equals(details.getProductType()))
                .put("acknowledged", false);
            owned.put(token, new String[] {details.getProductType(), json.toString()});
            // The signature here is empty, while purchases from the Play Store come with a
            // signature.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.zza(), listener);
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        // This stub makes no connection check, so purchases are answered OK even when the client
        // is not connected, where the library answers SERVICE_DISCONNECTED.
        STORE_THREAD.execute(() -> {
            List<Purchase> purchases = new ArrayList<>();
            try {
                synchronized (LOCK) {
                    for (String[] entry : owned.values()) {
                        if (entry[0].equals(productType)) {
                            purchases.add(new Purchase(entry[1], ""));
                        }
                    }
                }
            } catch (JSONException e) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.ERROR, e.getMessage()), Collections.emptyList());
                return;
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
        });
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        String token = params.getPurchaseToken();
        // This stub acknowledges without checking the connection, unlike the library, which
        // answers SERVICE_DISCONNECTED when the client is not ready.
        STORE_THREAD.execute(() -> {
            int code;
            synchronized (LOCK) {
                String[] entry = owned.get(token);
                if (entry == null) {
                    code = BillingResponseCode.ITEM_NOT_OWNED;
                } else {
                    try {
                        entry[1] = new JSONObject(entry[1]).put("acknowledged", true).toString();
                        code = BillingResponseCode.OK;
                    } catch (JSONException e) {
                        code = BillingResponseCode.ERROR;
                    }
                }
            }
            listener.onAcknowledgePurchaseResponse(result(code, ""));
        });
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        // This stub consumes without checking the connection, unlike the library, which answers
        // SERVICE_DISCONNECTED when the client is not ready.
        STORE_THREAD.execute(() -> {
            boolean removed;
            synchronized (LOCK) {
                removed = owned.remove(token) != null;
            }
            listener.onConsumeResponse(result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), token);
        });
    }
}
