/*
 * The app's home screen. Each of its four entries opens another screen through one shared click
 * handler: the card guide, the deck simulator, or the search screen. The voice entry opens the
 * same search screen with an extra flag.
 */
package com.evvenix.corelib.ui;

import android.os.Bundle;
import android.view.View;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.ui.game.CardsFiledGuideActivity;
import com.evvenix.yxzg.ui.game.CgroupSimulationActivity;
import com.evvenix.yxzg.ui.game.HeroSearchActivity;

/**
 * Main screen: entries for the card guide, the deck simulator, card search and voice search.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.activity_main);
        // Each entry registers this activity as its listener, so onClick below needs a branch for
        // every id set here; a click on an id without a branch does nothing.
        findViewById(R.id.main_card_guide).setOnClickListener(this);
        findViewById(R.id.main_deck_simulation).setOnClickListener(this);
        findViewById(R.id.main_card_search).setOnClickListener(this);
        findViewById(R.id.main_voice_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_card_guide) {
            ActivityUtils.next(this, CardsFiledGuideActivity.class);
        } else if (id == R.id.main_deck_simulation) {
            ActivityUtils.next(this, CgroupSimulationActivity.class);
        } else if (id == R.id.main_card_search) {
            ActivityUtils.next(this, HeroSearchActivity.class);
        } else if (id == R.id.main_voice_search) {
            // Voice search opens the same HeroSearchActivity as card search; the boolean extra
            // goVoice=true is the only thing that tells the two entries apart.
            Bundle bundle = new Bundle();
            bundle.putBoolean("goVoice", true);
            ActivityUtils.next(this, HeroSearchActivity.class, bundle);
        }
    }
}
