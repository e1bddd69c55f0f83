/*
 * Adds nothing to SherlockFragment; per the tests, the main screen's frame_container holds exactly
 * one.
 */
package com.prinonix.android;

import com.actionbarsherlock.app.SherlockFragment;

public class AllChannelFragment extends SherlockFragment {
}
