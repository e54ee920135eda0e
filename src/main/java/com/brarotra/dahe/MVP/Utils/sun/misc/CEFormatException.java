/*
 * IOException subtype that only passes its message to the superclass.
 */
package com.brarotra.dahe.MVP.Utils.sun.misc;

import java.io.IOException;

public
class CEFormatException extends IOException {
    public CEFormatException(String message) {
        super(message);
    }
}
