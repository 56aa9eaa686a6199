/*
 * Receives log lines: a level from Logging's constants, a tag and a message.
 */
package io.nekohasekai.logging;

public interface Sink {
    void log(int level, String tag, String message);
}
