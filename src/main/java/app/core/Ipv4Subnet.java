/*
 * Holds an IPv4 address with its prefix length, built from either a length or a dotted mask, and
 * prints it as address/prefix.
 */
package app.core;

import java.util.Locale;

public class Ipv4Subnet {
    public String address;
    public int prefixLength;

    public Ipv4Subnet(String address, int maskLength) {
        this.prefixLength = maskLength;
        this.address = address;
    }

    public Ipv4Subnet(String address, String subnetMask) {
        this.address = address;
        long testLongMask = ipToLong(subnetMask) + 4294967296L;
        int counter = 0;
        while ((testLongMask & 1) == 0) {
            counter++;
            testLongMask >>= 1;
        }
        this.prefixLength = testLongMask == (8589934591L >> counter) ? 32 - counter : 32;
    }

    public static long ipToLong(String ip) {
        String[] octets = ip.split("\\.");
        return (Long.parseLong(octets[0]) << 24) + 0 + ((long) (Integer.parseInt(octets[1]) << 16)) + ((long) (Integer.parseInt(octets[2]) << 8)) + ((long) Integer.parseInt(octets[3]));
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%s/%d", this.address, this.prefixLength);
    }
}
