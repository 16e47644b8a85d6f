/*
 * Builds a custom deck for one category: a grid of cards filtered by category, race, rarity, cost,
 * type and a search key, plus two side lists of picked hero and normal cards that are saved as one
 * named group. onCreate reads intent extras, starts a worker that loads the card tables, and wires
 * the views. Only when the worker posts READ_JSON_SUCCESS to mHandler are the filter grids built,
 * an edited group restored and the first filtered list shown. Picking cards changes hero_card_num
 * and normal_card_num, which every limit check and the "n/30" label read. Saving joins the picked
 * ids into comma strings, writes them through CustomerCardsGroupDataHelper and reports back to
 * mHandler, which opens the group detail screen on success.
 */
package com.evvenix.yxzg.ui.game;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.custom.widget.ClearEditText;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.lib.chatwidget.SmileyPickerUtility;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.adapter.CardTypeFilterAdapter;
import com.evvenix.yxzg.adapter.CardsinfoGridRecycleAdapter;
import com.evvenix.yxzg.adapter.CategoryFilterAdapter;
import com.evvenix.yxzg.adapter.CostFilterAdapter;
import com.evvenix.yxzg.adapter.RaceFilterAdapter;
import com.evvenix.yxzg.adapter.RarityFilterAdapter;
import com.evvenix.yxzg.adapter.SelectedCardAdapter;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.bean.TblCardTypeBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.bean.TblRaceBean;
import com.evvenix.yxzg.bean.TblRarityBean;
import com.evvenix.yxzg.db.CustomerCardsGroupDataHelper;
import com.evvenix.yxzg.ui.game.dialog.HsTwoButtonDialog;
import com.evvenix.yxzg.ui.game.dialog.PromptDlg;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint's API-level check is silenced for the whole class; the scene transition in showCardsInfo is
 * guarded by its own SDK check.
 */
@SuppressLint("NewApi")
public class CardsGroupMakeActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra key for a CustomerCardsGroupBean. When it is present, initData treats the
     * screen as editing that group, and saving updates the stored row with that group's name
     * instead of inserting a new one.
     */
    public static final String CUSTOMER_CARDS_GROUP = "CUSTOMER_CARDS_GROUP";

    /**
     * Intent extra keys for the deck's own category. The name seeds default group names in
     * calcGroupName; the id limits which cards show and which header image is loaded.
     */
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String CATEGORY_ID = "CATEGORY_ID";

    //handler的各种message类型
    private final int READ_JSON_SUCCESS = 1;
    /**
     * SAVE_SUCCESS and SAVE_FAILURE are posted by saveCardsGroup, depending on whether the
     * helper's insert or update returned a value above zero.
     */
    private final int SAVE_SUCCESS = 2;
    private final int SAVE_FAILURE = 6;

    private ImageView btn_finish;
    private RelativeLayout cgm_Reset_btn;

    private TextView cgm_TextRarity;
    private TextView cgm_TextCost;
    private TextView cgm_Card_type;
    private TextView cgm_Card_source;
    /**
     * Card grid with three columns; its adapter is fed sTblCardBeanForShow, so a click position
     * indexes that list.
     */
    private RecyclerView gs_gridView_card;
    private RelativeLayout cgm_rlayout_bottom;
    private RelativeLayout cgm_rlayout_host;
    private RelativeLayout cardgrouplayout; // 用于点击隐藏光标
    private RecyclerView cgm_listleft;
    private RecyclerView selected_hero_card_list;

    private ImageView more_infobtn;
    private ClearEditText mSearchedit;// 搜索框
    private LinearLayout mSearchLayout;

    /**
     * Overlay shown while a filter panel is open; tapping it closes whatever panel cullingType
     * names.
     */
    private View select_overlay;

    private View grid_bottom_line;

    /**
     * These grids and their adapters stay null until initFilterGridView runs on READ_JSON_SUCCESS,
     * which is why the filter tab clicks check isReadJsonSuccess first.
     */
    private GridView gs_category_gridView;
    private GridView gs_rarity_gridView;
    private GridView gs_cost_gridView;
    private GridView gs_race_gridView;
    private GridView gs_cardType_gridView;
    private View grid_card_race_line;

    private CategoryFilterAdapter categoryFilterAdapter;
    private RarityFilterAdapter rarityFilterAdapter;
    private CostFilterAdapter costFilterAdapter;
    private RaceFilterAdapter raceFilterAdapter;
    private CardTypeFilterAdapter cardTypeFilterAdapter;

    private LinearLayout gs_category_layout;

    private TextView can_not_found_card;
    private LoadingProgressUtil mLoading; // 加载进度条

    private LinearLayout back_layout;

    private Button saveword_button;

    private TextView tv_job;
    private TextView cgm_number;

    private View cgm_rlayout_List;
    private View no_hero_card_selected;//当前没有选择英雄卡
    private SelectedCardAdapter selectedNormalCardAdapter;//里面会有普通卡片
    private SelectedCardAdapter selectedHeroCardAdapter;//里面会有英雄卡片


    private LinearLayout layout_Rarity;
    private LinearLayout layout_Cost;
    private LinearLayout layout_Card_type;
    private LinearLayout layout_Card_source;

    private LinearLayout gs_not_cards;

    /**
     * Id of the category whose name is the literal 中立, set in getCategoryList; when no category
     * filter is chosen, cards of this category show alongside the deck's own category.
     */
    private String id_for_category_zhongli; //中立;

    //The sTblCategoryMap to include the category of the original and the neutral (i.e. 中立)
    private List<TblCategoryBean.DataBean> sTblCategoryBean;
    private List<TblRaceBean.DataBean> sTblRaceBean;

    /**
     * Static, so the list belongs to the class rather than to one screen; readData replaces it on
     * every load.
     */
    private static List<TblRarityBean.DataBean> sTblRarityBean;
    private List<TblCardTypeBean.DataBean> tblCardTypeBeen;
    private List<String> tblCost;

    /**
     * Cards keyed by numeric id, used to turn stored id strings back into card objects when an
     * edited group is restored.
     */
    private SparseArray<TblCardBean.DataBean> sTblCardBean;
    /**
     * Full card list that every filter pass starts from.
     */
    private List<TblCardBean.DataBean> sTblCardList;

    //the list of cards after filtering
    private List<TblCardBean.DataBean> sTblCardBeanForShow = new ArrayList<TblCardBean.DataBean>();
    /**
     * Races of the chosen category framed by the pseudo entries -1 and -2 from
     * findRaceByCategoryId; the -2 race filter also reads it.
     */
    private List<TblRaceBean.DataBean> sTblRaceBeanForShow = new ArrayList<TblRaceBean.DataBean>();

    //用来记录是哪一个职业的自定义卡牌
    private String id_for_category_original = "-1";
    /**
     * Active filter ids, each "-1" while that filter is off. id_for_race and id_for_cost also use
     * "-2": cost -2 means 8 or more, and race -2 means any race not listed for the chosen
     * category.
     */
    private String id_for_category = "-1";
    private String id_for_race = "-1";
    private String id_for_rarity = "-1";
    private String id_for_cost = "-1";
    private String id_for_card_type = "-1";
    private String categoryName;

    // 是否json读取成功标志
    private Boolean isReadJsonSuccess = false;

    /**
     * Which filter panel is open: -1 none, 0 category, 1 rarity, 2 cost, 3 card type, 4 card
     * source (which opens no grid). Tapping the tab of the open panel closes it again.
     */
    private int cullingType = -1;

    /**
     * Each entry is one distinct card, and its count field holds how many copies are picked, so
     * list sizes differ from the counters below.
     */
    private List<TblCardBean.DataBean> selectedHeroCardList;//英雄卡
    private List<TblCardBean.DataBean> selectedNormalCardList;//普通卡

    /**
     * Totals of picked copies, capped at 5 hero copies, 25 normal copies and 30 overall. Every
     * add, delete, restore and clear path must keep these in step with the counts stored in the
     * lists.
     */
    private int hero_card_num = 0;
    private int normal_card_num = 0;

    private CardsinfoGridRecycleAdapter cardAdapter;

    private String customer_cards_group_name = ""; // 自定义方案名称
    private CustomerCardsGroupDataHelper customerCardsGroupDataHelper;
    /**
     * Bean built by the latest saveCardsGroup call and handed to the detail screen on
     * SAVE_SUCCESS.
     */
    private CustomerCardsGroupBean customerCardsGroupBean;
    /**
     * Group received through CUSTOMER_CARDS_GROUP, or null when creating a new group; it decides
     * insert versus update, the name check and the wording of the back prompt.
     */
    private CustomerCardsGroupBean customerCardsGroupForEdit;
    /**
     * True while the edit menu replaces the header; back first closes that menu instead of
     * leaving.
     */
    private boolean is_showEdit = false;
    private String oriCategoryName;
    private Boolean isModify = false;//判断是否点击过卡片
    /**
     * Trimmed text of the search box; null until the first edit, then matched as a substring of
     * card name or search alias.
     */
    private String searchKey = null;//搜做关键字

    /**
     * Category id to bean for the deck's own and the neutral category. The same map object is
     * given to both selected-card adapters in initView and is filled later by getCategoryList on
     * the worker thread.
     */
    private HashMap<String,TblCategoryBean.DataBean> sTblCategoryMap;

    /**
     * Created on the UI thread together with the activity, so worker threads report load and save
     * results here and the view updates run on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The order matters: restoring the edited group needs sTblCardBean, the filter
                // grids need the loaded lists, the flag then unlocks the filter tabs, and the
                // first filter pass fills the card grid with all filters at "-1".
                case READ_JSON_SUCCESS:
                    showCustomerCardsGroupInfoForEditIfExists(customerCardsGroupForEdit);
                    initFilterGridView();
                    isReadJsonSuccess = true;
                    showCategoryImage();
                    FilterCardByIdsAndSearchKeyForShow(true);
                    break;
                // Uses customerCardsGroupBean just built by saveCardsGroup; the finish call
                // afterwards also runs clearAllSelectedCards through the overridden finish.
                case SAVE_SUCCESS:
                    if (mLoading != null) {
                        mLoading.hide();
                    }
                    ToastUtil.showToast(CardsGroupMakeActivity.this,
                            "\u6210\u529f\u4fdd\u5b58\u81ea\u5b9a\u4e49\u724c\u7ec4");

                    Intent intent = new Intent(CardsGroupMakeActivity.this,CardsGroupInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CARD_GROUP", customerCardsGroupBean);
                    intent.putExtras(bundle);
                    // Request code 201 goes to ActivityUtils.next together with the intent
                    // carrying the saved group under "CARD_GROUP".
                    ActivityUtils.next(CardsGroupMakeActivity.this,intent,201);
                    finish();
                    break;
                // On failure the picked cards stay in place, so saving can be tried again.
                case SAVE_FAILURE:
                    if (mLoading != null) {
                        mLoading.hide();
                    }
                    Toast.makeText(
                            CardsGroupMakeActivity.this,
                            "\u4fdd\u5b58\u5f02\u5e38,\u8bf7\u68c0\u67e5\u8bbe\u5907!",
                            Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * The card grid and its adapter are created before initView, because initView registers click
     * listeners on that adapter. initData runs before startThread since readData's getCategoryList
     * reads id_for_category_original and fills sTblCategoryMap. initView runs before
     * initsearchview, which attaches touch listeners to views found in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.cards_group_make);

        cgm_TextRarity = (TextView) findViewById(R.id.cgm_TextRarity);
        cgm_TextCost = (TextView) findViewById(R.id.cgm_TextCost);
        cgm_Card_type = (TextView) findViewById(R.id.cgm_Card_type);
        cgm_Card_source = (TextView) findViewById(R.id.cgm_Card_source);

        gs_gridView_card = (RecyclerView) findViewById(R.id.gs_gridView_card);

        gs_gridView_card.setLayoutManager(new GridLayoutManager(CardsGroupMakeActivity.this,3));
        cardAdapter = new CardsinfoGridRecycleAdapter(CardsGroupMakeActivity.this);
        gs_gridView_card.setAdapter(cardAdapter);

        cgm_Reset_btn = (RelativeLayout) findViewById(R.id.cgm_Reset_btn);
        cgm_Reset_btn.setOnClickListener(this);
        // 快速完成
        btn_finish = (ImageView) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);

        customerCardsGroupDataHelper = new CustomerCardsGroupDataHelper(this);
        initData();
        startThread();
        initView();
        initsearchview();
        mLoading = new LoadingProgressUtil(this);
        mLoading.show("\u6570\u636e\u4fdd\u5b58\u4e2d,\u8bf7\u7a0d\u540e...");
    }

    /**
     * Whenever the screen comes back to the front, the edit menu is collapsed back to the header
     * and the loading indicator is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cgm_rlayout_bottom != null) {
            cgm_rlayout_bottom.setVisibility(View.GONE);
            cgm_rlayout_host.setVisibility(View.VISIBLE);
        }

        if (mLoading != null) {
            mLoading.hide();
        }
    }

    /**
     * Zeroes the count stored on every picked card object before the activity closes, whichever
     * path leads here.
     */
    @Override
    public void finish() {
        clearAllSelectedCards();
        super.finish();
    }

    /**
     * Reads the extras and resets the selected lists and the category map, keeping the existing
     * list and map objects when they already exist.
     */
    private void initData() {
        id_for_category_original = getIntent().getStringExtra(CATEGORY_ID);
        oriCategoryName = getIntent().getStringExtra(CATEGORY_NAME);
        if (getIntent().getExtras() != null) {
            customerCardsGroupForEdit = (CustomerCardsGroupBean) getIntent()
                    .getExtras().getSerializable(CUSTOMER_CARDS_GROUP);
            if (customerCardsGroupForEdit != null) {
                customer_cards_group_name = customerCardsGroupForEdit
                        .getGroup_name();
            }
        }

        // A missing category name becomes empty text, which calcGroupName then uses as the name
        // prefix.
        if (oriCategoryName == null) {
            oriCategoryName = "";// 职业名称
        }

        if (selectedNormalCardList != null) {
            selectedNormalCardList.clear();
        } else {
            selectedNormalCardList = new ArrayList<TblCardBean.DataBean>();
        }

        if (selectedHeroCardList != null) {
            selectedHeroCardList.clear();
        } else {
            selectedHeroCardList = new ArrayList<TblCardBean.DataBean>();
        }

        if(sTblCategoryMap!=null)
        {
            sTblCategoryMap.clear();
        }
        else
        {
            sTblCategoryMap = new HashMap<String, TblCategoryBean.DataBean>();
        }
    }

    /**
     * Init all the views of the class and add all the listeners.
     */
    private void initView() {

        select_overlay = findViewById(R.id.select_overlay);
        select_overlay.setOnClickListener(this);

        grid_bottom_line = findViewById(R.id.grid_bottom_line);
        cardgrouplayout = (RelativeLayout) findViewById(R.id.cardgroup_layout);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        // 新建卡组弹出菜单
        cgm_rlayout_bottom = (RelativeLayout) findViewById(R.id.cgm_rlayout_bottom);

        cgm_rlayout_host = (RelativeLayout) findViewById(R.id.cgm_rlayout_host);

        // 编辑卡组菜单信息
        more_infobtn = (ImageView) findViewById(R.id.more_info);
        more_infobtn.setOnClickListener(this);
        // 保存卡组按钮
        saveword_button = (Button) findViewById(R.id.saveword_button);
        saveword_button.setOnClickListener(this);

        // Tapping a grid card closes any filter panel and adds one copy, routed as a hero card
        // when is_hero_card is "1" and as a normal card otherwise, unless 30 copies are already
        // picked.
        cardAdapter.setOnItemClickListener(new CardsinfoGridRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //关闭Filter
                hideGridView();
                int selected_num = hero_card_num + normal_card_num;
                if (selected_num >= 30) {
                    ToastUtil.showToast(
                            CardsGroupMakeActivity.this,
                            "\u724c\u7ec4\u5df2\u7ecf\u9009\u6ee130\u5f20\u4e86\u54e6");
                } else {
                    // pos indexes the list last passed to cardAdapter.setData, which is the
                    // current filtered result.
                    TblCardBean.DataBean tempCardsInfoBean =  sTblCardBeanForShow.get(pos);
                    if ("1".equals(tempCardsInfoBean.getIs_hero_card())) {
                        addHeroCard(tempCardsInfoBean);
                    } else {
                        addNormalCard(tempCardsInfoBean);
                    }
                    // isModify is set even when an add helper refused the card, so back still asks
                    // for confirmation afterwards.
                    isModify = true;
                    notifyRightSelectedView();
                }
            }
        });

        // A long press opens the card detail screen with a shared-element transition from the
        // pressed view.
        cardAdapter.setOnItemLongClickListener(new CardsinfoGridRecycleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int pos) {
                showCardsInfo(view,sTblCardBeanForShow.get(pos));
                //关闭Filter
                hideGridView();
            }
        });

        // 查找不到卡片
        can_not_found_card = (TextView) findViewById(R.id.can_not_found_card);

        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_job.setOnClickListener(this);

        // 稀有度选择
        layout_Rarity = (LinearLayout) findViewById(R.id.layout_Rarity);
        layout_Rarity.setOnClickListener(this);
        //消耗选择
        layout_Cost = (LinearLayout) findViewById(R.id.layout_Cost);
        layout_Cost.setOnClickListener(this);
        //卡牌类型选择
        layout_Card_type = (LinearLayout) findViewById(R.id.layout_Card_type);
        layout_Card_type.setOnClickListener(this);
        //卡牌来源选择
        layout_Card_source = (LinearLayout) findViewById(R.id.layout_Card_source);
        layout_Card_source.setOnClickListener(this);
        gs_category_layout = (LinearLayout) findViewById(R.id.gs_category_layout);
        no_hero_card_selected = findViewById(R.id.no_hero_card_selected);
        //the two adapter for selected card list

        selected_hero_card_list = (RecyclerView) findViewById(R.id.selected_hero_card_list);
        selected_hero_card_list.setLayoutManager(new LinearLayoutManager(CardsGroupMakeActivity.this));
        selected_hero_card_list.setItemAnimator(new DefaultItemAnimator());
        // Both selected lists use one adapter type, each given its list and the shared category
        // map; notifyRightSelectedView refreshes both after every change.
        selectedHeroCardAdapter = new SelectedCardAdapter(selectedHeroCardList,sTblCategoryMap,this);
        selected_hero_card_list.setAdapter(selectedHeroCardAdapter);

        // 普通手牌
        cgm_listleft = (RecyclerView) findViewById(R.id.cgm_listleft);
        cgm_listleft.setLayoutManager(new LinearLayoutManager(CardsGroupMakeActivity.this));
        cgm_listleft.setItemAnimator(new DefaultItemAnimator());
        selectedNormalCardAdapter = new SelectedCardAdapter(selectedNormalCardList, sTblCategoryMap, this);
        cgm_listleft.setAdapter(selectedNormalCardAdapter);

        // 计数
        cgm_number = (TextView) findViewById(R.id.cgm_number);

        // 未搜索到数据
        gs_not_cards = (LinearLayout) findViewById(R.id.gs_not_cards);
        gs_not_cards.setOnClickListener(this);

        cgm_rlayout_List = findViewById(R.id.cgm_rlayout_List);
        cgm_rlayout_List.setOnClickListener(this);
        // Hidden until at least one card is picked.
        cgm_rlayout_List.setVisibility(View.GONE);
        // Tapping a picked row removes one copy: the counter is lowered here and
        // deleteSelectedCard lowers the row's count.
        selectedNormalCardAdapter.setOnItemClickListener(new SelectedCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                 normal_card_num--;
                 deleteSelectedCard(pos,selectedNormalCardList);
            }

        });

        selectedHeroCardAdapter.setOnItemClickListener(new SelectedCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                hero_card_num--;
                deleteSelectedCard(pos,selectedHeroCardList);
            }
        });

    }

    /**
     * Refreshes everything that depends on the counters. The side panel shows only with at least
     * one copy picked, the hero list gives way to its placeholder when no hero card is picked, and
     * the finish button is enabled only above zero.
     */
    private void notifyRightSelectedView() {
        if(normal_card_num + hero_card_num>0) {
            cgm_rlayout_List.setVisibility(View.VISIBLE);
            if (selectedHeroCardList.isEmpty()) {
                no_hero_card_selected.setVisibility(View.VISIBLE);
                selected_hero_card_list.setVisibility(View.GONE);
            } else {
                no_hero_card_selected.setVisibility(View.GONE);
                selected_hero_card_list.setVisibility(View.VISIBLE);
            }
        }else
        {
            cgm_rlayout_List.setVisibility(View.GONE);
        }
        // For example, 3 hero and 20 normal copies give "23/30".
        cgm_number.setText((hero_card_num + normal_card_num) + "/" + 30);

        selectedHeroCardAdapter.notifyDataSetChanged();
        selectedNormalCardAdapter.notifyDataSetChanged();
        cardAdapter.notifyDataSetChanged();
        if (hero_card_num + normal_card_num <= 0) {
            btn_finish.setImageResource(R.drawable.card_simulation_no_point_bth);
            btn_finish.setClickable(false);
        } else {
            btn_finish.setImageResource(R.drawable.card_simulation_normal_bth);
            btn_finish.setClickable(true);
        }
    }

    // 减少一张已选卡牌，数量为0时从列表中移除
    private void deleteSelectedCard(int pos, List<TblCardBean.DataBean> mSelectedList){
        hideGridView();
        // Example: a row with count 2 drops to 1 and stays; a row with count 1 drops to 0 and is
        // removed from the list.
        int count = mSelectedList.get(pos).getCount();
        mSelectedList.get(pos).setCount(count-1);
        if(1 == count){
            mSelectedList.remove(pos);
        }
        isModify = true;
        notifyRightSelectedView();
    }

    /**
     * Adds one copy of a normal card. An existing row is raised by one unless it already holds
     * card_num copies or 25 normal copies are picked; a new card is appended with count 1 unless
     * the 25 cap is reached. Example: a card with card_num 2 already picked twice gets the limit
     * toast on the third tap.
     */
    private boolean addNormalCard(TblCardBean.DataBean tempCardsInfoBean) {
        int id = tempCardsInfoBean.getId();
        for (int i = 0; i < selectedNormalCardList.size(); i++) {
            if (id == selectedNormalCardList.get(i).getId()) {
                // The comparison with card_num caps the copies allowed for each single card.
                if (selectedNormalCardList.get(i).getCount() >= selectedNormalCardList
                        .get(i).getCard_num()) {
                    ToastUtil.showToast(
                            CardsGroupMakeActivity.this,
                            "\u5df2\u5230\u8fbe\u53ef\u9009\u4e0a\u9650");
                    return true;
                }
                if (25 == normal_card_num) {
                    ToastUtil.showToast(
                            CardsGroupMakeActivity.this,
                            "\u6700\u591a\u53ea\u80fd\u9009\u62e925\u5f20\u666e\u901a\u724c");
                } else {
                    selectedNormalCardList.get(i).setCount(
                            selectedNormalCardList.get(i).getCount() + 1);
                    normal_card_num++;
                    isModify = true;
                    return true;
                }
                return false;
            }
        }

        // Reached only when the card is not in the list yet.
        if (25 == normal_card_num) {
            ToastUtil
                    .showToast(
                            CardsGroupMakeActivity.this,
                            "\u6700\u591a\u53ea\u80fd\u9009\u62e925\u5f20\u666e\u901a\u724c");
        } else {
            if (selectedNormalCardList == null) {
                selectedNormalCardList = new ArrayList<TblCardBean.DataBean>();
            }
            selectedNormalCardList.add(tempCardsInfoBean);
            tempCardsInfoBean.setCount(1);
            normal_card_num++;
        }
        return false;
    }

    /**
     * Adds one copy of a hero card under the same rules as addNormalCard, with a cap of 5 hero
     * copies; 5 plus the 25 normal copies equals the 30-card total checked by the click handler.
     */
    private boolean addHeroCard(TblCardBean.DataBean tempCardsInfoBean) {
        int id = tempCardsInfoBean.getId();
        for (int i = 0; i < selectedHeroCardList.size(); i++) {
            if (id == selectedHeroCardList.get(i).getId()) {
                if (selectedHeroCardList.get(i).getCount() >= selectedHeroCardList
                        .get(i).getCard_num()) {
                    ToastUtil.showToast(
                            CardsGroupMakeActivity.this,
                            "\u5df2\u5230\u8fbe\u53ef\u9009\u4e0a\u9650");
                    return true;
                }

                if (hero_card_num == 5) {
                    ToastUtil.showToast(
                            CardsGroupMakeActivity.this,
                            "\u6700\u591a\u53ea\u80fd\u9009\u62e95\u5f20\u82f1\u96c4\u724c");
                } else {

                    selectedHeroCardList.get(i).setCount(
                            selectedHeroCardList.get(i).getCount() + 1);
                    hero_card_num++;
                    isModify = true;
                    return true;
                }
                return true;
            }
        }

        if (hero_card_num == 5) {
            ToastUtil.showToast(
                    CardsGroupMakeActivity.this,
                    "\u6700\u591a\u53ea\u80fd\u9009\u62e95\u5f20\u82f1\u96c4\u724c");
            return true;
        } else {
            if (selectedHeroCardList == null) {
                selectedHeroCardList = new ArrayList<TblCardBean.DataBean>();
            }
            selectedHeroCardList.add(tempCardsInfoBean);
            tempCardsInfoBean.setCount(1);
            hero_card_num++; // 当前数量
        }
        return false;
    }

    /**
     * Sends the card under "CARD_DATA" to CardPicActivity; on Lollipop and later the pressed view
     * animates into the detail screen under the shared element name "card_pic_transition".
     */
    private void showCardsInfo(View view,TblCardBean.DataBean cardsInfo) {
        //跳转到卡牌信息详情页
        Bundle bundle = new Bundle();
        bundle.putSerializable("CARD_DATA", cardsInfo);
        Intent intent = new Intent(this, CardPicActivity.class);
        intent.putExtras(bundle);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.
                    makeSceneTransitionAnimation(this,view,"card_pic_transition").toBundle());
        } else {
            startActivity(intent);
        }
    }


    /**
     * Loads the card tables off the UI thread, then posts READ_JSON_SUCCESS so that mHandler does
     * all the work that needs the loaded data.
     */
    public void startThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readData();
                Message message = new Message();
                message.what = READ_JSON_SUCCESS;
                mHandler.sendMessage(message);
            }
        });
        thread.start();
    }

    //renew the list of the selected cards if have
    private void showCustomerCardsGroupInfoForEditIfExists(CustomerCardsGroupBean customerCardsGroupBean) {
        // Rebuilds the picked lists from the stored id strings of an edited group. saveCardsGroup
        // writes each card's id count times in a row, so equal neighbouring ids merge into one
        // row. Example: "12,12,40" gives row 12 with count 2 and row 40 with count 1, and adds 3
        // to hero_card_num.
        if (customerCardsGroupBean != null) {
            selectedHeroCardList.clear();
            selectedNormalCardList.clear();
            String[] heroCardsIds = customerCardsGroupBean.getHero_cards()
                    .split(",");
            String[] normalCardsIds = customerCardsGroupBean.getNormal_cards()
                    .split(",");
            String tempIds = "";
            for (int i = 0; i < heroCardsIds.length; i++) {
                try {
                    TblCardBean.DataBean tempCardsInfoBean = sTblCardBean
                            .get(Integer
                                    .valueOf(heroCardsIds[i]));

                    // Only the immediately previous id is compared, which fits the grouped order
                    // that saveCardsGroup writes.
                    if (tempIds.equals(heroCardsIds[i])) {
                            tempCardsInfoBean.setCount(tempCardsInfoBean.getCount() + 1);
                    } else {
                            tempCardsInfoBean.setCount(1);
                    }
                    if (!tempIds.equals(heroCardsIds[i])) {
                        selectedHeroCardList.add(tempCardsInfoBean);
                    }

                    hero_card_num++;
                    tempIds = heroCardsIds[i];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            tempIds = "";
            for (int i = 0; i < normalCardsIds.length; i++) {
                try {
                    TblCardBean.DataBean tempCardsInfoBean = sTblCardBean
                            .get(Integer
                                    .valueOf(normalCardsIds[i]));

                    if (tempIds.equals(normalCardsIds[i])) {
                            tempCardsInfoBean.setCount(tempCardsInfoBean.getCount() + 1); // 数量
                    } else {
                            tempCardsInfoBean.setCount(1); // 数量
                    }
                    if (!tempIds.equals(normalCardsIds[i])) {
                        selectedNormalCardList.add(tempCardsInfoBean);
                    }
                    normal_card_num++;
                    tempIds = normalCardsIds[i];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyRightSelectedView();
        }
    }

    /**
     * Looks up the deck's own category in the loaded list and loads its image into the header,
     * with the placeholder drawable as fallback; nothing is loaded when no category matches.
     */
    private void showCategoryImage() {
        // 根据id_for_categroy_original去获取图片
        TblCategoryBean.DataBean tempTblCategoryBean = null;
        for (TblCategoryBean.DataBean  curTblCategoryBean : sTblCategoryBean) {
            if (id_for_category_original.equals(curTblCategoryBean.getId())) {
                tempTblCategoryBean = curTblCategoryBean;
                break;
            }
        }

        if(tempTblCategoryBean != null) {
            GameImageUtil.loadLocalImgExist(this, (ImageView) findViewById(R.id.cgm_host_image),tempTblCategoryBean.getAnalog_title_img_ossdata(), R.drawable.card_simulation_wind_zwt);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles all taps. The four filter tabs share one pattern: tapping the open panel's tab
        // closes it, while tapping another tab opens its panel, colours only its label with t_5
        // and resets the other labels to t_3.
        switch (v.getId()) {
            // Opens the group edit menu in place of the header and search bar.
            case R.id.more_info:
                cgm_rlayout_bottom.setVisibility(View.VISIBLE);
                saveword_button.setVisibility(View.VISIBLE);
                cgm_rlayout_host.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.GONE);
                is_showEdit = true;
                break;
            case R.id.saveword_button:
                cgm_rlayout_bottom.setVisibility(View.GONE);
                saveword_button.setVisibility(View.GONE);
                cgm_rlayout_host.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.VISIBLE);
                is_showEdit = false;
                // Hiding the keyboard throws when no view has focus; the empty catch ignores that
                // case.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                break;
            // Closes whichever panel is open and resets every tab label; does nothing when no
            // panel is open.
            case R.id.select_overlay:
                if (cullingType != -1) {
                    gs_cardType_gridView.setVisibility(View.GONE);

                    gs_rarity_gridView.setVisibility(View.GONE);
                    gs_cost_gridView.setVisibility(View.GONE);

                    gs_category_layout.setVisibility(View.GONE);
                    grid_bottom_line.setVisibility(View.GONE);
                    select_overlay.setVisibility(View.GONE);
                    cgm_Card_source.setTextColor(getResources().getColor(
                            R.color.t_3));
                    tv_job.setTextColor(getResources().getColor(
                            R.color.t_3));
                    cgm_TextRarity.setTextColor(getResources().getColor(
                            R.color.t_3));
                    cgm_TextCost.setTextColor(getResources().getColor(
                            R.color.t_3));
                    cgm_Card_type.setTextColor(getResources().getColor(
                            R.color.t_3));
                    cullingType = -1;
                }
                break;
            // 后退
            case R.id.back_layout:
                // Back in the title bar: with the edit menu open it only closes the menu,
                // otherwise showBackTipDialog decides whether to confirm first.
                try {
                    mSearchLayout.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                if (is_showEdit) {
                    if (cgm_rlayout_bottom != null) {
                        cgm_rlayout_bottom.setVisibility(View.GONE);
                        saveword_button.setVisibility(View.GONE);
                        cgm_rlayout_host.setVisibility(View.VISIBLE);
                    }
                    is_showEdit = false;
                } else {
                    showBackTipDialog();
                }

                break;

            case R.id.tv_job:
                if (isReadJsonSuccess) {
                    if (cullingType == 0) {
                        gs_category_layout.setVisibility(View.GONE);
                        cullingType = -1;
                        tv_job.setTextColor(getResources().getColor(
                                R.color.t_3));
                        grid_bottom_line.setVisibility(View.GONE);
                        select_overlay.setVisibility(View.GONE);
                    } else {
                        grid_bottom_line.setVisibility(View.VISIBLE);
                        select_overlay.setVisibility(View.VISIBLE);
                        cullingType = 0;

                        gs_rarity_gridView.setVisibility(View.GONE);
                        gs_cost_gridView.setVisibility(View.GONE);
                        gs_cardType_gridView.setVisibility(View.GONE);

                        cgm_Card_source.setTextColor(getResources().getColor(
                                R.color.t_3));
                        tv_job.setTextColor(getResources().getColor(
                                R.color.t_5));
                        cgm_TextRarity.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_TextCost.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_Card_type.setTextColor(getResources().getColor(
                                R.color.t_3));

                        gs_category_layout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.layout_Cost:
                if (isReadJsonSuccess) {
                    if (cullingType == 2) {
                        gs_cost_gridView.setVisibility(View.GONE);

                        cullingType = -1;
                        cgm_TextCost.setTextColor(getResources().getColor(
                                R.color.t_3));
                        grid_bottom_line.setVisibility(View.GONE);
                        select_overlay.setVisibility(View.GONE);
                    } else {
                        grid_bottom_line.setVisibility(View.VISIBLE);
                        select_overlay.setVisibility(View.VISIBLE);
                        cgm_TextCost.setTextColor(getResources().getColor(
                                R.color.t_5));
                        tv_job.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_TextRarity.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_Card_type.setTextColor(getResources().getColor(
                                R.color.t_3));

                        cgm_Card_source.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cullingType = 2;

                        gs_cost_gridView.setVisibility(View.VISIBLE);
                        gs_rarity_gridView.setVisibility(View.GONE);
                        gs_cardType_gridView.setVisibility(View.GONE);
                        gs_category_layout.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.layout_Rarity:
                if (isReadJsonSuccess) {
                    if (cullingType == 1) {
                        gs_rarity_gridView.setVisibility(View.GONE);

                        cullingType = -1;
                        cgm_TextRarity.setTextColor(getResources().getColor(
                                R.color.t_3));
                        grid_bottom_line.setVisibility(View.GONE);
                        select_overlay.setVisibility(View.GONE);
                    } else {
                        grid_bottom_line.setVisibility(View.VISIBLE);
                        select_overlay.setVisibility(View.VISIBLE);
                        cgm_TextRarity.setTextColor(getResources().getColor(
                                R.color.t_5));
                        tv_job.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_TextCost.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_Card_type.setTextColor(getResources().getColor(
                                R.color.t_3));

                        cullingType = 1;
                        cgm_Card_source.setTextColor(getResources().getColor(
                                R.color.t_3));

                        gs_rarity_gridView.setVisibility(View.VISIBLE);
                        gs_cost_gridView.setVisibility(View.GONE);
                        gs_cardType_gridView.setVisibility(View.GONE);
                        gs_category_layout.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.layout_Card_type:
                if (isReadJsonSuccess) {
                    if (cullingType == 3) {
                        gs_cardType_gridView.setVisibility(View.GONE);

                        cullingType = -1;
                        cgm_Card_type.setTextColor(getResources().getColor(
                                R.color.t_3));
                        grid_bottom_line.setVisibility(View.GONE);
                        select_overlay.setVisibility(View.GONE);
                    } else {
                        grid_bottom_line.setVisibility(View.VISIBLE);
                        select_overlay.setVisibility(View.VISIBLE);
                        cgm_Card_type.setTextColor(getResources().getColor(
                                R.color.t_5));
                        tv_job.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_TextRarity.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_TextCost.setTextColor(getResources().getColor(
                                R.color.t_3));

                        cullingType = 3;
                        cgm_Card_source.setTextColor(getResources().getColor(
                                R.color.t_3));

                        gs_cardType_gridView.setVisibility(View.VISIBLE);
                        gs_rarity_gridView.setVisibility(View.GONE);
                        gs_cost_gridView.setVisibility(View.GONE);
                        gs_category_layout.setVisibility(View.GONE);
                    }
                }
                break;

            // The card source tab toggles only its label, the overlay and the line; no grid
            // belongs to it.
            case R.id.layout_Card_source:
                if (isReadJsonSuccess) {
                    if (cullingType == 4) {
                        cullingType = -1;
                        cgm_Card_source.setTextColor(getResources().getColor(
                                R.color.t_3));
                        grid_bottom_line.setVisibility(View.GONE);
                        select_overlay.setVisibility(View.GONE);
                    } else {
                        grid_bottom_line.setVisibility(View.VISIBLE);
                        select_overlay.setVisibility(View.VISIBLE);
                        cgm_Card_source.setTextColor(getResources().getColor(
                                R.color.t_5));
                        tv_job.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_TextRarity.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_TextCost.setTextColor(getResources().getColor(
                                R.color.t_3));
                        cgm_Card_type.setTextColor(getResources().getColor(
                                R.color.t_3));

                        cullingType = 4;

                        gs_cardType_gridView.setVisibility(View.GONE);
                        gs_rarity_gridView.setVisibility(View.GONE);
                        gs_cost_gridView.setVisibility(View.GONE);
                        gs_category_layout.setVisibility(View.GONE);
                    }
                }
                break;
            // 卡牌清单
            case R.id.cgm_rlayout_List:
                //关闭Filter
                hideGridView();
                SmileyPickerUtility.hideSoftInput(mSearchedit);
                mSearchedit.setCursorVisible(false);
                break;
            case R.id.btn_finish:
                // Finish: below 30 copies a type_show prompt asks whether to save a partial deck,
                // at 30 a type_edit prompt asks for the name. Without a name, calcGroupName
                // supplies the first free default. When editing, all stored group names are passed
                // to the dialog joined by CustomerCardsGroupDataHelper.SPLIT.
                int selectedCount = hero_card_num + normal_card_num;
                if (selectedCount != 0) {
                    if (selectedCount < 30) {
                        if (TextUtils.isEmpty(customer_cards_group_name)) {
                            calcGroupName(1);
                        }
                        PromptDlg dlg = new PromptDlg(this,
                                PromptDlg.type_show,
                                customer_cards_group_name,
                                "\u5c1a\u672a\u9009\u6ee130\u5f20\u5361\u724c\uff0c\u662f\u5426\u76f4\u63a5\u4fdd\u5b58\uff1f",
                                dlgEventListener);
                        if (customerCardsGroupForEdit != null) {
                            dlg.setAll_cards_name(TextUtils.join(CustomerCardsGroupDataHelper.SPLIT, customerCardsGroupDataHelper.queryAllName()));
                        }
                        dlg.show();

                    } else {
                        if (TextUtils.isEmpty(customer_cards_group_name)) {
                            calcGroupName(1);
                        }
                        PromptDlg dlg = new PromptDlg(this,
                                PromptDlg.type_edit,
                                customer_cards_group_name,
                                "\u81ea\u5b9a\u4e49\u724c\u7ec4\u540d\u79f0",
                                dlgEventListener);
                        if (customerCardsGroupForEdit != null) {
                            dlg.setAll_cards_name(TextUtils.join(CustomerCardsGroupDataHelper.SPLIT, customerCardsGroupDataHelper.queryAllName()));
                        }
                        dlg.show();
                    }
                }
                break;
            // 重置
            case R.id.cgm_Reset_btn:
                // Reset needs at least one picked copy, then asks for confirmation with a
                // type_Prompt dialog whose sure button makes dlgEventListener clear all picks.
                int selectTCount = hero_card_num + normal_card_num;
                if (selectTCount <= 0) {
                    Toast.makeText(
                            this,
                            "\u4f60\u8fd8\u6ca1\u6709\u9009\u62e9\u5361\u724c",
                            Toast.LENGTH_SHORT).show();
                } else {
                    PromptDlg promptdlg = new PromptDlg(CardsGroupMakeActivity.this,
                                                        PromptDlg.type_Prompt,
                                                        customer_cards_group_name,
                                                        "",
                                                        dlgEventListener);
                    promptdlg.show();

                }
                break;
            // 空数据不跳转
            case R.id.gs_not_cards:
                //关闭Filter
                hideGridView();
                SmileyPickerUtility.hideSoftInput(mSearchedit);
                mSearchedit.setCursorVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * 提示删除还是替换的dialog
     */
    private void replaceGroup() {
        // Shown when a new group's name already exists. Sure calls saveCardsGroup(true) directly
        // on the UI thread, so the stored group with that name is overwritten without the loading
        // indicator. This dialog has its own listener, so the clearing that dlgEventListener does
        // for type_Prompt does not run here.
        PromptDlg dlg = new PromptDlg(this,
                                    PromptDlg.type_Prompt,
                                    customer_cards_group_name,
                                    "\u8be5\u724c\u7ec4\u65b9\u6848\u5df2\u5b58\u5728\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u66ff\u6362\uff1f",
                                    new PromptDlg.EventListener() {
            @Override
            public void onClickSure(int dialogType, String cardGroupName) {
                saveCardsGroup(true);
            }

            @Override
            public void onClickCancel() {

            }
        });
        dlg.show();
    }

    /**
     * 启动线程保存数据
     */
    public void startThreadSave() {
        // Shows the loading indicator and runs saveCardsGroup(false) on a worker thread; mHandler
        // hides the indicator again when the result arrives.
        if (mLoading != null) {
            mLoading.show();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                saveCardsGroup(false);
            }
        });
        thread.start();
    }

    /**
     * Serialises the picks: each row's id is written count times and ids are joined by commas,
     * heroes and normal cards in separate strings. Example: hero rows 12 with count 2 and 40 with
     * count 1 give "12,12,40". With isUpdate the row with the current name is updated; otherwise a
     * new group is inserted, and an edited group is updated under the name it had before editing.
     */
    public void saveCardsGroup(boolean isUpdate) {
        customerCardsGroupBean = new CustomerCardsGroupBean();
        String categoryId = id_for_category_original;
        String name = customer_cards_group_name;
        StringBuilder heroCardsIds = new StringBuilder();
        StringBuilder normalCardsIds = new StringBuilder();

        int i;
        for (i = 0; i < selectedHeroCardList.size(); i++) {
            // A comma before every row but the first, and before every copy but the first within a
            // row, puts exactly one comma between each pair of ids; an empty list gives an empty
            // string.
            if (i != 0) {
                heroCardsIds.append(",");
            }
            int count = selectedHeroCardList.get(i).getCount();
            for (int j = 0; j < count; j++) {
                if (j != 0) {
                    heroCardsIds.append(",");
                }
                heroCardsIds.append(selectedHeroCardList.get(i).getId());
            }
        }

        for (i = 0; i < selectedNormalCardList.size(); i++) {
            if (i != 0) {
                normalCardsIds.append(",");
            }
            int count = selectedNormalCardList.get(i)
                    .getCount();
            for (int j = 0; j < count; j++) {
                if (j != 0) {
                    normalCardsIds.append(",");
                }
                normalCardsIds.append(selectedNormalCardList.get(i)
                        .getId());
            }
        }

        customerCardsGroupBean.setGroup_name(name);
        customerCardsGroupBean.setCategory_id(categoryId);
        customerCardsGroupBean
                .setHero_cards(heroCardsIds.toString());
        customerCardsGroupBean
                .setNormal_cards(normalCardsIds.toString());


        long result;
        if (isUpdate) {
            result = customerCardsGroupDataHelper.update(customerCardsGroupBean,
                                                        customer_cards_group_name);
        } else {
            if (customerCardsGroupForEdit == null) {
                result = customerCardsGroupDataHelper.insert(customerCardsGroupBean);
            } else {
                result = customerCardsGroupDataHelper.update(customerCardsGroupBean,
                                                            customerCardsGroupForEdit.getGroup_name());
            }
        }
        Message message = new Message();
        // Any result above zero counts as success; the message goes to mHandler, which handles it
        // on the UI thread.
        if (result > 0) {
            message.what = SAVE_SUCCESS;
        } else {
            message.what = SAVE_FAILURE;
        }
        mHandler.sendMessage(message);
    }

    /**
     * True when a stored group has exactly this name; a null list from the helper counts as no
     * match.
     */
    private boolean hasGroupName(String cardGroupName) {
        List<String> groupList = customerCardsGroupDataHelper.queryAllName();

        return groupList != null && groupList.contains(cardGroupName);
    }

    /**
     * 清空所有数据
     */
    public void clearAllSelectedCards() {
        // The count lives on the card objects themselves, so each is reset to 0 before the lists
        // are emptied; both counters are then zeroed, the deck is marked modified and the panel
        // refreshed.
        int i;
        for (i = 0; i < selectedNormalCardList.size(); i++) {
            selectedNormalCardList.get(i).setCount( 0);
        }
        selectedNormalCardList.clear();

        for (i = 0; i < selectedHeroCardList.size(); i++) {
            selectedHeroCardList.get(i).setCount(0);
        }
        selectedHeroCardList.clear();

        hero_card_num = 0;
        normal_card_num = 0;

        //notify the data change for the selected card list
        isModify = true;
        notifyRightSelectedView();
    }

    /**
     * 初始化搜索框
     */
    private void initsearchview() {
        // Wires the search box: touches on the lists, the grid and the root layout hide the
        // keyboard and cursor, typing refilters the grid, and a tap on the box brings the cursor
        // back.
        LinearLayout selectlayout = (LinearLayout) findViewById(R.id.cgm_layout);

        // 触摸列表时隐藏软键盘和光标
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SmileyPickerUtility.hideSoftInput(mSearchedit);
                mSearchedit.setCursorVisible(false);
                // Returning false leaves the touched view free to handle its own scrolls and
                // clicks.
                return false;
            }
        };

        cgm_listleft.setOnTouchListener(onTouchListener);
        selected_hero_card_list.setOnTouchListener(onTouchListener);

        gs_gridView_card.setOnTouchListener(onTouchListener);

        cardgrouplayout.setOnTouchListener(onTouchListener);

        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                mSearchedit.setCursorVisible(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    searchKey = s.toString();
                }
                // Input made only of spaces trims to nothing, which TextUtils.isEmpty treats as no
                // search.
                searchKey = searchKey.trim();

                // The search key combines with the active filter ids; it does not reset them.
                FilterCardByIdsAndSearchKeyForShow(true);

                if (TextUtils.isEmpty(searchKey)) {

                    selectlayout.setVisibility(View.VISIBLE);

                    gs_not_cards.setVisibility(View.GONE);

                    cardAdapter.notifyDataSetChanged();
                } else {

                    // While a key is present the filter bar and all its panels are hidden;
                    // clearing the key shows the bar again.
                    gs_category_layout.setVisibility(View.GONE);

                    gs_rarity_gridView.setVisibility(View.GONE);
                    gs_cost_gridView.setVisibility(View.GONE);
                    gs_cardType_gridView.setVisibility(View.GONE);

                    selectlayout.setVisibility(View.GONE);

                    //if filter results, then these are displayed
                    if (sTblCardBeanForShow == null
                            || sTblCardBeanForShow.size() == 0) {

                        // 提示没有搜索到相应卡牌
                        gs_not_cards.setVisibility(View.VISIBLE);
                        can_not_found_card.setText(getResources().getString(R.string.can_not_found_card));
                    } else {
                        // 有结果则显示
                        gs_not_cards.setVisibility(View.GONE);
                    }
                    cardAdapter.notifyDataSetChanged();
                }
                // Focus returns to the box, since the refilter can request focus for the card
                // grid.
                mSearchedit.requestFocus();

            }
        };

        // Mysearchedit焦点切换
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchedit.requestFocus();
                mSearchedit.setCursorVisible(true);
            }
        };
        mSearchedit = (ClearEditText) findViewById(R.id.card_search_edit);
        mSearchLayout = (LinearLayout) findViewById(R.id.search_layout);
        mSearchedit.setOnClickListener(onClickListener);
        mSearchedit.addTextChangedListener(textWatcher);
    }

    /**
     * Back key: with the edit menu open it closes the menu and returns false; otherwise
     * showBackTipDialog runs and the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (is_showEdit) {
                if (cgm_rlayout_bottom != null) {
                    cgm_rlayout_bottom.setVisibility(View.GONE);
                    cgm_rlayout_host.setVisibility(View.VISIBLE);
                    mSearchLayout.setVisibility(View.VISIBLE);
                    saveword_button.setVisibility(View.GONE);
                }
                is_showEdit = false;
                return false;
            } else {
                showBackTipDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared listener for the finish and reset dialogs. It acts only on type_edit, where the
     * confirmed name is saved or checked for replacement, and on type_Prompt, where all picks are
     * cleared; both buttons hide the keyboard.
     */
    private PromptDlg.EventListener dlgEventListener = new PromptDlg.EventListener() {
        @Override
        public void onClickSure(int dialogType, String cardGroupName) {
            hideSoftInput();
            switch (dialogType) {
                case PromptDlg.type_edit:
                    customer_cards_group_name = cardGroupName;
                    // Only a new group is checked against existing names. A group being edited
                    // always updates its own row in saveCardsGroup.
                    if ((customerCardsGroupForEdit == null)
                            && hasGroupName(customer_cards_group_name)) {
                        replaceGroup();
                    } else {
                        startThreadSave();
                    }
                    break;
                case PromptDlg.type_Prompt:
                    clearAllSelectedCards();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClickCancel() {
            hideSoftInput();
        }
    };

    /**
     * 关闭职业，稀有度，费用，卡牌类型的筛选栏
     */
    private void hideGridView() {
        // Resets four tab labels and hides the four panels; the card source label, the overlay,
        // the line and cullingType are left as they were.
        cgm_Card_type.setTextColor(getResources().getColor(
                R.color.t_3));
        tv_job.setTextColor(getResources().getColor(
                R.color.t_3));
        cgm_TextRarity.setTextColor(getResources().getColor(
                R.color.t_3));
        cgm_TextCost.setTextColor(getResources().getColor(
                R.color.t_3));

        gs_category_layout.setVisibility(View.GONE);
        gs_rarity_gridView.setVisibility(View.GONE);
        gs_cost_gridView.setVisibility(View.GONE);
        gs_cardType_gridView.setVisibility(View.GONE);
    }

    /**
     * Finds the first free default name: the category name, the fixed suffix, then the index
     * written with two digits below 10. Example: from index 1 with the names ending 01 and 02
     * taken, the calls recurse to 3 and store the name ending 03; from 10 on no leading zero is
     * added. Each step queries all groups again.
     */
    private void calcGroupName(int index) {
        String prefix = oriCategoryName + "系牌组";
        String groupName;
        if (index < 10) {
            groupName = prefix + "0" + index;
        } else {
            groupName = prefix + index;
        }
        Boolean isExist = false;
        List<CustomerCardsGroupBean> customerCardsGroupBeanlist = customerCardsGroupDataHelper
                .queryAll();
        if (customerCardsGroupBeanlist != null) {
            for (int i = 0; i < customerCardsGroupBeanlist.size(); i++) {
                if (groupName.equals(customerCardsGroupBeanlist.get(i).getGroup_name())) {
                    isExist = true;
                }
            }
        }
        if (isExist) {
            calcGroupName(index + 1);
        } else {
            customer_cards_group_name = groupName;
        }

    }

    /**
     * Leaves at once when nothing changed; otherwise it asks first, with wording chosen by whether
     * an existing group is being edited, and leaves through ActivityUtils.goBack only on the right
     * button.
     */
    private void showBackTipDialog() {
        if(isModify)
        {
            String content = customerCardsGroupForEdit != null ?
                    "\u8fd4\u56de\u5c06\u4e0d\u4fdd\u5b58\u4fee\u6539\u7684\u5185\u5bb9\uff0c\u662f\u5426\u7ee7\u7eed\uff1f" :
                    "\u8fd4\u56de\u5c06\u6e05\u7a7a\u6240\u6709\u5361\u724c\uff0c\u662f\u5426\u7ee7\u7eed\uff1f";
            new HsTwoButtonDialog(
                    CardsGroupMakeActivity.this, content,
                    "\u53d6\u6d88", "\u786e\u5b9a\u9000\u51fa",
                    new HsTwoButtonDialog.EventListener() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {
                            ActivityUtils.goBack(CardsGroupMakeActivity.this);
                        }
                    }).show();
        }
        else
        {
            // The overridden finish still clears the picks on this path.
            finish();
        }



    }

    /**
     * Choosing a category clears the race choice and rebuilds the race list for it. With races,
     * the race grid appears and the cards refilter without closing the panel, so a race can be
     * picked next; without races, the race grid hides, the panel closes and the race selection
     * returns to index 0. When findRaceByCategoryId returns null, only the label and id change.
     */
    private AdapterView.OnItemClickListener categoryItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> gridView, View view, int position,
                                long id) {
            id_for_race = "-1";
            id_for_category = sTblCategoryBean.get(position).getId();
            categoryName = sTblCategoryBean.get(position).getCategory_name();
            tv_job.setText(categoryName);

            sTblRaceBeanForShow =  findRaceByCategoryId(id_for_category);
            if ((sTblRaceBeanForShow != null)) {
                if(!sTblRaceBeanForShow.isEmpty()) {
                    grid_card_race_line.setVisibility(View.VISIBLE);
                    gs_race_gridView.setVisibility(View.VISIBLE);
                    raceFilterAdapter.setData(sTblRaceBeanForShow);

                    // Passing false leaves the panel, the overlay and the tab colours as they are.
                    FilterCardByIdsAndSearchKeyForShow(false);
                }
                else
                {
                    grid_card_race_line.setVisibility(View.GONE);
                    gs_race_gridView.setVisibility(View.GONE);
                    //due to without race filter, additionally we should not care about selecting race

                    FilterCardByIdsAndSearchKeyForShow(true);

                    categoryFilterAdapter.setSelection(position);
                    gs_category_layout.setVisibility(View.GONE);
                    cullingType = -1;

                    raceFilterAdapter.setSelection(0);
                    raceFilterAdapter.notifyDataSetChanged();
                }
                categoryFilterAdapter.setSelection(position);
                categoryFilterAdapter.notifyDataSetChanged();

            }

        }
    };

    /**
     * The -1 and -2 entries are the pseudo races: -1 shows every race, -2 shows cards whose race
     * matches none listed for the category.
     */
    private AdapterView.OnItemClickListener raceItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            //maintain the race id
            id_for_race = sTblRaceBeanForShow.get(index).getId();

            // Refilters with the new race while the category id chosen earlier stays in force.
            FilterCardByIdsAndSearchKeyForShow(true);

            raceFilterAdapter.setSelection(index);
            raceFilterAdapter.notifyDataSetChanged();

            gs_category_layout.setVisibility(View.GONE);
            cullingType = -1;
        }
    };

    /**
     * Index 0 is the "-1" entry placed first by getRarityList, and picking it restores the default
     * label.
     */
    private AdapterView.OnItemClickListener rarityItemClick = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            id_for_rarity = sTblRarityBean.get(index).getId();

            rarityFilterAdapter.setSelection(index);
            rarityFilterAdapter.notifyDataSetChanged();

            if("-1".equals(id_for_rarity)){
                cgm_TextRarity
                        .setText("\u7a00\u6709\u5ea6");
            }else {
                cgm_TextRarity
                        .setText(sTblRarityBean.get(index).getRarity_name());
            }
            FilterCardByIdsAndSearchKeyForShow(true);

            gs_rarity_gridView.setVisibility(View.GONE);
            cullingType = -1;
        }
    };

    /**
     * Turns the picked label into a filter id: the 全部 entry becomes -1 and the ≥8 entry -2, while
     * "0" to "7" are kept and compared as text with each card's energy cost. Example: picking "3"
     * sets id_for_cost to "3" and the label to "3能量".
     */
    private AdapterView.OnItemClickListener costItemClick = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            id_for_cost = tblCost.get(index);

            costFilterAdapter.setSelection(index);
            costFilterAdapter.notifyDataSetChanged();

            if (id_for_cost.equals("全部")) {
                id_for_cost = "-1";
                cgm_TextCost
                        .setText("\u6d88\u8017");
            } else if (id_for_cost.equals("≥8")) { // 大于等于8
                id_for_cost = "-2";
                cgm_TextCost.setText(tblCost.get(index) + "能量");
            } else {
                cgm_TextCost.setText(tblCost.get(index) + "能量");
            }
            FilterCardByIdsAndSearchKeyForShow(true);

            gs_cost_gridView.setVisibility(View.GONE);
            cullingType = -1;
        }
    };

    /**
     * Index 0 is the "-1" entry placed first by getCardTypeList; every other entry filters by its
     * type id.
     */
    private AdapterView.OnItemClickListener cardTypeItemClick = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            id_for_card_type = tblCardTypeBeen.get(index).getId();

            cardTypeFilterAdapter.setSelection(index);
            cardTypeFilterAdapter.notifyDataSetChanged();

            if ("-1".equals(id_for_card_type)) {
                cgm_Card_type
                        .setText("\u7c7b\u578b");
            } else {
                cgm_Card_type
                        .setText(tblCardTypeBeen.get(index).getCard_type_name());
            }
            FilterCardByIdsAndSearchKeyForShow(true);

            gs_cardType_gridView.setVisibility(View.GONE);
            cullingType = -1;
        }
    };

    /**
     * 实例化过滤栏的各个gridview
     */
    private void initFilterGridView() {
        // Builds the filter adapters from the loaded lists and selects index 0 in each, which is
        // the -1 entry for category, rarity and card type and the 全部 entry for cost. The race
        // adapter starts on the empty sTblRaceBeanForShow and gets data only when a category with
        // races is chosen.
        gs_category_gridView = (GridView) findViewById(R.id.gs_gridView);
        gs_race_gridView = (GridView) findViewById(R.id.gs_race_gridView);
        gs_rarity_gridView = (GridView) findViewById(R.id.gs_rarity_gridView);
        gs_cost_gridView = (GridView) findViewById(R.id.gs_cost_gridView);
        gs_cardType_gridView = (GridView) findViewById(R.id.gs_cardType_gridView);


        grid_card_race_line = findViewById(R.id.grid_card_race_line);

        categoryFilterAdapter = new CategoryFilterAdapter(this,sTblCategoryBean);
        categoryFilterAdapter.setSelection(0);
        gs_category_gridView.setAdapter(categoryFilterAdapter);

        raceFilterAdapter = new RaceFilterAdapter(this,sTblRaceBeanForShow);
        raceFilterAdapter.setSelection(0);
        gs_race_gridView.setAdapter(raceFilterAdapter);

        rarityFilterAdapter = new RarityFilterAdapter(this,sTblRarityBean);
        rarityFilterAdapter.setSelection(0);
        gs_rarity_gridView.setAdapter(rarityFilterAdapter);

        costFilterAdapter = new CostFilterAdapter(this,tblCost);
        costFilterAdapter.setSelection(0);
        gs_cost_gridView.setAdapter(costFilterAdapter);

        cardTypeFilterAdapter = new CardTypeFilterAdapter(this,tblCardTypeBeen);
        cardTypeFilterAdapter.setSelection(0);
        gs_cardType_gridView.setAdapter(cardTypeFilterAdapter);

        gs_category_gridView.setOnItemClickListener(categoryItemClick);
        gs_race_gridView.setOnItemClickListener(raceItemClick);
        gs_rarity_gridView.setOnItemClickListener(rarityItemClick);
        gs_cost_gridView.setOnItemClickListener(costItemClick);
        gs_cardType_gridView.setOnItemClickListener(cardTypeItemClick);
    }

    /*初始化所有数据*/
    private void readData() {
        // Runs on the worker thread started by startThread and fills every table the filters and
        // the restore step use; getCategoryList also sets id_for_category_zhongli and fills
        // sTblCategoryMap.
        sTblCardBean = GameParser.getTblCardSparseArray(CardsGroupMakeActivity.this);
        sTblCardList = GameParser.getTblCardList(CardsGroupMakeActivity.this, true);

        tblCost = getCostList();
        sTblCategoryBean = getCategoryList();
        sTblRaceBean = GameParser.getTblRace(CardsGroupMakeActivity.this);
        sTblRarityBean = getRarityList();
        tblCardTypeBeen = getCardTypeList();
    }


    //to show all cards meeting filter keys and search key
    private void FilterCardByIdsAndSearchKeyForShow(boolean isClickFromFilter)
    {
        // Rebuilds sTblCardBeanForShow from sTblCardList: a card must pass every active filter,
        // checked in the order rarity, card type, cost, category, race and finally the search key.
        // With isClickFromFilter true it also resets four tab colours, swaps the grid for the
        // empty view when nothing matches, and hides the overlay and the line.
        LogTool.e("CardsFiledGuideActivity","FilterCardByIdsAndSearchKeyForShow searchKey="+ searchKey);
        LogTool.e("CardsFiledGuideActivity","FilterCardByIdsAndSearchKeyForShow id_for_category="+ id_for_category+",id_for_race="+ id_for_race+",id_for_cost="+ id_for_cost+",id_for_rarity="+ id_for_rarity+",id_for_type="+ id_for_card_type);
        if("-1".equals(id_for_category) && "-1".equals(id_for_race) && "-1".equals(id_for_cost) && "-1".equals(id_for_rarity) && "-1".equals(id_for_card_type))
        {
            sTblCardBeanForShow = sTblCardList;
        }

        // A fresh list on every call, so cardAdapter and the grid click handlers index the latest
        // result.
        sTblCardBeanForShow = new ArrayList<TblCardBean.DataBean>();
        boolean isIn = false;
        for(int i = 0; i < sTblCardList.size(); i++)
        {
            TblCardBean.DataBean tempCardsInfoBean = sTblCardList.get(i);
            // Each check skips the card with continue as soon as one filter fails.
            if(!"-1".equals(id_for_rarity))
            {
                if (!tempCardsInfoBean.getRarity().equals(
                        id_for_rarity)) {
                    continue;
                }
            }

            if(!"-1".equals(id_for_card_type))
            {
                if (!tempCardsInfoBean.getCard_type()
                        .equals(id_for_card_type)) {
                    continue;
                }
            }

            if(!"-1".equals(id_for_cost))
            {
                // With -2, a cost that is not a number also drops the card; a cost of "9" passes,
                // a cost of "7" does not.
                if ("-2".equals(id_for_cost)) {
                    // 大于等于8
                    try {
                        if (Integer.parseInt(tempCardsInfoBean
                                .getEnergy_cost()) < 8) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                } else {
                    if (!tempCardsInfoBean.getEnergy_cost().equals(
                            id_for_cost))
                        continue;
                }
            }

            // With no category chosen, only cards of the deck's own category or of the neutral one
            // pass.
            if(!"-1".equals(id_for_category))
            {
                if (!id_for_category
                        .equals(tempCardsInfoBean.getCategory())) {
                    continue;
                }
            }
            else
            {
                if (!(tempCardsInfoBean.getCategory().equals(
                        id_for_category_original) || tempCardsInfoBean.getCategory().equals(
                        id_for_category_zhongli))) {
                    continue;
                }
            }

            if(!"-1".equals(id_for_race))
            {
                // With -2, a card passes only when its race matches no listed entry; with races r1
                // and r2 listed, a card of race r3 passes and one of r1 is dropped.
                if ("-2".equals(id_for_race)) {
                    isIn = false;
                    for (int k = 0; k < sTblRaceBeanForShow
                            .size(); k++) {
                        if (tempCardsInfoBean
                                .getCard_race().equals(
                                        sTblRaceBeanForShow
                                                .get(k).getId())) {
                            isIn = true;
                            break;
                        }
                    }
                    if (isIn) {
                        continue;
                    }
                } else {
                    if (!tempCardsInfoBean
                            .getCard_race().equals(id_for_race)) {
                        continue;
                    }
                }
            }

            // search key filter
            if (!TextUtils.isEmpty(searchKey)) {
                // Plain substring tests, so matching is case-sensitive; a missing alias is treated
                // as empty text.
                String cardName = tempCardsInfoBean
                        .getCard_name();
                String cardAlias = tempCardsInfoBean
                        .getSearch_alias();
                if (cardAlias == null) {
                    cardAlias = "";
                }
                if (cardName.contains(searchKey)
                        || cardAlias
                        .contains(searchKey)) {
                    sTblCardBeanForShow
                            .add(tempCardsInfoBean);
                }
            } else {
                sTblCardBeanForShow.add(tempCardsInfoBean);
            }
        }

        cardAdapter.setData(sTblCardBeanForShow);
        // The empty view is set by filter passes with true, including those from the search box.
        if(isClickFromFilter) {
            cgm_Card_type.setTextColor(
                    getResources().getColor(R.color.t_3));
            tv_job.setTextColor(
                    getResources().getColor(R.color.t_3));
            cgm_TextRarity.setTextColor(
                    getResources().getColor(R.color.t_3));
            cgm_TextCost.setTextColor(
                    getResources().getColor(R.color.t_3));

            if (sTblCardBeanForShow.size() <= 0) {
                //显示
                this.gs_not_cards.setVisibility(View.VISIBLE);
                can_not_found_card.setText(getResources().getString(R.string.can_not_found_card));
                gs_gridView_card.setVisibility(View.GONE);
            } else {
                this.gs_not_cards.setVisibility(View.GONE);
                can_not_found_card.setText(getResources().getString(R.string.can_not_found_card));
                gs_gridView_card.setVisibility(View.VISIBLE);
                gs_gridView_card.requestFocus();
            }

            grid_bottom_line.setVisibility(View.GONE);
            select_overlay.setVisibility(View.GONE);
        }

    }


    /**
     * Returns null when the race table was not loaded, an empty list when the category has no
     * races, and otherwise the matches framed by a "-1" entry first and a "-2" entry last.
     * Example: races r1 and r2 give [-1, r1, r2, -2].
     */
    private List<TblRaceBean.DataBean> findRaceByCategoryId(String categoryId){
        List<TblRaceBean.DataBean> raceList = null;
        if(sTblRaceBean != null) {
            raceList = new ArrayList<TblRaceBean.DataBean>();
            for (TblRaceBean.DataBean curTblRaceBean : sTblRaceBean) {
                //get the race now
                if (curTblRaceBean.getCategory().equals(categoryId)) {
                    raceList.add(curTblRaceBean);
                }
            }
            if(!raceList.isEmpty()) {
                TblRaceBean.DataBean tempTblRaceBean = new TblRaceBean.DataBean();
                tempTblRaceBean.setId("-1");
                tempTblRaceBean.setRace_name("全部");
                raceList.add(0, tempTblRaceBean);

                tempTblRaceBean = new TblRaceBean.DataBean();
                tempTblRaceBean.setId("-2");
                tempTblRaceBean.setRace_name("其他");
                raceList.add(tempTblRaceBean);
            }

        }
        return raceList;
    }


    /**
     * Puts a "-1" entry in front of the loaded card types, so index 0 means no type filter; the
     * list returned by GameParser is changed in place.
     */
    private List<TblCardTypeBean.DataBean> getCardTypeList(){
        List<TblCardTypeBean.DataBean> tblCardTypeBeen = GameParser.getTblCardTypeBean(CardsGroupMakeActivity.this);
        TblCardTypeBean.DataBean tempTblCardType = new TblCardTypeBean.DataBean();
        tempTblCardType.setId("-1");
        tempTblCardType.setCard_type_name("全部");
        tblCardTypeBeen.add(0, tempTblCardType);

        return tblCardTypeBeen;
    }

    /**
     * Puts a "-1" entry in front of the loaded rarities, so index 0 means no rarity filter; the
     * parser's list is changed in place.
     */
    private List<TblRarityBean.DataBean> getRarityList(){
        List<TblRarityBean.DataBean> tblRarityBeen = GameParser.getTblRarityBean(CardsGroupMakeActivity.this);
        TblRarityBean.DataBean tempTblRarity = new TblRarityBean.DataBean();
        tempTblRarity.setId("-1");
        tempTblRarity.setRarity_name("全部");
        tblRarityBeen.add(0, tempTblRarity);

        return tblRarityBeen;
    }


    /**
     * Keeps only the deck's own category and the one named 中立, recording both in sTblCategoryMap
     * and storing the neutral id, then puts a "-1" entry first. When the original id is "-1", only
     * that entry is returned.
     */
    private List<TblCategoryBean.DataBean> getCategoryList()
    {
        List<TblCategoryBean.DataBean> categoryList = new ArrayList<TblCategoryBean.DataBean>();
        List<TblCategoryBean.DataBean> tblCategoryBeanList = GameParser
                .getTblCategory(this);
        if (!"-1".equals(id_for_category_original)) {
            for (TblCategoryBean.DataBean tblCategoryBean : tblCategoryBeanList) {
                if (tblCategoryBean.getId().equals(
                        id_for_category_original)) {
                    categoryList.add(tblCategoryBean);
                    sTblCategoryMap.put(tblCategoryBean.getId(),tblCategoryBean);
                } else if ("中立".equals(tblCategoryBean
                        .getCategory_name())) {
                    categoryList.add(tblCategoryBean);
                    id_for_category_zhongli = tblCategoryBean.getId();
                    sTblCategoryMap.put(tblCategoryBean.getId(),tblCategoryBean);
                }
            }
        }

        TblCategoryBean.DataBean tempTblCategoryBean = new TblCategoryBean.DataBean();
        tempTblCategoryBean.setId("-1");
        tempTblCategoryBean.setCategory_name("全部");
        categoryList.add(0, tempTblCategoryBean);

        return categoryList;
    }

    /**
     * Index 0 means no cost filter, indexes 1 to 8 are costs 0 to 7, and index 9 means 8 or more;
     * costItemClick turns the first and last into -1 and -2.
     */
    private List<String> getCostList()
    {
        List<String> costLists = new ArrayList<String>();
        costLists.add("全部"); // 全部 -1
        costLists.add("0"); // 0
        costLists.add("1"); // 1
        costLists.add("2"); // 2
        costLists.add("3"); // 3
        costLists.add("4"); // 4
        costLists.add("5"); // 5
        costLists.add("6"); // 6
        costLists.add("7"); // 7
        costLists.add("≥8"); // 大于等于8
        return costLists;
    }



}
