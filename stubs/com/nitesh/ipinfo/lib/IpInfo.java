// Stand-in for the ipinfo library's lookup result (library not served here): the address and host name
// of this machine, read from its own network interfaces.
package com.nitesh.ipinfo.lib;

public final class IpInfo {
    private final String ip;
    private final String hostname;

    public IpInfo(String ip, String hostname) {
        this.ip = ip;
        this.hostname = hostname;
    }

    public String getIp() {
        return ip;
    }

    public String getHostname() {
        return hostname;
    }

    @Override
    public String toString() {
        return "IpInfo{ip=" + ip + ", hostname=" + hostname + "}";
    }
}
