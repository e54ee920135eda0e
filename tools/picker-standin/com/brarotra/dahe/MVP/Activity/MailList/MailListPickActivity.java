package com.brarotra.dahe.MVP.Activity.MailList;

import android.app.Activity;

/**
 * Compile-time stand-in for the contact picker, used only in the flows branch while the real
 * MailListPickActivity (src/main/java, same package) is built in another branch: javac finds this
 * file through -sourcepath (pom.xml) because the real one is not in the compiled set yet. Drop this
 * folder and its -sourcepath entry once the real picker compiles. It picks nobody.
 */
public class MailListPickActivity extends Activity {
}
