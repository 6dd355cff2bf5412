/*
 * Stand-in for the app-protection runtime, which can't be had here.
 * It only lets the classes that call it load: it decodes none of the names it is handed.
 */
package com.payegis;

public class ProxyApplication {
    public static void init(String name) {
    }
}
