/*
 * Empty class with no fields or methods, extending only Object.
 */
package com.brarotra.dahe.wxapi;

public class WXEntryActivity {
}
