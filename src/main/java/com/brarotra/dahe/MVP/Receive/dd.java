/*
 * Declares an empty public class with no fields or methods.
 */
package com.brarotra.dahe.MVP.Receive;

public class dd {
}
