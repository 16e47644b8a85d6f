/*
 * Runs the hero search screen: a keyword box on top and, below it, one of three fragments (search
 * history, search results or voice search), which changeFragment swaps by hiding every existing
 * fragment and then showing or creating the chosen one. Typed text, the IME search key and the
 * search banner all go through doSearch. The history and voice fragments send text back through
 * mInputListener, which fills the box and searches. Each accepted search shows the results and
 * stores the keyword in a three-entry history in the "historySearchKey" preferences, which
 * readHistoryKeyWord reads back newest first.
 */
package com.evvenix.yxzg.ui.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.UMengAgent;
import com.evvenix.base.FontGradientHelper;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.ui.game.fragment.HeroHistorySearchFragemt;
import com.evvenix.yxzg.ui.game.fragment.HeroSearchResultFragment;
import com.evvenix.yxzg.ui.game.fragment.HeroSearchVoiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄搜索界面
 * 
 */
public class HeroSearchActivity extends BaseActivity {

    // fragment
    private HeroHistorySearchFragemt heroHistorySearchFragemt;
    private HeroSearchResultFragment heroSearchResultFragment;
    private HeroSearchVoiceFragment heroSearchVoiceFragment;
    private ImageView search_voice;
    private ImageView search_delete;
    // 输入key信息(语音/输入的结果)
    private EditText    mEditText;

    private boolean     mVoiceSearchSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_search);
        hiddenAcitonBar();
        setViews();
        // After a recreation the fragment manager has restored the fragments; they are reused and
        // get the input listener again.
        FragmentManager fm = getSupportFragmentManager();
        // The tags looked up here must match the ones changeFragment adds with; on a first launch
        // all three lookups return null and changeFragment creates the fragments when they are
        // needed.
        heroHistorySearchFragemt = (HeroHistorySearchFragemt) fm.findFragmentByTag("历史搜索");
        heroSearchResultFragment = (HeroSearchResultFragment) fm.findFragmentByTag("搜索结果");
        heroSearchVoiceFragment = (HeroSearchVoiceFragment) fm.findFragmentByTag("语音搜索");
        if (heroHistorySearchFragemt != null) {
            heroHistorySearchFragemt.setmInputListener(mInputListener);
        }
        if (heroSearchVoiceFragment != null) {
            heroSearchVoiceFragment.setmInputListener(mInputListener);
        }
        Intent intent = this.getIntent();
        // A true "goVoice" extra opens the voice fragment first; without the extra, or when it is
        // false, the history list is shown.
        if (intent != null && intent.getBooleanExtra("goVoice", false)) {
            changeFragment(3);
        } else
            changeFragment(1);
        mEditText.requestFocus();
        // Asks for the soft keyboard on entry, with focus already in the keyword box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
    }

    public void finish() {
        // Hides the soft keyboard tied to the keyword box's window before the activity closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        super.finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here and still passes the event on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setViews() {
        TextView banner = (TextView) findViewById(R.id.search);
        FontGradientHelper.setFontGradient(banner, 0);

        search_voice = (ImageView) findViewById(R.id.search_voice);
        search_voice.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                changeFragment(3);
            }
        });
        
        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_delete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Clearing the box also returns to the history list; the text watcher then hides
                // this icon and shows the voice icon again.
                mEditText.setText("");
                changeFragment(1);
            }
        });
        
        View back = findViewById(R.id.banner_back);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                finish();
            }
        });

        // R.id.search is the gradient-styled banner set up above; tapping it runs the same search
        // as the IME search key.
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                doSearch();
            }
        });

        mEditText = (EditText) findViewById(R.id.keyword);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = null;
                if (s != null) {
                    content = s.toString();
                }
                // Ten or more characters only trigger a warning toast: the text is not cut, and
                // doSearch has no length check, unlike mInputListener, which rejects such input.
                if (!content.isEmpty() && content.length() >= 10) {
                    ToastUtil.showToast(getCurrentActivity(), getResources().getString(R.string.text_attention));
                }

                // Whitespace-only text counts as empty: the delete icon hides and the voice icon
                // shows again. Any text hides the voice icon.
                if (mEditText.getText().toString().trim().isEmpty()) {
                    search_delete.setVisibility(View.GONE);
                    search_voice.setVisibility(View.VISIBLE);
                } else {
                    // The icons change only on the switch from empty to non-empty text; later
                    // edits leave them as they are.
                    if (search_delete.getVisibility() == View.GONE) {
                        search_delete.setVisibility(View.VISIBLE);
                        search_voice.setVisibility(View.GONE);
                    }
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, not only the search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                return true;
            }
        });
    }

    // 1: 历史搜索, 2: 搜索结果, 3: 语音搜索
    private void changeFragment(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding all three fragments first leaves only the requested one visible. For example,
        // type 2 on the first search creates the result fragment with the trimmed keyword in its
        // "SEARCH_KEY" argument, while later searches pass the new keyword to the existing
        // fragment through doSearchAction. Any other type only hides everything.
        if (heroHistorySearchFragemt != null) {
            transaction.hide(heroHistorySearchFragemt);
        }
        if (heroSearchResultFragment != null) {
            transaction.hide(heroSearchResultFragment);
        }
        if (heroSearchVoiceFragment != null) {
            transaction.hide(heroSearchVoiceFragment);
        }
        if (type == 1) {
            if (heroHistorySearchFragemt == null) {
                heroHistorySearchFragemt = new HeroHistorySearchFragemt();
                // The history and voice fragments report picked or spoken text through
                // mInputListener; the result fragment gets no listener.
                heroHistorySearchFragemt.setmInputListener(mInputListener);
                // 添加到管理器中
                if (!heroHistorySearchFragemt.isAdded())
                    transaction.add(R.id.herosearchcontent, heroHistorySearchFragemt, "历史搜索");
            }
            transaction.show(heroHistorySearchFragemt);
        } else if (type == 2) {
            if (heroSearchResultFragment == null) {
                heroSearchResultFragment = new HeroSearchResultFragment();
                Bundle args = new Bundle();
                args.putString("SEARCH_KEY", mEditText.getText().toString().trim());
                heroSearchResultFragment.setArguments(args);
                // 添加到管理器中
                if (!heroSearchResultFragment.isAdded())
                    transaction.add(R.id.herosearchcontent, heroSearchResultFragment, "搜索结果");
            } else {
                heroSearchResultFragment.doSearchAction(mEditText.getText().toString().trim());
            }

            transaction.show(heroSearchResultFragment);
        } else if (type == 3) {
            if (heroSearchVoiceFragment == null) {
                heroSearchVoiceFragment = new HeroSearchVoiceFragment();
                heroSearchVoiceFragment.setmInputListener(mInputListener);
                // 添加到管理器中
                if (!heroSearchVoiceFragment.isAdded())
                    transaction.add(R.id.herosearchcontent, heroSearchVoiceFragment, "语音搜索");
            }
            transaction.show(heroSearchVoiceFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, where commit would throw; such a change can be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }

    // 搜索请求
    public void doSearch() {
        // The trimmed keyword is used for the empty check, the result fragment and the history, so
        // surrounding spaces are never searched or stored.
        String keyWord = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showToast(this, getString(R.string.search_content_attention));
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            // The results are shown first, then the keyword moves to the top of the history.
            changeFragment(2);
            saveHistoryKeyWord(keyWord);
        }
    }

    // 得到键盘点击事件的相关信息(语音和输入的)
    private InputListener mInputListener = new InputListener() {

        @Override
        public void newSearchInput(String newInput) {
            try {
                // Empty input only clears the box; it does not search or change the visible
                // fragment.
                if (TextUtils.isEmpty(newInput)) {
                    // 当监测到没有输入

                    mEditText.setText("");
                } else if (newInput.length() < 10) {
                    // Input under 10 characters replaces the box text, puts the caret at its end
                    // and searches at once; the text watcher also updates the icons.
                    mEditText.setText(newInput);
                    mEditText.setSelection(newInput.length());
                    doSearch();
                } else {
                    // 当监测到输入的字数超过了限制
                    ToastUtil.showToast(BaseActivity.getCurrentActivity(), getResources().getString(R.string.text_attention));
                }

            } catch (Exception e) {
                // Any exception from filling the box or searching is printed and swallowed, so it
                // does not reach the calling fragment.
                e.printStackTrace();
            }

        }
    };

    /**
     * Callback the history and voice fragments use to hand a keyword back to this activity.
     */
    public interface InputListener {
        public void newSearchInput(String newInput);
    }
    
    
    /**
     * 保存历史搜索英雄
     * 
     * @param key
     */
    private void saveHistoryKeyWord(String key) {
        if (!TextUtils.isEmpty(key)) {
            List<String> list = readHistoryKeyWord();
            // A repeated keyword moves to the front instead of being stored twice, and only the
            // newest three are written. Example: stored [a, b, c]; saving b gives [b, a, c];
            // saving d gives [d, a, b, c], and only key1=d, key2=a, key3=b are written, so c drops
            // out.
            if (list.contains(key)) {
                list.remove(key);
            }
            list.add(0, key);
            SharedPreferences pre = getSharedPreferences("historySearchKey", MODE_PRIVATE);
            SharedPreferences.Editor edit = pre.edit();
            int size = list.size();
            int i = 0;
            for(;i < size && i <= 2;i++){
                String value = list.get(i);
                edit.putString("key" + (i+1), value);
            }
            // commit writes synchronously and returns only after the preferences are saved.
            edit.commit();// 提交修改

        }

    }
    /**
     * 得到历史搜索英雄
     * 
     * @return list
     */
    public List<String> readHistoryKeyWord() {
        // Returns key1 to key3, newest first, skipping any that are unset or empty; an empty list
        // means there is no history yet.
        List<String> list = new ArrayList<String>();
        SharedPreferences pre = getSharedPreferences("historySearchKey", MODE_PRIVATE);

        String key1 =  pre.getString("key1","");
        String key2 = pre.getString("key2", "");
        String key3 = pre.getString("key3", "");
        if(!key1.isEmpty()){
            list.add(key1);
        }
        if(!key2.isEmpty()){
            list.add(key2);
        }
        if(!key3.isEmpty()){
            list.add(key3);
        }
        return list;
    }
    
    
}
