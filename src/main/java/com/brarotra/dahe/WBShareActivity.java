/*
 * Declares an empty class with no fields or methods.
 */
package com.brarotra.dahe;

public class WBShareActivity {}
