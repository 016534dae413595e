package io.evercam.network.discovery;

/**
 * Stand-in for the network discovery library's IpTranslator, which Maven Central does not serve.
 */
public class IpTranslator {

    /**
     * Dotted text of an IPv4 address held as Android holds it, low byte first.
     */
    public static String getIpFromIntSigned(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }
}
