/*
 * Card search results with the loading dialog turned on.
 */
package com.evvenix.yxzg.ui.game.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HeroSearchResultFragment extends CardsListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before super runs, because the search started there reads it in onPreExecute.
		isShowLoading = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
