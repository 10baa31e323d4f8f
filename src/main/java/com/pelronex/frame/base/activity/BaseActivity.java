/*
 * A plain Activity subclass that adds no members or behaviour.
 */
package com.pelronex.frame.base.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
