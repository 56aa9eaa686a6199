/*
 * Abstract class with no members, usable only as a supertype or a reference type.
 */
package com.zaltanor.service;

public abstract class AbstractVpnHelper {
}
