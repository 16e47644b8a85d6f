/*
 * Shows, in a grid, the cards whose name or search alias contains a keyword, and opens a card's
 * detail screen on tap. onCreateView inflates the layout, runs the subclass hooks, and searches
 * the SEARCH_KEY argument when isDoSearch is set. Each search runs GetDataTask through AsyncQueue:
 * it filters the card list from GameParser on a pool thread, then through the task's Handler
 * refills cardsbeanlist, the list the adapter holds, and shows an empty view when nothing matched.
 * Subclasses adjust it through the three hook methods and the isShowLoading, isDoSearch and
 * headerNum fields.
 */
package com.evvenix.yxzg.ui.game.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.ui.BaseFragment;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.adapter.CardsListAdapter;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.ui.game.cardinfo.CardInfoActivity;
import com.evvenix.yxzg.ui.view.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class CardsListFragment extends BaseFragment {

	public static final String SEARCH_KEY = "SEARCH_KEY";
	/**
	 * Shared with mAdapter; it is only cleared and refilled, never replaced, so the adapter keeps
	 * showing this same list.
	 */
	protected List<TblCardBean.DataBean> cardsbeanlist = new ArrayList<TblCardBean.DataBean>();
	/** 用于填充搜索结果 */
	private CardsListAdapter mAdapter;
	private View view;
	private HeaderGridView gridView;
	private LinearLayout headerLayout;
	private GetDataTask task;
	private String mKeyword = "";
	/**
	 * Also the filter that GetDataTask reads on its pool thread.
	 */
	private String mLastKeyword = "";
	protected Boolean isShowLoading = false;
	protected Boolean isDoSearch = true;
	protected LoadingProgressUtil mLoading;
	private long lastClick = 0;
	/**
	 * Count of header rows before the first card in the grid; click positions are shifted by it.
	 */
	protected int headerNum = 0;

	protected void addListHeader(HeaderGridView grid) {

	}

	protected void addHeaderLayout(LinearLayout headerLayout) {

	}

	protected void setPageBackground(View view) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hero_search_result, container, false);
		initView();

		Bundle extra = getArguments();
		if (extra != null) {
			// A missing argument gives null, which doSearchAction treats as empty and ignores.
			mKeyword = extra.getString(SEARCH_KEY);
		}
		if (isDoSearch) {
			doSearchAction(mKeyword);
		}
		return view;
	}

	private void initView() {
		setPageBackground(view);
		gridView = (HeaderGridView) view.findViewById(R.id.hero_search_list);
		headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
		mAdapter = new CardsListAdapter(getActivity(), cardsbeanlist);
		// The header hooks run before the adapter is set on the grid.
		addListHeader(gridView);
		addHeaderLayout(headerLayout);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(clickListener);
	}

	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
			// Example: with headerNum 2, position 5 opens card 3, while positions 0 and 1 give a
			// negative index and are ignored.
			int realIndex = index-headerNum;
			if (realIndex >= 0 && cardsbeanlist.size() > realIndex) {
				// Taps within 500 ms of the last accepted one are ignored, so a quick double tap
				// opens the detail screen once.
				if (System.currentTimeMillis() - lastClick > 500) {
					lastClick = System.currentTimeMillis();
					Bundle bundle = new Bundle();
					bundle.putSerializable("CARD_BEAN", cardsbeanlist.get(realIndex));
					ActivityUtils.next((Activity) getContext(), CardInfoActivity.class, bundle);
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void doSearchAction(String keyword) {
		// An empty keyword, or the one last searched, does nothing. mLastKeyword holds the last
		// searched keyword.
		if (TextUtils.isEmpty(keyword) || mLastKeyword.equals(keyword)) {
			return;
		}
		mLastKeyword = keyword;
		// Each search gets a new task. The earlier one is cancelled, so it is skipped if still
		// queued and its result is dropped if it is running.
		if (task != null) {
			task.cancel();
		}
		task = new GetDataTask();
		task.execute();
	}

	private class GetDataTask extends AsyncRunnable<Void, Void, List<TblCardBean.DataBean>> {

		@Override
		protected void onPreExecute() {
			// Runs on the thread that called execute, before the work is queued.
			if (isShowLoading) {
				if (mLoading == null) {
					mLoading = new LoadingProgressUtil(getActivity());
				}
				mLoading.show();
			}
		}

		@Override
		protected List<TblCardBean.DataBean> doInBackground(Void... voids) {
			// This fills a list of its own; onPostExecute copies it into the list the adapter
			// shows, on the UI thread.
			List<TblCardBean.DataBean> found = new ArrayList<TblCardBean.DataBean>();
			try {
				List<TblCardBean.DataBean> tempList = GameParser.getTblCardList(getContext(), false);
				int size = tempList.size();
				for (int i = 0; i < size; i++) {
					TblCardBean.DataBean herobean = tempList.get(i);
					if (herobean != null) {
						String herosName = herobean.getCard_name();
						String searchAlias = herobean.getSearch_alias();
						if (searchAlias == null) {
							searchAlias = "";
						}
						// The keyword is never empty here, so an alias that was null or empty
						// never matches on its own.
						if (herosName.contains(mLastKeyword) || searchAlias.contains(mLastKeyword)) {
							found.add(herobean);
						}
					}
				}
			} catch (Exception e) {
				// Any exception, such as a null card name, ends the scan, and the matches found so
				// far are returned.
				e.printStackTrace();
			}

			return found;
		}

		@Override
		protected void onPostExecute(List<TblCardBean.DataBean> result) {
			// Reached only when this task was not cancelled, so an older search cannot overwrite a
			// newer one.
			cardsbeanlist.clear();
			cardsbeanlist.addAll(result);
			mAdapter.notifyDataSetChanged();
			if (isShowLoading && mLoading != null) {
				mLoading.hide();
			}
			// With no matches the grid gets the empty view and its message.
			if (cardsbeanlist == null || cardsbeanlist.size() == 0) {
				View empty = view.findViewById(R.id.empty_view);
				TextView emptyText = (TextView) view.findViewById(R.id.empty_text1);
				emptyText.setText("没有搜索结果");
				gridView.setEmptyView(empty);
			}
		}
	}
}
