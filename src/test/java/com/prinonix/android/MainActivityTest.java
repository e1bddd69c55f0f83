package com.prinonix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinonix.util.Constant;
import com.swift.live.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	AppServer server;
	JSONObject data;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")), "UTF-8"))
				.getJSONArray("DATA").getJSONObject(0);
	}

	@After
	public void tearDown() {
		if (server != null)
			server.stop();
	}

	ActivityController<MainActivity> launch(String config) throws Exception {
		server = new AppServer(config.getBytes("UTF-8"));
		Constant.MainData_URL = server.url("maindata");
		Constant.register_id_url = server.url("register");
		Constant.chat_url = server.url("chat");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	String config() throws Exception {
		return "{\"DATA\":[" + data + "]}";
	}

	@Test
	public void mainScreenHoldsOneChannelFragmentAfterRecreation() throws Exception {
		ActivityController<MainActivity> controller = launch(config());
		MainActivity activity = controller.get();
		assertNotNull(activity.findViewById(R.id.adViewRlt));
		assertNotNull(activity.findViewById(R.id.adViewLnr));
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ALLCHANNEL_FRAGMENT_TAG") instanceof AllChannelFragment);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("REGIDS " + server.regIds);
		assertEquals(1, server.regIds.size());
	}
}
