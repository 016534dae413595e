package com.stealthcopter.networktools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the network tools library's ARPInfo, which Maven Central does not serve: reads the
 * kernel's ARP table.
 */
public class ARPInfo {

    /**
     * The hardware address that /proc/net/arp holds for the IP, or null when the IP is not in it.
     */
    public static String getMACFromIPAddress(String ip) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            reader.readLine(); // column headings
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && fields[0].equals(ip)) {
                    return fields[3];
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }
}
