package com.bratevel.readerforpad.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's fragments. The support library in use (r7) has no child fragment manager, so
 * children go through the activity's manager; their containers are found in the attached views.
 */
public class BaseFragment extends Fragment {
	/**
	 * Manager the children are added with; the fragments clear it by reflection on detach, and the
	 * next call fetches it again.
	 */
	private FragmentManager mChildFragmentManager;

	/**
	 * Falls back to the activity's manager, so children share it with every other fragment;
	 * getActivity must not be null on the first call.
	 */
	public FragmentManager getChildFragmentManager() {
		if (mChildFragmentManager == null) {
			mChildFragmentManager = getActivity().getSupportFragmentManager();
		}
		return mChildFragmentManager;
	}
}
