// Stand-in for the ipinfo library's obfuscated entry object `a` (library not served here): `c` is the
// instance, `b` a kotlin.Lazy whose value is a retrofit2.Call<IpInfo> that answers from this machine's
// own network interfaces, with no outside request.
package com.nitesh.ipinfo.lib;

import kotlin.Lazy;

import retrofit2.Call;

public final class a {
    public static final a c = new a();

    public final Lazy<Call<IpInfo>> b = new Lazy<Call<IpInfo>>() {
        private Call<IpInfo> call;

        /** One call per lookup: a call already run is replaced by a fresh clone. */
        @Override
        public synchronized Call<IpInfo> getValue() {
            if (call == null) {
                call = new LocalIpInfoCall();
            } else if (call.isExecuted()) {
                call = call.clone();
            }
            return call;
        }

        @Override
        public synchronized boolean isInitialized() {
            return call != null;
        }
    };

    private a() {
    }
}
