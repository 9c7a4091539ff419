package com.elvalin.rrgifts.core;

/**
 * Config load errors carry an actionable message including the JSON path.
 * Thrown from the pure core parser.
 */
public class LootConfigException extends RuntimeException {
    public LootConfigException(String message) {
        super(message);
    }

    public LootConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
