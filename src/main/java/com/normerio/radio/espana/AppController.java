/*
 * Sets up process-wide state when the app starts: a static singleton, a planted Timber tree,
 * Crashlytics keys, Firebase Analytics, two static config strings, an IP lookup and the ad
 * lifecycle observers. onCreate fills the static fields before anything else can read them through
 * getInstance. It then runs a layered emulator check whose result sets useTestAds, which picks
 * between the two app-open ad ID resources here and in loadAppOpenAd. The request queue and image
 * loader are created lazily on the first getImageLoader call and are also used by
 * cancelRequestsByTag. onLowMemory and onTerminate clear the interstitial manager's state, and
 * onTerminate also releases the app-open ad and unregisters the foreground observer.
 */
package com.normerio.radio.espana;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Base64;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.utils.loggings.CrashlyticsTree;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nitesh.ipinfo.lib.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;

import retrofit2.Call;

import timber.log.Timber;

import unnamed.RequestQueue;
import unnamed.InterstitialAdManager;
import unnamed.AppOpenAdManager;
import unnamed.IpInfoHolder;
import unnamed.AppForegroundObserver;
import unnamed.ActivityLifecycleTracker;
import unnamed.TaggedStringRequest;
import unnamed.Logger;
import unnamed.ImageLoader;
import unnamed.Decoder;
import unnamed.IpInfoCallback;
import unnamed.BitmapMemoryCache;

/**
 * Android creates one instance per process; mInstance is only assigned in onCreate, so getInstance
 * returns null for any caller running before that.
 */
public class AppController extends Application {

    // Instance
    public static AppController mInstance;

    // Setup
    public RequestQueue requestQueue;
    /**
     * Built lazily together with requestQueue by getImageLoader; both stay null until that first
     * call, and cancelRequestsByTag tolerates a null queue.
     */
    public ImageLoader imageLoader;

    // Firebase Analytics
    public static FirebaseAnalytics analytics;
    /**
     * Both are filled in onCreate from embedded Base64 text; they stay null if an earlier step in
     * that try block throws.
     */
    public static String primaryConfig;
    public static String secondaryConfig;

    // Configuración de ads
    public static boolean adsEnabled;
    // true en emulador: se usa el anuncio por defecto
    public static boolean useTestAds;

    // Track current activity
    public Activity currentActivity;

    public long startTime = 0;

    // Estados y componentes para anuncios
    public final AppForegroundObserver appForegroundObserver = new AppForegroundObserver(this);
    /**
     * Both observers are built with this instance when the object is constructed, but they only
     * receive events once onCreate registers them.
     */
    public final ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker(this);

    /*
     * Obtiene la instancia única singleton
     * */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Cancela todas las peticiones relacionadas con este tag
     *
     * @param tag Tag de las peticiones a cancelar
     */
    public final void cancelRequestsByTag(String tag) {
        // Copies the field so that the null check and the loop work on the same queue; with no
        // queue yet there is nothing to cancel.
        RequestQueue queue = requestQueue;
        if (queue == null) return;

        HashSet<TaggedStringRequest> requests = queue.currentRequests;
        // Holds the set's monitor while iterating, so other code that locks the same set cannot
        // add or remove requests in the middle of the loop.
        synchronized (requests) {
            for (TaggedStringRequest request : requests) {
                // Matches by reference with ==, not equals, so only requests tagged with the very
                // same String object are cancelled; an equal but separate string is left alone.
                if (request.tag == tag) {
                    request.cancel();
                }
            }
        }
    }

    /*
     * Obtiene el ImageLoader (crea el RequestQueue si hace falta)
     * */
    public final ImageLoader getImageLoader() {
        // The queue is created on demand from the application context, so it is not tied to any
        // one Activity's lifetime.
        if (requestQueue == null) {
            requestQueue = Logger.createRequestQueue(getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        // Cache size is in KB. With a 256 MB heap limit, maxMemory()/1024 gives 262144 KB, and
        // dividing by 8 gives 32768 KB (32 MB); the int cast happens before the division by 8.
        if (imageLoader == null) {
            // Dedica 1/8 de la memoria máxima (en KB) para el caché de imágenes
            imageLoader = new ImageLoader(queue, new BitmapMemoryCache((int) (Runtime.getRuntime().maxMemory() / 1024L) / 8));
        }

        return this.imageLoader;
    }

    /**
     * Carga un anuncio de apertura de la app
     *
     * @param currentActivity Instancia de la actividad.
     */
    public final void loadAppOpenAd(MainActivity currentActivity) {
        try {
            AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance();
            // Ad Unit ID: en emulador se usa el ID por defecto
            String appOpenId;
            // The ID string is resolved through the currentActivity field, not the parameter. Any
            // exception, including one from an unset field, is logged below and no ad loads.
            if (!useTestAds) {
                appOpenId = this.currentActivity.getString(R.string.app_open_admob);
            } else {
                appOpenId = this.currentActivity.getString(R.string.app_open_admob_default);
            }

            appOpenAdManager.loadAd(currentActivity, appOpenId);
        } catch (Exception ex) {
            Timber.e(ex, "Error loading App Open Ad");
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Everything up to the IP lookup shares one try. A failure at any step skips the rest of
        // this block, but emulator detection and ad setup below still run.
        try {
            // Initialize the singleton
            mInstance = this;

            // Inicializar Timber con Crashlytics
            Timber.plant(new CrashlyticsTree());

            // Configurar Firebase Crashlytics
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // Collection is switched on at runtime on every launch, whatever default was
            // configured elsewhere.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

            // Configurar información del dispositivo
            String model = android.os.Build.MODEL;
            // The user ID comes from the model name alone, so every device of one model reports
            // the same ID; a model X gives "user_X".
            crashlytics.setUserId("user_" + model);
            crashlytics.setCustomKey("device_model", model);
            crashlytics.setCustomKey("android_version", android.os.Build.VERSION.RELEASE);

            Timber.d("Application initialized with Timber + Crashlytics");

            // Obtain the FirebaseAnalytics instance
            analytics = FirebaseAnalytics.getInstance(this);

            // Desempaquetar valores [BASE64]
            primaryConfig = new String(Base64.decode("aHR0cDovL2FwaS5kYXIuZm0=", Base64.DEFAULT));
            secondaryConfig = new String(Base64.decode("OTY4NDEyOTA0MQ==", Base64.DEFAULT));

            // Consulta de IP (ipinfo)
            a ipInfo = a.c;
            // The lookup is queued asynchronously through Retrofit's enqueue, so onCreate does not
            // wait for its result.
            IpInfoHolder ipInfoHolder = new IpInfoHolder(0);
            ((Call) ipInfo.b.getValue()).enqueue(new IpInfoCallback(ipInfoHolder, 10));
        } catch (Exception ex) {
            Timber.e(ex);
        }

        // Detectar si está ejecutando en emulador
        String product = Build.PRODUCT;
        // Counts how many of the seven property groups below look emulated. Each group adds at
        // most one, so the total runs from 0 to 7, and two or more marks an emulator in the test
        // further down.
        int emulatorIndicator = 0;

        // Verificaciones básicas de Build properties
        if (product.equals("sdk_x86_64")
                || product.equals("sdk_google_phone_x86")
                || product.equals("sdk_google_phone_x86_64")
                || product.equals("sdk_google_phone_arm64")
                || product.equals("vbox86p")) {
            emulatorIndicator++;
        }

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals("unknown")) {
            emulatorIndicator++;
        }

        String brand = Build.BRAND;
        if (brand.equals("generic")
                || brand.equalsIgnoreCase("android")
                || brand.equals("generic_arm64")
                || brand.equals("generic_x86")
                || brand.equals("generic_x86_64")) {
            emulatorIndicator++;
        }

        String device = Build.DEVICE;
        if (device.equals("generic")
                || device.equals("generic_arm64")
                || device.equals("generic_x86")
                || device.equals("generic_x86_64")
                || device.equals("vbox86p")) {
            emulatorIndicator++;
        }

        String model = Build.MODEL;
        if (model.equals("sdk")
                || model.equals("Android SDK built for arm64")
                || model.equals("Android SDK built for armv7")
                || model.equals("Android SDK built for x86")
                || model.equals("Android SDK built for x86_64")) {
            emulatorIndicator++;
        }

        String hardware = Build.HARDWARE;
        // A single match is not decisive. A device whose only hit is this hardware name scores 1
        // and passes the count test; if its manufacturer is also "unknown" it scores 2 and is
        // treated as an emulator.
        if (hardware.equals("ranchu")) {
            emulatorIndicator++;
        }

        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.contains("sdk_google_phone_arm64") || fingerprint.contains("sdk_google_phone_armv7")) {
            emulatorIndicator++;
        }

        // Indicadores directos de emulador
        boolean isEmulator = fingerprint.startsWith("generic")
                || model.contains("google_sdk")
                || model.toLowerCase().contains("droid4x")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || manufacturer.contains("Genymotion")
                || hardware.equals("goldfish")
                || hardware.equals("vbox86")
                || product.equals("sdk")
                || product.startsWith("google_sdk")
                || product.equals("sdk_x86")
                || product.equals("vbox86p")
                || Build.BOARD.toLowerCase().contains("nox")
                || Build.BOOTLOADER.toLowerCase().contains("nox")
                || hardware.toLowerCase().contains("nox")
                || product.toLowerCase().contains("nox")
                || Build.SERIAL.toLowerCase().contains("nox")
                || Build.HOST.contains("Droid4x-BuildStation")
                || manufacturer.startsWith("iToolsAVM")
                || device.startsWith("iToolsAVM")
                || model.startsWith("iToolsAVM")
                || brand.startsWith("generic")
                || hardware.startsWith("vbox86");

        // Se considera emulador salvo que pasen todas las comprobaciones
        boolean isEmu = true;

        // The conditions short-circuit, so the file, package and service checks below only run
        // when every cheap property check passes. Any failure leaves isEmu true.
        if (!isEmulator
                && !(brand.startsWith("generic") && device.startsWith("generic"))
                && !"google_sdk".equals(product)
                && emulatorIndicator < 2
                && !Decoder.matchesAny(Decoder.genymotionFiles)
                && !Decoder.matchesAny(Decoder.andyFiles)
                && !Decoder.matchesAny(Decoder.noxFiles)) {

            boolean driverFound = false;

            // Leer el inicio de los archivos de drivers y CPU
            File[] fileList = {new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};

            // Reads at most the first 1024 bytes of each readable file. A read error is swallowed
            // and leaves the buffer zero-filled, which then finds no match. Only the first entry
            // of qemuDrivers is searched for.
            for (File file : fileList) {
                if (file.exists() && file.canRead()) {
                    byte[] bytebuff = new byte[1024];
                    try {
                        InputStream inp = new FileInputStream(file);
                        inp.read(bytebuff);
                        inp.close();
                    } catch (Exception ignore) {
                    }

                    if (new String(bytebuff).contains(Decoder.qemuDrivers[0])) {
                        driverFound = true;
                        break;
                    }
                }
            }

            if (!driverFound
                    && !Decoder.matchesAny(Decoder.qemuPipes)
                    && !Decoder.matchesAny(Decoder.x86Files)) {
                boolean found = false;

                //# BlueStacks
                PackageManager pm = this.getPackageManager();
                // Lists launchable activities and checks their package prefixes; a hit here skips
                // the full installed-app scan below.
                Intent main = new Intent("android.intent.action.MAIN", null);
                main.addCategory("android.intent.category.LAUNCHER");

                for (ResolveInfo temp : pm.queryIntentActivities(main, 0)) {
                    if (temp.activityInfo.packageName.startsWith("com.bluestacks.")) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // One prefix only counts when Build.PRODUCT also matches; every other entry
                    // matches on the package name alone.
                    for (ApplicationInfo appInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                        String packageName = appInfo.packageName;
                        if (packageName.startsWith("com.vphone.")
                                || packageName.startsWith("com.bignox.")   // NoxPlayer
                                || packageName.startsWith("me.haima.")
                                || packageName.startsWith("com.bluestacks.")
                                || (packageName.startsWith("cn.itools.") && Build.PRODUCT.startsWith("iToolsAVM"))
                                || packageName.startsWith("com.kop.")
                                || packageName.startsWith("com.kaopu.")
                                || packageName.startsWith("com.microvirt.")
                                || packageName.equals("com.google.android.launcher.layouts.genymotion")) {
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    // Check for running services instead
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

                    // Looks at no more than 30 running services and matches their class names by
                    // prefix.
                    for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(30)) {
                        if (service.service.getClassName().startsWith("com.bluestacks.")) {
                            found = true;
                            break;
                        }
                    }
                }

                // Reached only when every earlier check passed, so the verdict depends only on
                // whether a package or service match was found.
                isEmu = found;
            }
        }

        // En emulador se usa el anuncio por defecto
        useTestAds = isEmu;

        // Registering during onCreate lets the tracker see every activity the process starts,
        // including the first one.
        try {
            // Registrar ActivityLifecycleCallbacks
            registerActivityLifecycleCallbacks(activityLifecycleTracker);
            // Registrar AppForegroundObserver
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appForegroundObserver);
            // Iniciar carga automática de anuncios
            try {
                // This startup load uses the test ID on an emulator (useTestAds). A blank
                // ID string skips the load.
                String appOpenId = getString(useTestAds ? R.string.app_open_admob_default : R.string.app_open_admob);
                if (appOpenId != null && !appOpenId.trim().isEmpty()) {
                    // Loads with the Application as context, whereas loadAppOpenAd passes an
                    // activity.
                    AppOpenAdManager.getInstance().loadAd(this, appOpenId);
                }
            } catch (Exception ex) {
                Timber.e(ex, "Error loading initial App Open Ad");
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Drops the cached interstitial and its listener so they can be garbage-collected, and
        // resets the click counter and loading flag so the next load starts from zero.
        try {
            Timber.tag("App").w("Memoria baja - limpiando recursos");
            InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
            interstitialAdManager.interstitialAd = null;
            interstitialAdManager.listener = null;
            interstitialAdManager.clickCount = 0;
            interstitialAdManager.isLoading = false;
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Android documents onTerminate as called only in emulated process environments, never on
        // production devices, so this cleanup does not run there.
        try {
            InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
            interstitialAdManager.interstitialAd = null;
            interstitialAdManager.listener = null;
            interstitialAdManager.clickCount = 0;
            interstitialAdManager.isLoading = false;
            Timber.tag("App").d("Aplicación terminada - recursos limpiados");

            // Liberar App Open Ad
            AppOpenAdManager.getInstance().release();

            // Desregistrar observers
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(appForegroundObserver);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

}
