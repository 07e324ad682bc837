package com.alvavio.gametools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvavio.gametools.service.FloatWindowService;

/**
 * Launcher entry: starts the float window service and closes at once.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, FloatWindowService.class));
		finish();
	}
}
