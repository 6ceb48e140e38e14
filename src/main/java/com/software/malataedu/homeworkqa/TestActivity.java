package com.software.malataedu.homeworkqa;

import android.app.Activity;

/**
 * The screen behind LoginActivity's test target (11), which nothing triggers; it shows nothing.
 */
public class TestActivity extends Activity {
}
