package unnamed;

public abstract class MainDispatchers {
    public static final DelayProvider mainDispatcher;

    static {
        int parallelism = CoroutineSystemProps.parallelism;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // property not readable; treated as unset
        }
        DelayProvider delay;
        // Unless the property is set to "true", the default delay provider is used.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = kotlinx.coroutines.c.H;
        } else {
            SchedulerDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
            kotlinx.coroutines.android.a main = MainLoader.dispatcher;
            kotlinx.coroutines.android.a immediate = main.D;
            // The main dispatcher is used for delays only if it implements DelayProvider.
            delay = !(main instanceof DelayProvider) ? kotlinx.coroutines.c.H : (DelayProvider) main;
        }
        mainDispatcher = delay;
    }
}
