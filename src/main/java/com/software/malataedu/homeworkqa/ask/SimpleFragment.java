/*
 * Support fragment with a public no-argument constructor and only framework-default behaviour.
 */
package com.software.malataedu.homeworkqa.ask;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleFragment extends Fragment {
	
	
	public SimpleFragment(){
		super();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
	
	
	
	
	
}
