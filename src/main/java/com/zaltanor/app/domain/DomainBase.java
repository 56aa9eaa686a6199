/*
 * Empty abstract base type; it declares no members, so subclasses inherit nothing from it.
 */
package com.zaltanor.app.domain;

public abstract class DomainBase {}
