// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config), which is not
// served here and whose server can't be reached. Defaults come from an XML resource
// (<defaultsMap><entry><key/><value/></entry>...</defaultsMap>); fetch() reads the values from a local
// properties file named by the system property "remoteconfig.source" and fails when there is none or
// it can't be read. Every call answers through a gms Task. The defaults and the activated values are
// kept in the app's own files, as the real client keeps them, so a new process reads them back.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    /** The system property naming the properties file that fetch() reads. */
    static final String SOURCE_PROPERTY = "remoteconfig.source";
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    /** Values of the last fetch that have not been activated yet; null when there are none. */
    private Map<String, String> fetched;
    private long lastFetchTimeMillis = -1;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        defaults.putAll(readKept("defaults"));
        active.putAll(readKept("active"));
    }

    private File kept(String name) {
        return new File(context.getFilesDir(), "remote-config-" + name + ".properties");
    }

    /** What was kept under name; nothing when it never was (a first start). */
    private Map<String, String> readKept(String name) {
        try {
            return read(kept(name));
        } catch (IOException e) {
            return new HashMap<>();
        }
    }

    private static Map<String, String> read(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        return values;
    }

    private void keep(String name, Map<String, String> values) {
        Properties properties = new Properties();
        properties.putAll(values);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(kept(name)), StandardCharsets.UTF_8)) {
            properties.store(writer, null);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot keep the remote config " + name, e);
        }
    }

    /** One instance per app, as the real one is tied to the default FirebaseApp. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    /** The settings the app builds hold nothing, so there is nothing to apply. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        parsed.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(new FirebaseException("Cannot read the defaults resource", e));
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
            keep("defaults", defaults);
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the source again unless the last successful fetch is less than
     * minimumFetchIntervalInSeconds old; then the values fetched before stand.
     */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        if (lastFetchTimeMillis >= 0 && now - lastFetchTimeMillis < minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(null);
        }
        String source = System.getProperty(SOURCE_PROPERTY);
        if (source == null || source.isEmpty()) {
            return Tasks.forException(new FirebaseException(
                    "No config source: the system property " + SOURCE_PROPERTY + " is not set"));
        }
        try {
            fetched = read(new File(source));
        } catch (Exception e) {
            return Tasks.forException(new FirebaseException("Cannot read config source " + source, e));
        }
        lastFetchTimeMillis = now;
        return Tasks.forResult(null);
    }

    /** True when fetched values were made active; false when there were none to activate. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        keep("active", active);
        fetched = null;
        return Tasks.forResult(true);
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).trim().toLowerCase(Locale.ROOT));
    }

    /** 0 when the value is missing or not a whole number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
