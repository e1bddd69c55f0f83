/*
 * Order matters here. The server URLs in Constant are repointed before MainActivity is built,
 * because start-up fetches from them. The main looper is then idled once before anything is read,
 * so the results of background work are in place.
 */
package com.prinonix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.internal.view.menu.MenuBuilder;
import com.google.android.gms.ads.AdView;
import com.prinonix.util.Constant;
import com.swift.live.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.AppServer;

/**
 * The start: Robolectric hosts MainActivity as Android would, with the stubs/ server as the app's own
 * server, serving the config file named by -Dconfig. Prints what the user has in front of them.
 * Run it alone: mvn -B -q test -Dtest=Launch -Dconfig=stubs/config.json
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// The -Dconfig path defaults to stubs/config.json, resolved against the working directory.
		AppServer server = new AppServer(Files.readAllBytes(Paths.get(System.getProperty("config", "stubs/config.json"))));
		Constant.MainData_URL = server.url("maindata");
		Constant.register_id_url = server.url("register");
		Constant.chat_url = server.url("chat");
		// Background work runs as soon as it is started; idling the main looper then delivers its results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("frame_container: "
				+ activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass().getSimpleName());
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | "
					+ shadowOf((AlertDialog) dialog).getMessage());
		LinearLayout adViewLnr = (LinearLayout) activity.findViewById(R.id.adViewLnr);
		// Every child is cast to AdView; any other view there would throw ClassCastException.
		for (int i = 0; i < adViewLnr.getChildCount(); i++)
			System.out.println("adViewLnr: AdView " + ((AdView) adViewLnr.getChildAt(i)).getAdUnitId());
		MenuBuilder menu = new MenuBuilder(activity);
		// No action bar is drawn here, so the activity's own menu code fills a MenuBuilder that
		// print can walk.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		print(menu, "menu: ");
		System.out.println("server received regId: " + server.regIds);
		server.stop();
	}

	private static void print(Menu menu, String indent) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Checked items get "(x) ", checkable unchecked ones get "( ) ", and others get
			// nothing; submenus recurse with two more spaces, so depth shows as indent.
			System.out.println(indent + (item.isChecked() ? "(x) " : item.isCheckable() ? "( ) " : "") + item.getTitle());
			if (item.hasSubMenu())
				print(item.getSubMenu(), indent + "  ");
		}
	}
}
