/*
 * A fragment that inflates a fixed layout resource chosen by its subclass, so each help tab
 * differs only in the id it passes.
 */
package com.fs.smms.help;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A help tab's page: shows its layout.
 */
public class HelpPage extends Fragment {

	private final int layout;

	HelpPage(int layout) {
		this.layout = layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(layout, container, false);
	}
}
