package com.normerio.radio.espana;

/**
 * Starts the local radio backend stand-in (stubs/radiobackend) once per JVM on a free 127.0.0.1
 * port and points the app at it through the system property "radio.api.url" (read by
 * unnamed.ApiConfig). Robolectric loads test classes once per sandbox, so the property is the
 * JVM-wide guard, and the server is loaded by the system class loader, outside the sandboxes
 * (whose instrumented clocks would not pace the streams in real time).
 */
public final class TestBackend {

    public static final String PROPERTY = "radio.api.url";

    /**
     * Static in this sandbox's copy of the class only. Other sandboxes see null here and rely on
     * the property.
     */
    private static Object server;

    private TestBackend() {
    }

    /** Returns the backend's base URL (ending in "/"), starting the server if none runs yet. */
    public static synchronized String start() {
        // The method lock is per loaded class and so per sandbox. The JVM-wide Properties object
        // is the lock every sandbox shares.
        synchronized (System.getProperties()) {
            String url = System.getProperty(PROPERTY);
            // An empty value counts as unset and starts a server.
            if (url != null && !url.isEmpty()) {
                return url;
            }
            try {
                Class<?> type;
                try {
                    // The system class loader comes first, so the server lives outside the
                    // sandboxes. The test loader is used only when the class is not found there.
                    type = Class.forName("radiobackend.RadioBackendServer", true, ClassLoader.getSystemClassLoader());
                } catch (ClassNotFoundException e) {
                    type = Class.forName("radiobackend.RadioBackendServer", true, TestBackend.class.getClassLoader());
                }
                // Port 0 lets the system pick a free port.
                server = type.getMethod("start", int.class).invoke(null, 0);
                url = (String) type.getMethod("baseUrl").invoke(server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Radio backend stand-in did not start", e);
            }
            // Set only after a successful start, so a failed start is retried on the next call.
            System.setProperty(PROPERTY, url);
            return url;
        }
    }
}
