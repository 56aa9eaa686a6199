/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.zaltanor.app;

public abstract class AppBase {
}
