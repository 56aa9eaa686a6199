package com.zaltanor.app.service;

/**
 * Empty abstract base type; subclasses inherit no fields or methods from it.
 */
public abstract class ServiceBase {
}
