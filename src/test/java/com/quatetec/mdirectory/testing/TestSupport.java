package com.quatetec.mdirectory.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.Utility.AppState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Small shared steps of the tests: waiting for answers, remote config sources, static state. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs what is posted to the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (network answers arrive there) until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Writes the remote config values (key, value, ...) to a file in dir and names it the fetch source. */
    public static void remoteConfig(File dir, String... keyValues) throws IOException {
        Properties values = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.setProperty(keyValues[i], keyValues[i + 1]);
        }
        File source = File.createTempFile("remote-config", ".properties", dir);
        try (FileWriter out = new FileWriter(source)) {
            values.store(out, null);
        }
        System.setProperty("remoteconfig.source", source.getPath());
    }

    /** Saves a class's static, non-final fields; running the answer puts them back. */
    public static Runnable saveStatics(Class<?> type) throws IllegalAccessException {
        Map<Field, Object> values = new HashMap<>();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                values.put(field, field.get(null));
            }
        }
        return () -> values.forEach((field, value) -> {
            try {
                field.set(null, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The API stand-in for one test: the app points at it, and AppState's statics are put back after. */
    public static class ApiServer extends ExternalResource {
        public ApiStubServer server;
        private Runnable restoreAppState;

        @Override
        protected void before() throws Throwable {
            server = ApiStubServer.start(0);
            restoreAppState = saveStatics(AppState.class);
            AppState.apiBaseUrl = server.baseUrl();
        }

        @Override
        protected void after() {
            server.stop();
            restoreAppState.run();
        }
    }
}
