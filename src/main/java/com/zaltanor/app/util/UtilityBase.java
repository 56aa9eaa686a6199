/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.zaltanor.app.util;

public abstract class UtilityBase {
}
