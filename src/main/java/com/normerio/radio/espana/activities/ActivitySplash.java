/*
 * Shows a full-screen splash with a spinner, registers with the interstitial manager, and hands
 * off after a fixed wait. onCreate may set up edge-to-edge drawing on API 35+, then inflates and
 * checks the layout. It then stores the window in the field that hideSystemUi needs, hides the
 * system bars, attaches to InterstitialAdManager and schedules SplashTimeoutRunnable 4500 ms
 * later. navigateToMain is the path to MainActivity and is skipped once the activity is finishing
 * or destroyed. onWindowFocusChanged re-hides the bars each time focus returns.
 */
package com.normerio.radio.espana.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.normerio.radio.espana.R;

import java.util.WeakHashMap;

import timber.log.Timber;

import unnamed.WindowParamsHelper;
import unnamed.NavigateToMainRunnable;
import unnamed.AnalyticsTracker;
import unnamed.InsetsHelper;
import unnamed.ViewCompatHelper;
import unnamed.CallbackToken;
import unnamed.ViewTagStore;
import unnamed.InterstitialAdManager;
import unnamed.SplashTimeoutRunnable;
import unnamed.AdRequestFactory;
import unnamed.ViewFinder;

public class ActivitySplash extends AppCompatActivity {

    // -
    public AnalyticsTracker binding;
    // -
    public int progress = 0;
    /**
     * Set in onCreate to a whole number from 1 to 50. Math.random() lies in [0,1), so the
     * expression lies in [1,51) and the int cast truncates; for example 0.999*50+1 = 50.95 becomes
     * 50.
     */
    public int delayMillis = 0;
    // -
    public Window window;

    public static final int NO_FLAGS = 0;

    // Método para navegar a main
    public final void navigateToMain() {
        // The wait outlives a splash that the user left or that was destroyed: nothing opens then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // If posting to the UI thread throws, MainActivity is started directly here instead,
            // so the user still leaves the splash.
            runOnUiThread(new NavigateToMainRunnable(this, 1));
        } catch (Exception ex) {
            startActivity(new Intent(this, MainActivity.class));
            Timber.e(ex);
        }
    }

    // Método para ocultar barras del sistema
    public final void hideSystemUi() {
        // The two WindowInsetsController branches act the same way; the API 35 branch only adds a
        // debug log.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Para API 35+ usando WindowInsetsController
            try {
                // This is the field, assigned in onCreate only after setContentView; while it is
                // null this method does nothing.
                if (window != null) {
                    WindowInsetsController windowInsetsController = window.getDecorView().getWindowInsetsController();
                    if (windowInsetsController != null) {
                        windowInsetsController.hide(WindowInsets.Type.statusBars());
                        windowInsetsController.hide(WindowInsets.Type.navigationBars());
                        InsetsHelper.applyInsetsBehavior(windowInsetsController);

                        Timber.tag("SplashActivity").d("System UI hidden for API 35");
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex, "Error hiding system UI for API 35");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Para API 30-34 usando WindowInsetsController
            try {
                if (window != null) {
                    WindowInsetsController windowInsetsController = window.getDecorView().getWindowInsetsController();
                    if (windowInsetsController != null) {
                        windowInsetsController.hide(WindowInsets.Type.statusBars());
                        windowInsetsController.hide(WindowInsets.Type.navigationBars());
                        InsetsHelper.applyInsetsBehavior(windowInsetsController);
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex, "Error hiding system UI for API 30+");
            }
        } else {
            // Para API anterior a 30
            try {
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        // Below API 30 the legacy flags are used. IMMERSIVE_STICKY lets a swipe
                        // reveal the bars briefly without clearing the hidden state, and
                        // LOW_PROFILE dims anything left visible.
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        );
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex, "Error hiding system UI legacy");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge setup for API 35
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                // This local variable shadows the field, which is still null at this point and is
                // assigned later in onCreate.
                Window window = getWindow();
                if (window != null) {
                    // Configurar colores de barras transparentes
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);

                    // Configurar modo edge-to-edge
                    WindowManager.LayoutParams params = window.getAttributes();
                    WindowParamsHelper.applyEdgeToEdge(params);
                    // The attributes are read, changed and written back, because edits to the
                    // returned object only take effect through setAttributes.
                    window.setAttributes(params);

                    // Habilitar contenido edge-to-edge
                    InsetsHelper.enableEdgeToEdge(window);

                    Timber.tag("SplashActivity").d("Edge-to-edge configured for API 35");
                }
            } catch (Exception ex) {
                Timber.e(ex, "Error setting up edge-to-edge for API 35");
            }
        }

        // Inflate view
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // missingId tracks which required view is being checked, so the exception at the end names
        // the first one not found: the progress bar, or else the loading text.
        int missingId = R.id.progressBar;
        ProgressBar progressBar = ViewFinder.find(R.id.progressBar, view);
        if (progressBar != null) {
            missingId = R.id.tv_loading;
            if (ViewFinder.find(R.id.tv_loading, view) != null) {
                // The layout root is cast to RelativeLayout, so changing the root view type in the
                // XML makes this line throw.
                RelativeLayout rootLayout = (RelativeLayout) view;
                binding = new AnalyticsTracker(rootLayout, progressBar);
                setContentView(rootLayout);

                // Manejo de window insets para API 35
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    try {
                        RelativeLayout root = (RelativeLayout) binding.rootView;
                        // The insets listener is attached to the root only on API 35+, the same
                        // versions that get edge-to-edge drawing above.
                        CallbackToken insetsListener = new CallbackToken(2);
                        WeakHashMap tags = ViewTagStore.tags;
                        ViewCompatHelper.setOnApplyWindowInsetsListener(root, insetsListener);
                    } catch (Exception ex) {
                        Timber.e(ex, "Error applying window insets for API 35");
                    }
                }

                // Guardar la ventana
                window = this.getWindow();

                // Ocultar barras del sistema
                hideSystemUi();

                // Registrar la actividad
                InterstitialAdManager.getInstance().attach(this);

                // -#- Mostrar progressBar/spinner -#-
                binding.progressBar.setVisibility(View.VISIBLE);

                // - Calcular un número aleatorio entre 1 y 50 -------------------------------------------------------------
                delayMillis = (int) (Math.random() * 50.0 + 1.0);

                // Continuar tras 4,5 segundos
                AdRequestFactory.postDelayed(new SplashTimeoutRunnable(this), 4500);
                // Returning here skips the throw below, which is reached only when a required view
                // is absent.
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Thrown as a NullPointerException whose message ends with the full resource name, such as
        // one ending in id/tv_loading.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after a dialog or after the user comes back to the app, when the bars may
        // be showing again, so they are hidden each time.
        if (hasFocus) {
            // Re-ocultar barras del sistema cuando se recupere el foco
            hideSystemUi();
        }
    }
}
