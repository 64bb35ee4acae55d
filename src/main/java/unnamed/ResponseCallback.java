/*
 * Retrofit callback that sends a backend reply to the fragment that asked for it and updates that
 * fragment's views. onResponse and onFailure both first move to the main thread through
 * onMainThread. They then drop the result if the fragment is no longer added, and switch on kind
 * to cast the fragment to the matching screen class. For the list screens, showList and parseList
 * use Gson to turn a successful body into model objects and swap them into the fragment's items.
 * Any kind other than 2 or 3 takes the songs path, so kind and fragment class must match or the
 * cast throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normerio.radio.espana.fragment.ListTopHitsAndMusicalGenres;
import com.normerio.radio.espana.fragment.radioBackendFragment.CategoryDetailFragment;
import com.normerio.radio.espana.fragment.radioBackendFragment.CategoryFragment;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.CategoryPojo;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Reply handler of the backend lists: kind 2 = stations of a category, kind 3 = categories,
 * kind 18 = songs of a genre. Every reply or failure hides the fragment's progress bar.
 */
public final class ResponseCallback implements Callback {
    public final Fragment fragment;
    public final int kind;

    public ResponseCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Off the main thread this posts the same onResponse call to the main looper and returns;
        // that second run passes the check and does the work.
        if (!onMainThread(() -> onResponse(call, response))) {
            return;
        }
        // A fragment that was detached while the request was running is skipped, so its binding is
        // never touched.
        if (!this.fragment.isAdded()) {
            return;
        }
        switch (this.kind) {
            case 2: {
                CategoryDetailFragment detailFragment = (CategoryDetailFragment) this.fragment;
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CategoryDetailPojo objects instead of maps.
                showList(response, new TypeToken<List<CategoryDetailPojo>>() {
                }, detailFragment.items, detailFragment.adapter, "CategoryDetailFragment");
                // Hidden whether or not the rows were replaced, since showList never throws.
                detailFragment.binding.progressBar.setVisibility(View.GONE);
                return;
            }
            case 3: {
                CategoryFragment categoryFragment = (CategoryFragment) this.fragment;
                showList(response, new TypeToken<List<CategoryPojo>>() {
                }, categoryFragment.items, categoryFragment.adapter, "CategoryFragment");
                categoryFragment.binding.progressBar.setVisibility(View.GONE);
                return;
            }
            default: {
                ListTopHitsAndMusicalGenres songsFragment = (ListTopHitsAndMusicalGenres) this.fragment;
                try {
                    // A non-2xx status does not throw here, so it is checked on its own and shown
                    // through the same error view as an exception.
                    if (response.isSuccessful()) {
                        ListTopHitsAndMusicalGenres.handleResponse(songsFragment, response);
                    } else {
                        Timber.tag("ListTopHits").e("Songs search failed: HTTP %d", response.code());
                        songsFragment.binding.fourth.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Timber.tag("ListTopHits").e(e, "Error reading songs");
                    songsFragment.binding.fourth.setVisibility(View.VISIBLE);
                }
                // Runs after success, HTTP error and exception alike.
                songsFragment.binding.second.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (!onMainThread(() -> onFailure(call, t))) {
            return;
        }
        // Logged before the isAdded check, so failures of detached fragments still reach the log.
        Timber.tag("ResponseCallback").e(t, "Request failed (kind %d)", this.kind);
        if (!this.fragment.isAdded()) {
            return;
        }
        switch (this.kind) {
            case 2:
                ((CategoryDetailFragment) this.fragment).binding.progressBar.setVisibility(View.GONE);
                return;
            case 3:
                ((CategoryFragment) this.fragment).binding.progressBar.setVisibility(View.GONE);
                return;
            default: {
                ListTopHitsAndMusicalGenres songsFragment = (ListTopHitsAndMusicalGenres) this.fragment;
                songsFragment.binding.second.setVisibility(View.GONE);
                songsFragment.binding.fourth.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Replaces the rows of a list screen with the reply's JSON array; an error status or empty body keeps them. */
    public static <T> void showList(Response response, TypeToken<List<T>> type, List items, RecyclerView.Adapter adapter, String tag) {
        try {
            List<T> list = parseList(response, type);
            if (list != null) {
                // Cleared and refilled in place, so the list object the fragment passes in stays
                // the same instance.
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Parsing happens before clear, so a read or JSON error leaves the old rows untouched.
            Timber.tag(tag).e(e, "Error reading the list");
        }
    }

    /** The JSON array of a successful reply, or null for an error status or an empty body. */
    public static <T> List<T> parseList(Response response, TypeToken<List<T>> type) throws java.io.IOException {
        if (!response.isSuccessful()) {
            Timber.tag("ResponseCallback").e("HTTP %d", response.code());
            return null;
        }
        ResponseBody body = (ResponseBody) response.body();
        if (body == null) {
            return null;
        }
        // string() reads the whole body into memory and closes it.
        return new Gson().fromJson(body.string(), type.getType());
    }

    /**
     * True on the main thread. Elsewhere (Retrofit calls back on its own thread when it does not
     * detect Android, e.g. on a plain JVM) the call is posted to the main thread and false returned.
     */
    public static boolean onMainThread(Runnable again) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        // The runnable re-enters the caller, which then finds the main looper and goes on.
        new Handler(Looper.getMainLooper()).post(again);
        return false;
    }
}
