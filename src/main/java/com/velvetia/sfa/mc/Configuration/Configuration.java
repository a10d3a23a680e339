/*
 * Declares one public constant holding the brand label string.
 */
package com.velvetia.sfa.mc.Configuration;

public class Configuration {
    public static final String BRAND_NAME = "BAJAJ (SFA-MC)";
}
