/*
 * Shows the related-card images named by the comma-separated "card_ids" intent extra as swipeable
 * pages with a row of position dots. onCreate parses the ids. LoadRelatedCardsTask then looks them
 * up in the related-card table on a background thread (initData). Back on the main thread it
 * builds one CardPictureFragment per card found (initFragments) before wiring the pager and dots
 * (initView). cardList is the shared state: its size sets the number of pages, the number of dots
 * and the offscreen limit, and the page and dot at the same index belong to the same card.
 */
package com.evvenix.yxzg.ui.game.cardpic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblRelatedCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡牌图片浏览activity
 */

public class CardPictureBrowserActivity extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private ImageView bgView;
    /**
     * Non-null from the start, so the size() calls in initView, setOvalLayout and initFragments
     * still work when initData never replaces it.
     */
    private List<TblRelatedCard.DataBean> cardList = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList;
    private GameFragmentPagerAdapter adapter;
    /**
     * Null when the extra is absent or empty; otherwise the split pieces in page order, e.g.
     * "12,34" gives {"12", "34"}.
     */
    private String[] cardIds;//卡牌id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heroskinactivity);
        setActionBar();
        setTitle("查看关联卡牌");
        String ids = getIntent().getStringExtra("card_ids");
        if (!TextUtils.isEmpty(ids)) {
            cardIds = ids.split(",");
        }
        // The task starts only after cardIds is set, because its background step reads it.
        new LoadRelatedCardsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {//home键按下
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        pointLayout = (LinearLayout)findViewById(R.id.point_layout);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        bgView = (ImageView)findViewById(R.id.skinbg);
        adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // Keeps every page's fragment alive instead of recreating pages as the user swipes.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        // Draws one dot per card, passing normal_ic as the selected look and preesl_ic as the
        // unselected one; onPageSelected below uses the same pairing.
        setOvalLayout(pointLayout, R.layout.view_pager_status_layout, R.id.ad_item_v, R.drawable.card_pokedex_see_normal_ic,
                R.drawable.card_pokedex_see_preesl_ic);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips the update when there is no dot at the new position; otherwise walks all
                // dots, so with three dots and position 2 the result is preesl, preesl, normal.
                if (pointLayout != null && pointLayout.getChildAt(position) != null) {
                    for (int i = 0; i < pointLayout.getChildCount(); i++) {
                        if (i == position) {
                            pointLayout.getChildAt(position).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.card_pokedex_see_normal_ic);
                        } else {
                            pointLayout.getChildAt(i).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.card_pokedex_see_preesl_ic);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is the pager's starting item and setOvalLayout already marked dot 0, so pager and
        // dots agree when the screen opens.
        if (cardList != null && cardList.size() > 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Rebuilds the dot row: every inflated item gets unsel_id, then the first one gets sel_id;
     * with an empty cardList the row is left empty.
     */
    private void setOvalLayout(LinearLayout container, int layoutId, int imageViewId, int sel_id, int unsel_id) {
        if (container != null) {
            container.removeAllViewsInLayout();
            LayoutInflater mInflater = LayoutInflater.from(this);
            for (int i = 0; i < cardList.size(); i++) {
                // One item per card, so dot i matches page i.
                View view = mInflater.inflate(layoutId, null);
                View dot = view.findViewById(imageViewId);
                dot.setBackgroundResource(unsel_id);
                container.addView(view);
            }
            if (cardList.size() > 0) {
                View dot = container.getChildAt(0).findViewById(imageViewId);
                dot.setBackgroundResource(sel_id);
            }
        }
    }

    /**
     * Builds the pages in cardList order; it must run before initView, which hands mFragmentList
     * to the adapter and reads its size.
     */
    private void initFragments() {
        mFragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < cardList.size(); i++) {
            Fragment fragment = new CardPictureFragment();
            Bundle bundle = new Bundle();
            // Key read by CardPictureFragment.initData, which passes the path to the image loader.
            bundle.putString("img_url", cardList.get(i).getCard_img_ossdata());
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
    }

    /**
     * Runs on the background thread. Each id must parse as an int. Ids missing from the table are
     * dropped, and repeated ids give repeated pages. If the table is null, cardList stays empty.
     */
    private void initData() {
         SparseArray<TblRelatedCard.DataBean> related_cardArray = GameParser.getTblRelatedCardSparseArray(this);
        if (related_cardArray != null) {
            cardList = new ArrayList<>();
            // 没有传入卡牌id时保持空列表
            if (cardIds != null) {
                for (String cardId : cardIds) {
                    // Each id is parsed once to test and once to add; found cards keep the order
                    // of cardIds.
                    if (related_cardArray.get(Integer.valueOf(cardId)) != null) {
                        cardList.add(related_cardArray.get(Integer.valueOf(cardId)));
                    }
                }
            }
        }
    }


    /**
     * Runs the table lookup off the main thread, while fragment and view setup, which touch views,
     * run in onPostExecute on the main thread.
     */
    private class LoadRelatedCardsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            initFragments();
            initView();
        }
    }

}
