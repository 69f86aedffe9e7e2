/*
 * Stand-in for the cross-promotion list on the menu, which is not rebuilt: an empty list.
 */
package com.jalbeza.lw.firescreen;

import android.content.Context;
import android.widget.ListView;

public class InitializeListViewAds extends ListView {

	public InitializeListViewAds(Context context) {
		super(context);
	}
}
