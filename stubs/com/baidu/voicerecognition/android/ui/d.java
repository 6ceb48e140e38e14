// Stand-in written for this project for the Baidu speech recognition dialog, which no registry
// serves: the listener that receives what was recognised.
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface d {
	/** The results: "results_recognition" holds the recognised texts as an ArrayList<String>. */
	void a(Bundle results);
}
