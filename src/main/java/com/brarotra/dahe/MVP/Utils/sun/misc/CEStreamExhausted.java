/*
 * IOException subtype with no constructor or members of its own.
 */
package com.brarotra.dahe.MVP.Utils.sun.misc;

import java.io.IOException;

public
class CEStreamExhausted extends IOException {
}
