package com.brarotra.dahe.MVP.Activity.MailList;

import android.app.Activity;

/**
 * TEMPORARY, for the lead: lets the car and meeting screens compile on their branch while the
 * real contact picker (src/main/java/.../MailList/MailListPickActivity.java, the contacts area) is
 * built elsewhere. Delete this file and the stubs/pending lines of pom.xml once that area is in.
 */
public class MailListPickActivity extends Activity {
}
