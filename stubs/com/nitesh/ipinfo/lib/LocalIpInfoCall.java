// Stand-in for the ipinfo library's lookup call (library not served here): instead of asking a server,
// it reads this machine's own network interfaces (java.net.NetworkInterface). The first address of an
// interface that is up and not loopback (IPv4 before IPv6, link-local skipped) is the answer, with the
// kernel host name (else the interface name). No such address -> IOException (onFailure).
package com.nitesh.ipinfo.lib;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class LocalIpInfoCall implements Call<IpInfo> {
    private boolean executed;
    private volatile boolean canceled;

    @Override
    public Response<IpInfo> execute() throws IOException {
        markExecuted();
        return Response.success(lookup());
    }

    @Override
    public void enqueue(Callback<IpInfo> callback) {
        markExecuted();
        Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            Response<IpInfo> response = null;
            Throwable failure = null;
            try {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                response = Response.success(lookup());
            } catch (Throwable t) {
                failure = t;
            }
            final Response<IpInfo> result = response;
            final Throwable error = failure;
            main.post(() -> {
                if (error != null) {
                    callback.onFailure(this, error);
                } else {
                    callback.onResponse(this, result);
                }
            });
        }, "ipinfo-local");
        worker.setDaemon(true);
        worker.start();
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
    }

    static IpInfo lookup() throws IOException {
        InetAddress best = null;
        String interfaceName = null;
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                    continue;
                }
                if (best == null || (address instanceof Inet4Address && !(best instanceof Inet4Address))) {
                    best = address;
                    interfaceName = nif.getName();
                }
            }
        }
        if (best == null) {
            throw new IOException("No network address on this machine");
        }
        String ip = best.getHostAddress();
        int zone = ip.indexOf('%');
        if (zone >= 0) {
            ip = ip.substring(0, zone);
        }
        return new IpInfo(ip, hostName(interfaceName));
    }

    private static String hostName(String fallback) {
        try {
            String name = new String(Files.readAllBytes(Paths.get("/proc/sys/kernel/hostname")), StandardCharsets.UTF_8).trim();
            if (!name.isEmpty()) {
                return name;
            }
        } catch (Exception ignored) {
            // Unreadable: the interface name stands for the host.
        }
        return fallback;
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<IpInfo> clone() {
        return new LocalIpInfoCall();
    }

    @Override
    public Request request() {
        return new Request.Builder().url("http://localhost/json").build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
