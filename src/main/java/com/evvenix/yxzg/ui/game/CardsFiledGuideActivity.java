/*
 * Shows the card catalogue as a picture grid and narrows it by class, race, rarity, energy cost
 * and card type. A background task loads the card list and all the filter lists. Then, on the main
 * thread, it finds the views, wires the click handlers, builds the filter adapters and runs a
 * first filter pass. Each filter grid writes an id into one of the id_for_ fields, where "-1"
 * means no constraint, and filter picks rerun FilterCardByIdsForShow, which rebuilds
 * sTblCardBeanForShow from the full list. The is_ flags and openedFilter track which panel is
 * open, and tapping a card opens CardInfoActivity with that card in a Bundle.
 */
package com.evvenix.yxzg.ui.game;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.adapter.CardTypeFilterAdapter;
import com.evvenix.yxzg.adapter.CategoryFilterAdapter;
import com.evvenix.yxzg.adapter.CostFilterAdapter;
import com.evvenix.yxzg.adapter.FiledGuidePicAdapter;
import com.evvenix.yxzg.adapter.RaceFilterAdapter;
import com.evvenix.yxzg.adapter.RarityFilterAdapter;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.bean.TblCardTypeBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.bean.TblRaceBean;
import com.evvenix.yxzg.bean.TblRarityBean;
import com.evvenix.yxzg.ui.game.cardinfo.CardInfoActivity;
import com.evvenix.yxzg.ui.game.fragment.AsyncRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The data lists are filled on the background thread by GetDataFromAssetTask, while the views,
 * adapters and listeners are first set in its onPostExecute, so none of them may be used before
 * that runs.
 */
public class CardsFiledGuideActivity extends BaseActivity {
    private ImageView back, UIBtnSearch;
    private LinearLayout noCardLayout;
    private LinearLayout categoryLayout;
    private GridView selectCategory;
    private GridView selectRace;
    private View selectRaceLine;
    private GridView selectRarity;
    private GridView selectCost, selectType;
    private LinearLayout profession, rarity, cost, type;
    private TextView tv_profession, tv_rarity, tv_cost, tv_type;
    // 遮罩层
    private View select_overlay;
    // 职业最下面的线
    private View grid_bottom_line;
    /**
     * firstColor is the resting header text color and secondColor marks the header whose panel is
     * open; both are loaded in init().
     */
    private ColorStateList firstColor;
    private ColorStateList secondColor;
    /**
     * Kept as a field so onDestroy can cancel the load if the screen goes away first.
     */
    private GetDataFromAssetTask getDataFromAssetTask;
    private FiledGuidePicAdapter filedGuidePicAdapter;
    private CategoryFilterAdapter categoryFilterAdapter;
    private CostFilterAdapter costFilterAdapter;
    private RarityFilterAdapter rarityFilterAdapter;
    private RaceFilterAdapter raceFilterAdapter;
    private CardTypeFilterAdapter cardTypeFilterAdapter;
    /**
     * Main picture grid; its positions index sTblCardBeanForShow, the list most recently handed to
     * the picture adapter.
     */
    private GridView UIGridViewCards;
    // 职业的id和name
    private List<TblCategoryBean.DataBean> sTblCategoryBean;

    // 卡牌列表
    private List<TblCardBean.DataBean> sTblCardList;
    // 要显示的list
    private List<TblCardBean.DataBean> sTblCardBeanForShow = new ArrayList<>();
    // 种族的id，name，category
    private List<TblRaceBean.DataBean> sTblRaceBean;
    // 要显示的list
    private List<TblRaceBean.DataBean> sTblRaceBeanForShow = new ArrayList<>();
    /**
     * Card types as loaded, with a 全部 entry inserted at position 0.
     */
    private List<TblCardTypeBean.DataBean> tblCardTypeBeen;
    // cost的名字
    private List<String> tblCost;
    // 稀有度
    private static List<TblRarityBean.DataBean> sTblRarityBean;
    // 图鉴中的全部id
    private String id_for_category = "-1";
    /**
     * Race filter id: "-1" means no constraint, "-2" means 其他, and any other value is matched
     * against the card's race; it is reset to "-1" whenever the class changes.
     */
    private String id_for_race = "-1";
    /**
     * Cost filter holds the cost label text itself, such as "3", compared as a string with the
     * card's energy cost; "-1" means no constraint and "-2" stands for ≥8.
     */
    private String id_for_cost = "-1";
    /**
     * Rarity id from the rarity list; "-1" comes from the inserted 全部 entry and lets every rarity
     * through.
     */
    private String id_for_rarity = "-1";
    /**
     * Card type id from the type list; "-1" comes from the inserted 全部 entry and lets every type
     * through.
     */
    private String id_for_type = "-1";
    /**
     * After any header handler runs, at most one of these four is true, because opening one panel
     * clears the other three; each flag decides whether the next click on its header opens or
     * closes that panel.
     */
    private boolean is_profession = false;
    private boolean is_rarity = false;
    private boolean is_cost = false;
    private boolean is_type = false;
    /**
     * Which header was clicked last: 0 before any, then 1 class, 2 cost, 3 rarity, 4 type. It is
     * set on closing too, and the shared grid listener uses it to know which list a tapped
     * position belongs to.
     */
    private int openedFilter = 0;
    /**
     * Time in milliseconds of the last accepted card tap, used to drop taps that arrive within 500
     * ms of it.
     */
    private long lastClick = 0;

    /**
     * Becomes true only at the end of onPostExecute; the four header handlers check it and do
     * nothing before then.
     */
    private Boolean isReadOver = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hiddenAcitonBar();
        this.setContentView(R.layout.activity_fieldguide);
        // 获取数据（异步）- GetDataFromAssetTask，里面调用了init()
        getDataFromAssetTask = new GetDataFromAssetTask();
        // Until the task finishes, fields such as back, the adapters and UIGridViewCards stay
        // null, so nothing may touch them in between.
        getDataFromAssetTask.execute();

    }

    /**
     * 获取牌种类，并在最前面加上一个"全部"
     */
    private List<TblCardTypeBean.DataBean> getCardTypeList() {
        // The 全部 entry, id "-1", is inserted at position 0 of the list GameParser returned, so
        // real types shift up by one: the type at index i of the loaded list sits at grid position
        // i+1.
        List<TblCardTypeBean.DataBean> list = GameParser.getTblCardTypeBean(this);
        TblCardTypeBean.DataBean allItem=new TblCardTypeBean.DataBean();
        allItem.setId("-1");
        allItem.setCard_type_name("全部");
        list.add(0,allItem);
        return list;
    }

    /**
     * Same shape as the type list: position 0 is 全部 with id "-1", which the rarity click handler
     * turns back into the default header text 稀有度.
     */
    private List<TblRarityBean.DataBean> getRarityList() {
        List<TblRarityBean.DataBean> list = GameParser.getTblRarityBean(this);
        TblRarityBean.DataBean allItem=new TblRarityBean.DataBean();
        allItem.setId("-1");
        allItem.setRarity_name("全部");
        list.add(0,allItem);
        return list;
    }


    /**
     * Position 0 is the 全部 entry with id "-1", the entry the category adapter is preselected to in
     * onPostExecute and the value FilterCardByIdsForShow reads as no class constraint.
     */
    private List<TblCategoryBean.DataBean> getCategoryList() {
        List<TblCategoryBean.DataBean> list = GameParser.getTblCategory(this);
        TblCategoryBean.DataBean allItem=new TblCategoryBean.DataBean();
        allItem.setId("-1");
        allItem.setCategory_name("全部");
        list.add(0,allItem);
        return list;
    }

    /**
     * 获取"全部"、0到7以及"≥8"的能量
     */
    private List<String> getCostList() {
        // Builds ten labels: position 0 is 全部, positions 1 to 8 are "0" to "7", and position 9 is
        // "≥8", added when the loop index reaches 8. The labels double as filter values, so
        // picking position 4 yields the string "3", which is then matched against each card's
        // energy cost text.
        List<String> list = new ArrayList<>();
        list.add("全部");
        for (int i = 0; i < 9; i++) {
            if (i == 8) {
                list.add("≥8");
            } else {
                list.add("" + i);
            }
        }
        return list;
    }


    /**
     * 初始化各种配置
     */
    private void init() {
        // Must run on the main thread after setContentView and before initOnclickListener, which
        // attaches listeners to the views looked up here.
        select_overlay = this.findViewById(R.id.select_overlay);
        grid_bottom_line = this.findViewById(R.id.grid_bottom_line);
        back = this.findViewById(R.id.fieldguide_back);
        UIBtnSearch = this.findViewById(R.id.fieldguide_search);
        noCardLayout = this.findViewById(R.id.no_card);
        categoryLayout = this.findViewById(R.id.category_layout);
        selectCategory = this.findViewById(R.id.grid_selectprofession);
        selectRace = this.findViewById(R.id.grid_card_race);
        selectRaceLine = this.findViewById(R.id.grid_card_race_line);
        selectRarity = this.findViewById(R.id.grid_selectrarity);
        selectCost = this.findViewById(R.id.grid_selectcost);
        selectType = this.findViewById(R.id.grid_selecttype);
        UIGridViewCards = this.findViewById(R.id.grid_cards);
        profession = this.findViewById(R.id.fieldguide_profession);
        rarity = this.findViewById(R.id.fieldguide_rarity);
        cost = this.findViewById(R.id.fieldguide_cost);
        type = this.findViewById(R.id.fieldguide_type);
        tv_profession = this.findViewById(R.id.tv_profession);
        tv_rarity = this.findViewById(R.id.tv_rarity);
        tv_cost = this.findViewById(R.id.tv_cost);
        tv_type = this.findViewById(R.id.tv_type);
        // Both colors are read through the base context's resources; firstColor marks a closed
        // header and secondColor the header whose panel is open.
        firstColor = getBaseContext().getResources().getColorStateList(R.color.t_3);
        secondColor = getBaseContext().getResources().getColorStateList(R.color.t_7);
        // The picture adapter starts on the display list as it is now, still empty;
        // FilterCardByIdsForShow later swaps in the filtered list through setData.
        filedGuidePicAdapter = new FiledGuidePicAdapter(this, sTblCardBeanForShow);
        UIGridViewCards.setAdapter(filedGuidePicAdapter);
    }

    /**
     * init()后初始化点击事件
     */
    private void initOnclickListener() {
        // One listener serves back, search, the four headers and the overlay, choosing its action
        // by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fieldguide_back:// 返回
                        finish();
                        break;
                    case R.id.fieldguide_search:// 搜索
                        ActivityUtils.next(CardsFiledGuideActivity.this, HeroSearchActivity.class);
                        break;
                    case R.id.fieldguide_profession:// 职业
                        // Header clicks before loading ends are ignored. Opening the class panel
                        // hides the rarity, cost and type grids, recolors the headers so only this
                        // one is highlighted, and clears the other is_ flags. A second click on
                        // the same header closes it and hides the overlay and the bottom line.
                        if (isReadOver) {
                            openedFilter = 1;
                            if (is_profession) {
                                categoryLayout.setVisibility(View.GONE);
                                tv_profession.setTextColor(firstColor);
                                is_profession = false;
                                grid_bottom_line.setVisibility(View.GONE);
                                select_overlay.setVisibility(View.GONE);
                            } else {
                                // 打开
                                categoryLayout.setVisibility(View.VISIBLE);
                                selectRarity.setVisibility(View.GONE);
                                selectCost.setVisibility(View.GONE);
                                selectType.setVisibility(View.GONE);
                                tv_profession.setTextColor(secondColor);
                                tv_rarity.setTextColor(firstColor);
                                tv_cost.setTextColor(firstColor);
                                tv_type.setTextColor(firstColor);
                                is_profession = true;
                                is_cost = false;
                                is_rarity = false;
                                is_type = false;
                                grid_bottom_line.setVisibility(View.VISIBLE);
                                select_overlay.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case R.id.fieldguide_cost:// cost
                        // Same open/close pattern as the class header, applied to the cost grid;
                        // openedFilter 2 routes the next grid pick to the cost branch of the
                        // shared item listener.
                        if (isReadOver) {
                            openedFilter = 2;
                            if (is_cost) {
                                // 关闭
                                tv_cost.setTextColor(firstColor);
                                selectCost.setVisibility(View.GONE);
                                is_cost = false;
                                grid_bottom_line.setVisibility(View.GONE);
                                select_overlay.setVisibility(View.GONE);
                            } else {
                                // 打开
                                tv_cost.setTextColor(secondColor);
                                tv_rarity.setTextColor(firstColor);
                                tv_profession.setTextColor(firstColor);
                                tv_type.setTextColor(firstColor);
                                selectCost.setVisibility(View.VISIBLE);
                                selectRarity.setVisibility(View.GONE);
                                categoryLayout.setVisibility(View.GONE);
                                selectType.setVisibility(View.GONE);
                                is_cost = true;
                                is_profession = false;
                                is_rarity = false;
                                is_type = false;
                                grid_bottom_line.setVisibility(View.VISIBLE);
                                select_overlay.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case R.id.fieldguide_rarity:
                        // Same open/close pattern for the rarity grid; openedFilter 3 routes the
                        // next grid pick to the rarity branch.
                        if (isReadOver) {
                            openedFilter = 3;
                            if (is_rarity) {
                                // 关闭
                                tv_rarity.setTextColor(firstColor);
                                selectRarity.setVisibility(View.GONE);
                                is_rarity = false;
                                grid_bottom_line.setVisibility(View.GONE);
                                select_overlay.setVisibility(View.GONE);
                            } else {
                                // 打开
                                tv_rarity.setTextColor(secondColor);
                                tv_profession.setTextColor(firstColor);
                                tv_cost.setTextColor(firstColor);
                                tv_type.setTextColor(firstColor);
                                selectRarity.setVisibility(View.VISIBLE);
                                categoryLayout.setVisibility(View.GONE);
                                selectCost.setVisibility(View.GONE);
                                selectType.setVisibility(View.GONE);
                                is_rarity = true;
                                is_profession = false;
                                is_cost = false;
                                is_type = false;
                                grid_bottom_line.setVisibility(View.VISIBLE);
                                select_overlay.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case R.id.fieldguide_type:
                        // Same open/close pattern for the type grid; openedFilter 4 routes the
                        // next grid pick to the type branch.
                        if (isReadOver) {
                            openedFilter = 4;
                            if (is_type) {
                                // 关闭
                                selectType.setVisibility(View.GONE);
                                tv_type.setTextColor(firstColor);
                                is_type = false;
                                grid_bottom_line.setVisibility(View.GONE);
                                select_overlay.setVisibility(View.GONE);
                            } else {
                                // 打开
                                selectType.setVisibility(View.VISIBLE);
                                selectRarity.setVisibility(View.GONE);
                                selectCost.setVisibility(View.GONE);
                                categoryLayout.setVisibility(View.GONE);
                                tv_type.setTextColor(secondColor);
                                tv_rarity.setTextColor(firstColor);
                                tv_cost.setTextColor(firstColor);
                                tv_profession.setTextColor(firstColor);
                                is_type = true;
                                is_cost = false;
                                is_profession = false;
                                is_rarity = false;
                                grid_bottom_line.setVisibility(View.VISIBLE);
                                select_overlay.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    case R.id.select_overlay:
                        // The overlay covers the card grid while a panel is open; tapping it
                        // closes all four panels and resets the header colors without changing any
                        // filter id. The check skips the work when no panel is open.
                        if (is_profession || is_rarity || is_cost || is_type) {
                            // 关闭所有筛选面板
                            selectCost.setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.GONE);
                            selectRarity.setVisibility(View.GONE);
                            selectType.setVisibility(View.GONE);
                            tv_cost.setTextColor(firstColor);
                            tv_profession.setTextColor(firstColor);
                            tv_rarity.setTextColor(firstColor);
                            tv_type.setTextColor(firstColor);
                            is_cost = false;
                            is_profession = false;
                            is_rarity = false;
                            is_type = false;
                            grid_bottom_line.setVisibility(View.GONE);
                            select_overlay.setVisibility(View.GONE);
                        }

                        break;

                    default:
                        break;
                }

            }
        };
        // Listeners are attached only here, after init() has found the views; calling this earlier
        // would dereference null fields.
        profession.setOnClickListener(onClickListener);
        rarity.setOnClickListener(onClickListener);
        cost.setOnClickListener(onClickListener);
        type.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        UIBtnSearch.setOnClickListener(onClickListener);
        select_overlay.setOnClickListener(onClickListener);

        // Shared by the race, rarity, cost and type grids. openedFilter records which header was
        // opened last, so it tells which grid the position belongs to: 1 is race, 2 is cost, 3 is
        // rarity, 4 is type.
        AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (openedFilter == 1) {
                    // 职业
                    id_for_race = sTblRaceBeanForShow.get(position).getId();
                    tv_profession.setTextColor(firstColor);
                    categoryLayout.setVisibility(View.GONE);
                    is_profession = false;
                    raceFilterAdapter.setSelection(position);
                    raceFilterAdapter.notifyDataSetChanged();
                    grid_bottom_line.setVisibility(View.GONE);
                    select_overlay.setVisibility(View.GONE);
                } else if (openedFilter == 2) {
                    // 战场能量
                    costFilterAdapter.setSelection(position);
                    costFilterAdapter.notifyDataSetChanged();
                    id_for_cost = tblCost.get(position);
                    if (id_for_cost.equals("全部")) {
                        id_for_cost = "-1";
                        tv_cost.setText("消耗");
                    } else if (id_for_cost.equals("≥8")) {
                        id_for_cost = "-2";
                        tv_cost.setText(tblCost.get(position) + "能量");
                    } else {
                        tv_cost.setText(tblCost.get(position) + "能量");
                    }
                    tv_cost.setTextColor(firstColor);
                    selectCost.setVisibility(View.GONE);
                    is_cost = false;
                    grid_bottom_line.setVisibility(View.GONE);
                    select_overlay.setVisibility(View.GONE);
                } else if (openedFilter == 3) {
                    // 稀有度
                    rarityFilterAdapter.setSelection(position);
                    rarityFilterAdapter.notifyDataSetChanged();
                    // Id "-1" belongs to the 全部 entry, so the header goes back to its default
                    // label instead of showing 全部.
                    id_for_rarity = sTblRarityBean.get(position).getId();
                    if (id_for_rarity.equals("-1")) {
                        tv_rarity.setText("稀有度");
                    } else {
                        tv_rarity.setText(sTblRarityBean.get(position).getRarity_name());
                    }

                    tv_rarity.setTextColor(firstColor);
                    selectRarity.setVisibility(View.GONE);
                    is_rarity = false;
                    grid_bottom_line.setVisibility(View.GONE);
                    select_overlay.setVisibility(View.GONE);
                } else if (openedFilter == 4) {
                    // 类型
                    cardTypeFilterAdapter.setSelection(position);
                    cardTypeFilterAdapter.notifyDataSetChanged();
                    // As with rarity, the 全部 entry's "-1" restores the default header label 类型
                    // rather than displaying 全部.
                    id_for_type = tblCardTypeBeen.get(position).getId();
                    if (id_for_type.equals("-1")) {
                        tv_type.setText("类型");
                    } else {
                        tv_type.setText(tblCardTypeBeen.get(position).getCard_type_name());
                    }

                    tv_type.setTextColor(firstColor);
                    selectType.setVisibility(View.GONE);
                    is_type = false;
                    grid_bottom_line.setVisibility(View.GONE);
                    select_overlay.setVisibility(View.GONE);
                }
                // After the branch, the list is rebuilt from all five id fields, the empty-result
                // view is shown when nothing matches, and the grid is scrolled back to the top
                // over 100 ms before the adapter redraws.
                FilterCardByIdsForShow();
                if (sTblCardBeanForShow.size() == 0) {
                    noCardLayout.setVisibility(View.VISIBLE);
                } else {
                    noCardLayout.setVisibility(View.GONE);
                }
                UIGridViewCards.requestFocus();
                UIGridViewCards.smoothScrollToPositionFromTop(0, 0, 100);
                filedGuidePicAdapter.notifyDataSetChanged();
            }
        };
        // Class picks get their own listener because they also rebuild the race list; the race,
        // rarity, cost and type grids share the listener above.
        setCategoryItemClick();
        selectRace.setOnItemClickListener(filterItemClickListener);
        selectRarity.setOnItemClickListener(filterItemClickListener);
        selectCost.setOnItemClickListener(filterItemClickListener);
        selectType.setOnItemClickListener(filterItemClickListener);
        AdapterView.OnItemClickListener cardItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Taps within 500 ms of the last accepted one are dropped, so a quick double tap
                // opens only one detail screen.
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    // The card goes into the Bundle as a Serializable under CARD_BEAN; position
                    // indexes the current display list, the same list the picture adapter was last
                    // given.
                    bundle.putSerializable("CARD_BEAN", sTblCardBeanForShow.get(position));
                    // From Lollipop on, the tapped cell is passed as the shared element
                    // card_pic_transition for a scene transition; on older versions the screen is
                    // started through ActivityUtils with the same Bundle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent mIntent = new Intent(CardsFiledGuideActivity.this, CardInfoActivity.class);
                        mIntent.putExtras(bundle);
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(CardsFiledGuideActivity.this, view,
                                "card_pic_transition");
                        startActivity(mIntent, activityOptions.toBundle());
                    } else {
                        ActivityUtils.next(CardsFiledGuideActivity.this, CardInfoActivity.class, bundle);
                    }
                }

            }
        };
        UIGridViewCards.setOnItemClickListener(cardItemClickListener);
        View.OnTouchListener noCardTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the empty-result area clears all four is_ flags, resets the header
                // colors and hides every filter grid. Returning false leaves the touch unconsumed.
                is_profession = false;
                is_cost = false;
                is_rarity = false;
                is_type = false;
                tv_rarity.setTextColor(firstColor);
                tv_profession.setTextColor(firstColor);
                tv_cost.setTextColor(firstColor);
                tv_type.setTextColor(firstColor);
                categoryLayout.setVisibility(View.GONE);
                selectRarity.setVisibility(View.GONE);
                selectCost.setVisibility(View.GONE);
                selectType.setVisibility(View.GONE);
                return false;
            }
        };
        noCardLayout.setOnTouchListener(noCardTouchListener);
    }

    /**
     * Picking a class stores its id, shows its name on the header and rebuilds the race list for
     * that class. The race choice is reset to "-1" because the previous race ids belonged to the
     * previous class.
     */
    private void setCategoryItemClick() {
        selectCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                id_for_category = sTblCategoryBean.get(position).getId();
                tv_profession.setText(sTblCategoryBean.get(position).getCategory_name());
                sTblRaceBeanForShow = findRaceByCategoryId(id_for_category);
                id_for_race = "-1";
                // findRaceByCategoryId returns null only when the race table was not loaded; then
                // the race grid, the cards and the panel are left as they were and only the class
                // grid's highlighted cell moves.
                if (sTblRaceBeanForShow != null) {
                    if (!sTblRaceBeanForShow.isEmpty()) {
                        // When the class has races, the race row is shown and the panel stays open
                        // so a race can be picked next, while the cards are refiltered right away
                        // by class alone.
                        selectRaceLine.setVisibility(View.VISIBLE);
                        selectRace.setVisibility(View.VISIBLE);
                        FilterCardByIdsForShow();
                        if (sTblCardBeanForShow.size() == 0) {
                            noCardLayout.setVisibility(View.VISIBLE);
                        } else {
                            noCardLayout.setVisibility(View.GONE);
                        }
                        UIGridViewCards.requestFocus();
                        UIGridViewCards.smoothScrollToPositionFromTop(0, 0, 100);
                        filedGuidePicAdapter.notifyDataSetChanged();
                    } else {
                        // A class without races has nothing more to pick, so the race row is
                        // hidden and the panel closes as if a final choice had been made, then the
                        // cards are refiltered.
                        selectRaceLine.setVisibility(View.GONE);
                        selectRace.setVisibility(View.GONE);
                        tv_profession.setText(sTblCategoryBean.get(position).getCategory_name());
                        tv_profession.setTextColor(firstColor);
                        categoryLayout.setVisibility(View.GONE);
                        is_profession = false;
                        raceFilterAdapter.setSelection(position);
                        raceFilterAdapter.notifyDataSetChanged();
                        grid_bottom_line.setVisibility(View.GONE);
                        select_overlay.setVisibility(View.GONE);
                        FilterCardByIdsForShow();
                        if (sTblCardBeanForShow.size() == 0) {
                            noCardLayout.setVisibility(View.VISIBLE);
                        } else {
                            noCardLayout.setVisibility(View.GONE);
                        }
                        UIGridViewCards.requestFocus();
                        UIGridViewCards.smoothScrollToPositionFromTop(0, 0, 100);
                        filedGuidePicAdapter.notifyDataSetChanged();
                    }
                    // Handing the new list to the race adapter keeps its cells in step with
                    // sTblRaceBeanForShow, which the race branch of the shared listener indexes by
                    // position.
                    raceFilterAdapter.setData(sTblRaceBeanForShow);
                }
                categoryFilterAdapter.setSelection(position);
                categoryFilterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Example: for a class with races A and B the result is [全部 (-1), A, B, 其他 (-2)], so the race
     * grid's first and last cells are the two added choices. Races match when their category
     * string equals the id. The result is null only when the race table is null, and an empty list
     * when no race belongs to the class.
     */
    private List<TblRaceBean.DataBean> findRaceByCategoryId(String id) {
        List<TblRaceBean.DataBean> result = null;
        if (sTblRaceBean == null) {
            return result;
        } else {
            result = new ArrayList<>();
            for (TblRaceBean.DataBean bean : sTblRaceBean) {
                if (bean.getCategory().equals(id)) {
                    result.add(bean);
                }
            }
            // 找不到属于这种分类的种族则不进行添加到 “全部” 和 “其他” 两个选择
            if (!result.isEmpty()) {
                TblRaceBean.DataBean defaultBean = new TblRaceBean.DataBean();
                defaultBean.setId("-1");
                defaultBean.setRace_name("全部");
                result.add(0, defaultBean);

                TblRaceBean.DataBean defaultBean2 = new TblRaceBean.DataBean();
                defaultBean2.setId("-2");
                defaultBean2.setRace_name("其他");
                result.add(defaultBean2);
            }
        }

        return result;
    }

    /**
     * Walks the full card list and keeps a card only if it passes all five tests in turn: class,
     * rarity, type, cost, then race; a test whose id is "-1" lets every card through. The new list
     * is passed to the picture adapter at the end, and callers then redraw with
     * notifyDataSetChanged.
     */
    private void FilterCardByIdsForShow() {
        LogTool.e("CardsFiledGuideActivity", "FilterCardByIdsForShow id_for_category=" + id_for_category + ",id_for_race=" + id_for_race
                + ",id_for_cost=" + id_for_cost + ",id_for_rarity=" + id_for_rarity + ",id_for_type=" + id_for_type);
        if ("-1".equals(id_for_category) && "-1".equals(id_for_race)
                && "-1".equals(id_for_cost) && "-1".equals(id_for_rarity)
                && "-1".equals(id_for_type)) {
            // 筛选条件全部为"全部"，则把原始的赋值到显示
            sTblCardBeanForShow = sTblCardList;
        }
        // A fresh list is built on every call, so each result comes from the full card list rather
        // than narrowing the previous result.
        sTblCardBeanForShow = new ArrayList<TblCardBean.DataBean>();
        // 这样就是显示的空了，过滤静态的sourceList
        for (int i = 0, sizeI = sTblCardList.size(); i < sizeI; i++) {
            TblCardBean.DataBean bean = sTblCardList.get(i);
            // 有一个不匹配就过滤
            // category过滤
            if ("-1".equals(id_for_category)) {

            } else if (!bean.getCategory().equals(id_for_category)) {
                continue;
            }
            // rarity过滤
            if ("-1".equals(id_for_rarity)) {

            } else if (!bean.getRarity().equals(id_for_rarity)) {
                continue;
            }
            // type过滤
            if ("-1".equals(id_for_type)) {

            } else if (!bean.getCard_type().equals(id_for_type)) {
                continue;
            }

            // cost过滤，-2为≥8
            if ("-1".equals(id_for_cost)) {

            } else if ("-2".equals(id_for_cost)) {
                // For ≥8 the energy cost text is parsed as an int; a card is dropped when its cost
                // is below 8 or the text is not a number. Example: "10" passes, while "7" and "X"
                // are dropped.
                try {
                    int cost = Integer.parseInt(bean.getEnergy_cost());
                    if (cost < 8) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
            } else if (!bean.getEnergy_cost().equals(id_for_cost)) {
                continue;
            }

            // race过滤，其中-2为其他
            if ("-2".equals(id_for_race)) {
                // 其他 keeps the cards of the chosen class whose race matches none of the entries
                // currently in the race grid, that is, races not listed for that class.
                boolean isContainedInSTblRaceBeanForShow = false;
                for (int j = 0, sizeJ = sTblRaceBeanForShow.size(); j < sizeJ; j++) {
                    if (bean.getCard_race().equals(sTblRaceBeanForShow.get(j).getId())) {
                        isContainedInSTblRaceBeanForShow = true;
                        break;
                    }
                }
                if (isContainedInSTblRaceBeanForShow) {
                    continue;// 属于已列出的种族则跳过
                }
            } else if ("-1".equals(id_for_race)) {

            } else if (!bean.getCard_race().equals(id_for_race)) {
                continue;
            }

            // Reached only when none of the five tests issued a continue.
            sTblCardBeanForShow.add(bean);
        }
        // 赋值并填充到adapter
        filedGuidePicAdapter.setData(sTblCardBeanForShow);

    }

    /**
     * 获取数据
     */
    private class GetDataFromAssetTask extends AsyncRunnable<Void, Void, Void> {

        /**
         * Runs off the main thread and only fills the data fields, touching no views. The helper
         * methods add the 全部 entries here, so the class, rarity, cost and type lists already hold
         * their no-constraint choice at position 0 when the adapters are built.
         */
        @Override
        protected Void doInBackground(Void... params) {

            /********************** 卡牌的基础数据 ********************************/
            /*** 卡牌列表***/
            sTblCardList = GameParser.getTblCardList(CardsFiledGuideActivity.this, false);
            /*** cost值(单独的)***/
            tblCost = getCostList();
            /*** 职业的id和name***/
            sTblCategoryBean = getCategoryList();
            /*** 种族的id，name***/
            sTblRaceBean = GameParser.getTblRace(CardsFiledGuideActivity.this);
            /*** 稀有度的id和name***/
            sTblRarityBean = getRarityList();
            /*** 牌种类***/
            tblCardTypeBeen = getCardTypeList();


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // init must come before initOnclickListener, which sets listeners on the views init
            // finds, and both come before FilterCardByIdsForShow, which needs the picture adapter
            // created in init.
            init();
            initOnclickListener();

            FilterCardByIdsForShow();

            // Each filter adapter is preselected to position 0, the 全部 entry, matching the "-1"
            // starting ids. The listeners read these adapter fields only when a click arrives, so
            // creating them after the listeners is enough.
            categoryFilterAdapter = new CategoryFilterAdapter(CardsFiledGuideActivity.this, sTblCategoryBean);
            categoryFilterAdapter.setSelection(0);
            selectCategory.setAdapter(categoryFilterAdapter);

            // The race adapter starts on the still-empty display list; a class pick fills it
            // through setData.
            raceFilterAdapter = new RaceFilterAdapter(CardsFiledGuideActivity.this, sTblRaceBeanForShow);
            raceFilterAdapter.setSelection(0);
            selectRace.setAdapter(raceFilterAdapter);

            rarityFilterAdapter = new RarityFilterAdapter(CardsFiledGuideActivity.this, sTblRarityBean);
            rarityFilterAdapter.setSelection(0);
            selectRarity.setAdapter(rarityFilterAdapter);

            costFilterAdapter = new CostFilterAdapter(CardsFiledGuideActivity.this, tblCost);
            costFilterAdapter.setSelection(0);
            selectCost.setAdapter(costFilterAdapter);

            cardTypeFilterAdapter = new CardTypeFilterAdapter(CardsFiledGuideActivity.this, tblCardTypeBeen);
            cardTypeFilterAdapter.setSelection(0);
            selectType.setAdapter(cardTypeFilterAdapter);

            // Set last, after every adapter exists, because the header handlers check it before
            // opening any panel.
            isReadOver = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is created in onCreate, so it is non-null here once onCreate has run;
        // cancelling it ends the load when the screen is destroyed.
        if (this.getDataFromAssetTask != null) {
            getDataFromAssetTask.cancel();
        }
    }
}
