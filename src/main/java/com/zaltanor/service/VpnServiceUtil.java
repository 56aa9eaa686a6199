/*
 * Static reset entry point whose body is empty, so a call changes no state.
 */
package com.zaltanor.service;

public abstract class VpnServiceUtil {

    public static void reset() {
    }
}
