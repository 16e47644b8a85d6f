/*
 * Lists up to three earlier search keywords, stored under key1 to key3 in the historySearchKey
 * preferences, with a clear-history footer below them. The list is read in onActivityCreated and
 * again whenever the fragment is shown, and the list view is hidden while it is empty. Tapping a
 * keyword passes it to the InputListener; tapping the footer empties the list, hides it and
 * removes the three stored keys.
 */
package com.evvenix.yxzg.ui.game.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvenix.ui.BaseFragment;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.ui.game.HeroSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class HeroHistorySearchFragemt extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private View view;
	private LinearLayout footerView;
	private boolean isAddFooter;
	private View mDividerView;
	private ArrayAdapter<String> adapter;
	private List<String> mKeyList;
	/**
	 * Set by the owner; while it is null, keyword taps do nothing.
	 */
	private HeroSearchActivity.InputListener mInputListener;
	

	
	public void setmInputListener(HeroSearchActivity.InputListener mInputListener) {
		this.mInputListener = mInputListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hero_history_search, container, false);
		mDividerView = view.findViewById(R.id.line);
		listView = (ListView) view.findViewById(R.id.history_search_list);
		listView.setOnItemClickListener(this);
		// Inflated with the list as parent for its layout params but not attached; addFooterView
		// attaches it.
		footerView = (LinearLayout) (getActivity().getLayoutInflater()).inflate(R.layout.clear_history_word, listView, false);
		// The footer is added once to each new list view; onDestroyView clears the flag.
		if (!isAddFooter) {
			listView.addFooterView(footerView);
			isAddFooter = true;
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isAddFooter = false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The keywords must be read before the adapter is built, since the adapter wraps mKeyList
		// itself.
		readHistoryKeyWord();
		updateHistoryVisibility();
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.history_search_item, R.id.key_item, mKeyList);
		listView.setAdapter(adapter);
		super.onActivityCreated(savedInstanceState);
	}

	/*
	 * 判断是否显示历史搜索关键字
	 */
	public void updateHistoryVisibility() {
		// mKeyList must already exist, which readHistoryKeyWord ensures.
		if (!mKeyList.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
			mDividerView.setVisibility(View.VISIBLE);
		} else {
			mDividerView.setVisibility(View.INVISIBLE);
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			readHistoryKeyWord();
			updateHistoryVisibility();
			// readHistoryKeyWord refills the same list the adapter holds, so a notify is enough to
			// show the new keywords.
			adapter.notifyDataSetChanged();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Keyword rows sit at positions 0 to size minus 1 and the footer at size; with two
		// keywords, 0 and 1 search and 2 clears.
		if (!mKeyList.isEmpty() && position != 3 && position < mKeyList.size()) {
			if (mInputListener != null) {
				mInputListener.newSearchInput(mKeyList.get(position));
			}
		}
		if (!mKeyList.isEmpty() && (position == mKeyList.size())) {
			mKeyList.clear();
			mDividerView.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
			clearHistroyKeyWord();
		}
	}

	/*
	 * 读取历史搜索关键字
	 */
	public void readHistoryKeyWord() {
		// The list object is kept once created, so the adapter holding it sees each refill.
		if (mKeyList == null) {
			mKeyList = new ArrayList<String>();
		} else {
			mKeyList.clear();
		}

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("historySearchKey", Context.MODE_PRIVATE);
		String key1 = sharedPreferences.getString("key1", "");
		String key2 = sharedPreferences.getString("key2", "");
		String key3 = sharedPreferences.getString("key3", "");
		// Empty slots are skipped and the rest close up in order: key1 empty and key2 set gives a
		// one-item list with key2 at position 0.
		if (!key1.isEmpty()) {
			mKeyList.add(key1);
		}
		if (!key2.isEmpty()) {
			mKeyList.add(key2);
		}
		if (!key3.isEmpty()) {
			mKeyList.add(key3);
		}

	}

	/*
	 * 清空历史搜索关键字
	 */
	private void clearHistroyKeyWord() {
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("historySearchKey", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("key1");
		editor.remove("key2");
		editor.remove("key3");
		// commit writes the removal to storage before returning.
		editor.commit();
	}

}
