package com.brarotra.dahe.server;

/**
 * Stand-in office server: one endpoint. Returns the reply's {@code data} (Maps/Lists of Strings,
 * or null for none; a byte[] is sent as it is, as a file) or throws {@link Fail}.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Call call) throws Exception;
}
