/*
 * Member-less abstract class that cannot be instantiated directly, only extended.
 */
package com.zaltanor.service;

public abstract class ServiceMarker {
}
