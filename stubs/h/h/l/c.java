/*
 * Stand-in for the obfuscated gesture detector that FireView uses. It hands every call on to
 * android.view.GestureDetector, which does the work.
 */
package h.h.l;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class c {

	private final GestureDetector detector;

	public c(Context context, GestureDetector.OnGestureListener listener) {
		detector = new GestureDetector(context, listener);
	}

	public boolean a(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public void b(GestureDetector.OnDoubleTapListener listener) {
		detector.setOnDoubleTapListener(listener);
	}
}
