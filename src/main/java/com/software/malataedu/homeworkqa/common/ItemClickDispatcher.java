/*
 * Holds only the callback that click forwarders hand a view tag to.
 */
package com.software.malataedu.homeworkqa.common;

public class ItemClickDispatcher {
	
	public static interface ItemClickCallback {
		void onItemClicked(Object tagObject);
	}

}
