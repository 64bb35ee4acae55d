/*
 * Retrofit callback for the IP lookup: a successful response's body goes into the holder, while an
 * error status or a transport failure is only logged and leaves the held value unchanged.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Stores the IP lookup answer in its holder; a failure is only logged.
 */
public final class IpInfoCallback implements Callback {
    public final IpInfoHolder holder;
    public final int kind;

    public IpInfoCallback(IpInfoHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // Only a 2xx response gets here; the holder's field is volatile, so readers on other
            // threads see this body.
            holder.value = response.body();
            Timber.tag("IpInfo").d("IP info received");
        } else {
            Timber.tag("IpInfo").w("IP info request failed: %d", response.code());
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Timber.tag("IpInfo").w(t, "IP info request failed");
    }
}
