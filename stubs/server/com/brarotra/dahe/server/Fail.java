package com.brarotra.dahe.server;

/** Stand-in office server: a failure reply {@code {"resCode":code,"resMsg":msg}} ("9999" = forced logout). */
public class Fail extends Exception {
    public final String code;

    public Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
