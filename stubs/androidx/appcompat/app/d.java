/*
 * Stand-in for AppCompat's obfuscated base activity, which no registry here serves under this
 * name. Every member its subclasses call belongs to android.app.Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class d extends Activity {
}
