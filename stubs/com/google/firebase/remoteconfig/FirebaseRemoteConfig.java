// Stands in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config 21.5.0): the real one needs an initialised FirebaseApp (app id and API key), firebase-installations and the network.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * Keeps the SDK's read rules: a key is looked up in the activated (fetched) values first, then in
 * the in-app defaults, then the static default ("", false, 0). Fetching reads a Remote Config fetch
 * response ({"entries": {key: value}}) from the URL in the system property
 * {@link #FETCH_URL_PROPERTY} (a file: URL or a local server); without it the fetch fails as it
 * does offline.
 */
public class FirebaseRemoteConfig {
    public static final String FETCH_URL_PROPERTY = "firebase.remoteconfig.fetch.url";

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = Collections.emptyMap();
    private Map<String, String> activated = Collections.emptyMap();

    /**
     * Unlike the SDK, which needs an initialised FirebaseApp before it gives an instance, this
     * stub creates its one instance on the first call with no setup.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Replaces all defaults; like the SDK, byte arrays become strings and other values their toString(). */
    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : newDefaults.entrySet()) {
            Object v = e.getValue();
            copy.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : String.valueOf(v));
        }
        synchronized (this) { defaults = copy; }
        return Tasks.forResult(null);
    }

    /** Fetches, then activates; the result is true when the activated values changed. */
    public Task<Boolean> fetchAndActivate() {
        // This stub has no minimum fetch interval or fetch cache: each call reads the whole
        // response from the URL again, whereas the SDK by default serves a cached fetch for twelve
        // hours.
        String url = System.getProperty(FETCH_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("The client is offline: no Remote Config backend is reachable."));
        }
        try (InputStream in = new URL(url).openStream()) {
            JSONObject response = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject entries = response.optJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            synchronized (this) {
                // The result here is true only when the fetched map differs from the activated
                // one; the SDK reports whether fetched configs were newly activated, so a newer
                // fetch with unchanged values gives true there but false here.
                boolean changed = !values.equals(activated);
                activated = values;
                return Tasks.forResult(changed);
            }
        } catch (Exception e) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Fetch failed: " + e.getMessage(), e));
        }
    }

    /** Drops activated values and defaults. */
    public synchronized Task<Void> reset() {
        defaults = Collections.emptyMap();
        activated = Collections.emptyMap();
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        synchronized (this) {
            String remote = activated.get(key);
            if (remote != null) {
                if (TRUE.matcher(remote).matches()) return true;
                if (FALSE.matcher(remote).matches()) return false;
            }
            String local = defaults.get(key);
            if (local != null) {
                if (TRUE.matcher(local).matches()) return true;
                if (FALSE.matcher(local).matches()) return false;
            }
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        synchronized (this) {
            Long remote = parseLong(activated.get(key));
            if (remote != null) return remote;
            Long local = parseLong(defaults.get(key));
            if (local != null) return local;
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String remote = activated.get(key);
        if (remote != null) return new Value(remote, VALUE_SOURCE_REMOTE);
        String local = defaults.get(key);
        if (local != null) return new Value(local, VALUE_SOURCE_DEFAULT);
        return new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    /** Every key from the activated values and the defaults, each with the value a getter returns. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new HashSet<>(defaults.keySet());
        keys.addAll(activated.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) all.put(key, getValue(key));
        return all;
    }

    private static Long parseLong(String s) {
        if (s == null) return null;
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override public String asString() { return value; }
        @Override public byte[] asByteArray() { return value.getBytes(StandardCharsets.UTF_8); }
        @Override public int getSource() { return source; }

        @Override public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_LONG;
            try {
                return Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) return 0D;
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }

        @Override public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_BOOLEAN;
            String v = value.trim();
            if (TRUE.matcher(v).matches()) return true;
            if (FALSE.matcher(v).matches()) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
        }
    }
}
