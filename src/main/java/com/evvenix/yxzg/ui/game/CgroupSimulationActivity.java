/*
 * Lists the user's saved custom decks in a grid headed by a synthetic "新增牌组" entry, and lets the
 * user filter them by category through a popup opened from the title. Decks come from
 * CustomerCardsGroupDataHelper. cardGroupList holds the real decks, while cardGroupListWithAddItem
 * holds them plus the add entry, and every reload or filter rebuilds both together. Tapping the
 * add entry or the hint image swaps the deck grid for a category grid that leaves out 中立; a
 * category tap opens the deck maker and a deck tap opens its info screen. is_showHead marks that
 * category-picking state, which the back button and back key undo through hideView.
 */
package com.evvenix.yxzg.ui.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.base.FontGradientHelper;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.adapter.CgSimulationGridAdapter;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.db.CustomerCardsGroupDataHelper;
import com.evvenix.yxzg.ui.game.Tool.DeckEditorTool;
import com.evvenix.yxzg.ui.game.dialog.CategorySelectPopwindow;
import com.evvenix.yxzg.util.GameImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卡组模拟Activity
 */
@SuppressLint("ClickableViewAccessibility")
public class CgroupSimulationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Deck grid; its adapter is rebuilt over cardGroupListWithAddItem on every reload or filter
     * change.
     */
    private GridView cardGroupGridView;
    /**
     * 标题,编辑文字
     */
    private TextView gs_title, gs_edit;
    /**
     * 返回图层
     */
    private LinearLayout back_layout;

    /**
     * 整体图层
     */
    private LinearLayout cgroup_all;
    /**
     * 提示图层
     */
    private LinearLayout gsa_layout;
    /**
     * 提示图层点击
     */
    private ImageView gsa_image;

    /**
     * 卡组适配器
     */
    private CgSimulationGridAdapter cardGroupGridAdapter;
    /**
     * 属系列表
     */
    private GridView categoryGridView;
    private CategoryGridViewAdapter categoryAdapter;
    private TextView deck_cancle;
    /**
     * 卡组编辑图层
     */
    private RelativeLayout decklayout;

    private LinearLayout deck_back;

    private CustomerCardsGroupDataHelper customerCardsGroupDataHelper;
    /**
     * Non-neutral categories with a synthetic "全部" entry of id "-1" at index 0; popup positions
     * index into this list.
     */
    private List<TblCategoryBean.DataBean> categoryDataWithAll;
    /**
     * Categories whose name is not 中立; it backs the category grid, so grid positions index
     * straight into it.
     */
    private List<TblCategoryBean.DataBean> categoryDataWhihoutZhongLi;
    /**
     * Every category by id, 中立 included, handed to the deck adapters and DeckEditorTool.
     */
    private HashMap<String, TblCategoryBean.DataBean> categoryMap;
    /**
     * Real decks only, used for the empty check, the edit guard and DeckEditorTool.
     */
    private List<CustomerCardsGroupBean> cardGroupList;
    /**
     * Same decks as cardGroupList, with the add entry always inserted first.
     */
    private List<CustomerCardsGroupBean> cardGroupListWithAddItem;
    /**
     * Shared 500 ms debounce timestamp for deck-grid taps and the hint image.
     */
    private long lastClick = 0;
    /**
     * Set from the tapped category just before nextActivity sends it on.
     */
    private String Occpation_name = "";
    private String Occpation_ID = "";

    /**
     * True while the category grid is shown through the add entry or hint image; back handling
     * then returns to the list instead of leaving.
     */
    private boolean is_showHead = false;
    /**
     * Set by initGroudData when there are no real decks; hideView uses it to pick the hint layer
     * over the deck grid.
     */
    private boolean is_noDeck = false;
    /**
     * Separate 2000 ms throttle used only by isFastClick for category taps.
     */
    private long lastClickTime = 0;
    /**
     * Static flag: when set, the next onResume reloads decks, restores the list view and clears it
     * again.
     */
    public static boolean backFromGroupInfoActivity = false;
    /**
     * Index into categoryDataWithAll of the last popup choice, passed to the popup as its current
     * selection.
     */
    private int category_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.group_simulation_activity);
        MobclickAgent.onEvent(this, "Card_group_simulation");
        customerCardsGroupDataHelper = new CustomerCardsGroupDataHelper(this);
        // readData must run before initCategoryGrid, since the category adapter reads
        // categoryDataWhihoutZhongLi.
        readData();
        initCategoryGrid();
        initView();
        // initGroudData, run from onResume, also creates this list when it is null, and it clears
        // the list before refilling it.
        cardGroupList = new ArrayList<>();
    }

    private void readData() {
        List<TblCategoryBean.DataBean> list = GameParser.getTblCategory(this);
        // When the parser returns null, none of the three category collections is created.
        if(list != null) {
            categoryDataWhihoutZhongLi = new ArrayList<>();
            categoryMap = new HashMap<>();
            for(TblCategoryBean.DataBean bean : list) {
                // The map is filled before the 中立 filter, so neutral categories can still be
                // looked up by id.
                categoryMap.put(bean.getId(), bean);
                if(!"中立".equals(bean.getCategory_name())) {
                    categoryDataWhihoutZhongLi.add(bean);
                }
            }
            categoryDataWithAll = new ArrayList<>();
            TblCategoryBean.DataBean dataBean = new TblCategoryBean.DataBean();
            dataBean.setId("-1");
            dataBean.setCategory_name("全部");
            // Example: categories A, 中立, B give [A, B] here and [全部(-1), A, B] after the insert
            // below.
            categoryDataWithAll.addAll(categoryDataWhihoutZhongLi);
            categoryDataWithAll.add(0, dataBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the deck info screen leaves the category-picking state, since hideView
        // also clears is_showHead.
        if (backFromGroupInfoActivity) {
            initGroudData();
            hideView();
            backFromGroupInfoActivity = false;
        }

        // The reload below loads all decks, so the popup selection goes back to "全部" to match.
        category_position = 0;

        // While the category grid is showing its state is left alone; otherwise the title names
        // all decks again and the edit button follows the deck grid's visibility.
        if (categoryGridView.getVisibility() == View.GONE) {
            gs_title.setText("牌组模拟");
            if (cardGroupGridView.getVisibility() == View.GONE) {
                gs_edit.setVisibility(View.GONE);
                categoryGridView.setVisibility(View.GONE);
                cardGroupGridView.setVisibility(View.GONE);
            } else {
                gs_edit.setVisibility(View.VISIBLE);
                categoryGridView.setVisibility(View.GONE);
                cardGroupGridView.setVisibility(View.VISIBLE);

            }
        }
        // Always reloads the full deck list, which drops any category filter picked earlier.
        initGroudData();
        if (cardGroupGridAdapter != null) {
            cardGroupGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹出
     */
    public void initpoupwindow() {
        // The popup receives categoryDataWithAll and the current position, and reports the chosen
        // index back through Itemclick.
        CategorySelectPopwindow menuWindow = new CategorySelectPopwindow(CgroupSimulationActivity.this,
                new CategorySelectPopwindow.ProfessionEventListener() {
            @Override
            public void Itemclick(int poistion) {
                String id = categoryDataWithAll.get(poistion).getId();
                String name = categoryDataWithAll.get(poistion).getCategory_name();
                if(id.equals("-1")) {
                    gs_title.setText("牌组模拟");
                } else {
                    gs_title.setText(name + "系牌组");
                }
                category_position = poistion;
                // The lists are rebuilt only when the list holds at least the add entry and the id
                // is non-empty. Otherwise the old contents stay, but a new adapter is still set
                // below.
                if (cardGroupListWithAddItem != null && cardGroupListWithAddItem.size() != 0 && !TextUtils.isEmpty(id)) {
                    cardGroupListWithAddItem.clear();
                    CustomerCardsGroupBean addBean = new CustomerCardsGroupBean();
                    addBean.setGroup_name("新增牌组");
                    addBean.setIs_first(true);
                    cardGroupListWithAddItem.add(addBean);
                    cardGroupList.clear();
                    // Id "-1" is the synthetic "全部" entry, which loads every deck instead of one
                    // category's.
                    if(!id.equals("-1")) {
                        List<CustomerCardsGroupBean> data = customerCardsGroupDataHelper.queryByCategoryId(id);
                        if (data != null) {
                            cardGroupListWithAddItem.addAll(data);
                            cardGroupList.addAll(data);
                        }
                    } else {
                        List<CustomerCardsGroupBean> data = customerCardsGroupDataHelper.queryAll();
                        if (data != null) {
                            cardGroupListWithAddItem.addAll(data);
                            cardGroupList.addAll(data);
                        }
                    }
                }
                cardGroupGridView.setVisibility(View.VISIBLE);

                // The adapter is recreated over the same list object that was just refilled.
                cardGroupGridAdapter = new CgSimulationGridAdapter(cardGroupListWithAddItem, categoryMap);
                cardGroupGridView.setAdapter(cardGroupGridAdapter);
            }
        }, categoryDataWithAll, 2, category_position);
        menuWindow.showAtLocation(cgroup_all, Gravity.NO_GRAVITY, 0, 0);
        // The title shows an up arrow while the popup is open; dismissing puts the down arrow
        // back.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable down = getResources().getDrawable(R.drawable.card_simulation_top_pull_ic);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                gs_title.setCompoundDrawables(null, null, down, null);
            }
        });
    }

    private void initView() {
        cgroup_all = (LinearLayout) findViewById(R.id.cgroup_all);
        cardGroupGridView = (GridView) findViewById(R.id.gs_gridView);
        decklayout = (RelativeLayout) findViewById(R.id.deckeditorlayout);

        deck_back = (LinearLayout) findViewById(R.id.deckback_layout);
        deck_cancle = (TextView) findViewById(R.id.deck_cancle);
        cardGroupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps within 500 ms of the last accepted one (shared with the hint image) are
                // ignored.
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    // The add entry is always at index 0, because both initGroudData and the popup
                    // filter insert it first.
                    if (cardGroupListWithAddItem.get(position).is_first()) {
                        categoryGridView.setVisibility(View.VISIBLE);
                        cardGroupGridView.setVisibility(View.GONE);
                        gs_title.setVisibility(View.VISIBLE);
                        gs_title.setText("选择属系");
                        // The title is made unclickable so the category popup cannot open while
                        // choosing; hideView makes it clickable again.
                        gs_title.setClickable(false);
                        gs_title.setCompoundDrawables(null, null, null, null);
                        gs_edit.setVisibility(View.GONE);
                        gsa_layout.setVisibility(View.GONE);

                        is_showHead = true;
                    } else {
                        Intent intent = new Intent(CgroupSimulationActivity.this, CardsGroupInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CARD_GROUP", cardGroupListWithAddItem.get(position));
                        intent.putExtras(bundle);
                        // Request code 201 is the same one nextActivity uses for the deck maker.
                        ActivityUtils.next(CgroupSimulationActivity.this, intent, 201);
                    }
                }
            }
        });
        gs_title = (TextView) findViewById(R.id.gs_title);
        gs_title.setText("牌组模拟");
        FontGradientHelper.setFontGradient(gs_title, 0);
        gs_title.setOnClickListener(this);
        gs_edit = (TextView) findViewById(R.id.gs_edit);
        gs_edit.setOnClickListener(this);
        FontGradientHelper.setFontGradient(gs_edit, 0);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        gsa_layout = (LinearLayout) findViewById(R.id.gsa_layout);
        gsa_image = (ImageView) findViewById(R.id.gsa_image);
        gsa_image.setOnClickListener(this);
    }

    private void nextActivity() {
        // Sends the category picked in the category grid, with type "create".
        Intent intent = new Intent(this, CardsGroupMakeActivity.class);
        intent.putExtra("CATEGORY_ID", Occpation_ID);
        intent.putExtra("CATEGORY_NAME", Occpation_name);
        intent.putExtra("type", "create");
        ActivityUtils.next(CgroupSimulationActivity.this, intent, 201);
    }

    /**
     * 初始化卡组数据
     */
    private void initGroudData() {
        // A null result becomes an empty list, so the add entry is always present afterwards.
        cardGroupListWithAddItem = customerCardsGroupDataHelper.queryAll();
        if (cardGroupListWithAddItem == null) {
            cardGroupListWithAddItem = new ArrayList<>();
        }
        if (cardGroupList != null) {
            cardGroupList.clear();
        } else {
            cardGroupList = new ArrayList<>();
        }
        // The copy is taken before the add entry is inserted, so cardGroupList holds real decks
        // only.
        cardGroupList.addAll(cardGroupListWithAddItem);
        CustomerCardsGroupBean addBean = new CustomerCardsGroupBean();
        addBean.setGroup_name("新增牌组");
        addBean.setIs_first(true);
        cardGroupListWithAddItem.add(0, addBean);
        cardGroupGridAdapter = new CgSimulationGridAdapter(cardGroupListWithAddItem, categoryMap);
        cardGroupGridView.setAdapter(cardGroupGridAdapter);
        // With no decks, the hint layer replaces the grid unless the user is currently picking a
        // category.
        if (cardGroupList.isEmpty()) {
            if (categoryGridView.getVisibility() == View.GONE) {
                gsa_layout.setVisibility(View.VISIBLE);
                cardGroupGridView.setVisibility(View.GONE);
                categoryGridView.setVisibility(View.GONE);
            }
            is_noDeck = true;
        } else {
            // With decks, the hint is hidden but the deck grid keeps whatever visibility it
            // already had.
            if (categoryGridView.getVisibility() == View.GONE) {
                if (cardGroupGridView.getVisibility() == View.GONE) {
                    gsa_layout.setVisibility(View.GONE);
                    cardGroupGridView.setVisibility(View.GONE);
                    categoryGridView.setVisibility(View.GONE);
                } else {
                    gsa_layout.setVisibility(View.GONE);
                    cardGroupGridView.setVisibility(View.VISIBLE);
                    categoryGridView.setVisibility(View.GONE);
                }
            }
            is_noDeck = false;
        }

    }

    public void initCategoryGrid() {
        categoryGridView = (GridView) findViewById(R.id.gs_grid_Occupation);
        categoryAdapter = new CategoryGridViewAdapter();
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category taps within 2000 ms of the last accepted one are dropped, so the deck
                // maker cannot open twice.
                if (isFastClick()) {
                    return;
                }
                // Grid positions map into categoryDataWhihoutZhongLi, the same list the adapter
                // draws.
                Occpation_name = categoryDataWhihoutZhongLi.get(position).getCategory_name();
                Occpation_ID = categoryDataWhihoutZhongLi.get(position).getId();
                nextActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_layout:
            // In the category-picking state, back returns to the deck list instead of leaving the
            // screen.
            if (is_showHead) {
                hideView();
                gs_title.setVisibility(View.VISIBLE);
            } else {
                ActivityUtils.goBack(this);
            }
            break;
        case R.id.gs_title:
            // Up arrow while the popup is open; the popup's dismiss listener swaps the down arrow
            // back.
            Drawable up = getResources().getDrawable(R.drawable.card_simulation_collect_pull_ic);
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            gs_title.setCompoundDrawables(null, null, up, null);
            initpoupwindow();
            break;
        case R.id.gs_edit:
            // Editing needs at least one real deck; the add entry alone does not count.
            if (cardGroupList == null || cardGroupList.size() == 0) {
                Toast.makeText(CgroupSimulationActivity.this, "你还没有添加牌组", Toast.LENGTH_SHORT).show();
                return;
            }
            gs_title.setCompoundDrawables(null, null, null, null);
            gs_title.setClickable(false);
            cardGroupGridView.setVisibility(View.GONE);
            deck_back.setVisibility(View.VISIBLE);
            deck_cancle.setVisibility(View.VISIBLE);
            decklayout.setVisibility(View.VISIBLE);
            gs_edit.setVisibility(View.GONE);
            back_layout.setVisibility(View.GONE);
            // DeckEditorTool gets the live lists, adapter and category map; no reference to it is
            // kept here.
            new DeckEditorTool(this, cardGroupList, cardGroupListWithAddItem, cardGroupGridAdapter, categoryMap);
            break;
        case R.id.gsa_image:
            // Shares the 500 ms debounce with deck-grid taps and enters the same category-picking
            // state as the add entry.
            if (System.currentTimeMillis() - lastClick > 500) {
                lastClick = System.currentTimeMillis();
                categoryGridView.setVisibility(View.VISIBLE);
                cardGroupGridView.setVisibility(View.GONE);
                gs_title.setText("选择属系");
                gs_title.setCompoundDrawables(null, null, null, null);
                gs_title.setClickable(false);
                gs_edit.setVisibility(View.GONE);
                gsa_layout.setVisibility(View.GONE);
                is_showHead = true;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Restores the deck-list state: default title with down arrow, clickable title, edit visible,
     * and either the hint layer or the deck grid per is_noDeck.
     */
    private void hideView() {
        gs_title.setText("牌组模拟");
        Drawable down = getResources().getDrawable(R.drawable.card_simulation_top_pull_ic);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        gs_title.setCompoundDrawables(null, null, down, null);
        gs_title.setClickable(true);
        gs_edit.setVisibility(View.VISIBLE);
        categoryGridView.setVisibility(View.GONE);
        if (is_noDeck) {
            gsa_layout.setVisibility(View.VISIBLE);
            cardGroupGridView.setVisibility(View.GONE);
        } else {
            cardGroupGridView.setVisibility(View.VISIBLE);
            gsa_layout.setVisibility(View.GONE);
        }
        is_showHead = false;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the back_layout button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (is_showHead) {
                hideView();
                gs_title.setVisibility(View.VISIBLE);
            } else {
                ActivityUtils.goBack(this);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns true if less than 2000 ms have passed since the last accepted call; only accepted
     * calls move the timestamp. Example: calls at t, t+1500 and t+2500 return false, true, false.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Draws each non-neutral category's big image, in the same order the category click handler
     * reads.
     */
    private class CategoryGridViewAdapter extends BaseAdapter {

        private class ViewHolder {
            ImageView img;
        }

        @Override
        public int getCount() {
            return categoryDataWhihoutZhongLi.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryDataWhihoutZhongLi.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handler relies on position only.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; recycled rows reuse the
            // holder stored in their tag.
            if (null == view) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raiders_host_rlayout, parent, false);
                holder = new ViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.iv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            GameImageUtil.loadLocalImgExist(CgroupSimulationActivity.this, holder.img, categoryDataWhihoutZhongLi
                    .get(position).getBig_img_ossdata(), R.drawable.card_shuxi_empty);

            return view;
        }
    }
}
