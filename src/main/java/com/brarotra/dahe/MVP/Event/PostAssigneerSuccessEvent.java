/*
 * Declares no fields or methods, so only its type carries meaning.
 */
package com.brarotra.dahe.MVP.Event;

public class PostAssigneerSuccessEvent {
}
