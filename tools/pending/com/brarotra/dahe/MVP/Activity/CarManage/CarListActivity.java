// Build placeholder, not app code: javac finds it on -sourcepath only while the real screen of
// another area is left out of pom.xml's includes (a file given to javac wins over this one).
package com.brarotra.dahe.MVP.Activity.CarManage;

public class CarListActivity extends android.app.Activity {
}
