// Compile-only shim (on javac's -sourcepath) until the contacts area's real MailListPickActivity
// is merged: delete this folder then.
package com.brarotra.dahe.MVP.Activity.MailList;

public class MailListPickActivity extends android.app.Activity {
}
