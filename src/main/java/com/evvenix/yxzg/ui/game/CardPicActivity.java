/*
 * Shows a single card's image full-screen, taken from the serialized card bean in the launching
 * intent, and closes on a tap anywhere on the root view. Where shared-element transitions are
 * supported, the image gets a transition name and closing runs the reverse transition. Otherwise
 * it finishes plainly with no window animation.
 */
package com.evvenix.yxzg.ui.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evvenix.support.transition.ImageTransitionUtil;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.util.GameImageUtil;

/**
 * 生成卡牌详情对话框
 */
public class CardPicActivity extends BaseActivity {
	public static final String CARD_DATA = "CARD_DATA";

	private TblCardBean.DataBean dataBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_pic_dialog);
		hiddenAcitonBar();
		View root_v = findViewById(R.id.root_layout);
		ImageView cardImg = (ImageView) findViewById(R.id.cards_info_dlg_img);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the extra is missing, dataBean stays null and the image view is left without a
			// picture.
			dataBean = (TblCardBean.DataBean) bundle.getSerializable(CARD_DATA);
		}
		if (dataBean != null) {
			if(ImageTransitionUtil.isTransitionSupported()) {
				// Shared-element transitions pair views by this name, so it must match the name
				// given to the launching screen's view.
				cardImg.setTransitionName("card_pic_transition");
			}
			GameImageUtil.loadLocalImgExist(this, cardImg, dataBean.getCard_img_ossdata(), R.drawable.zanwei);
		}

		root_v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    if(ImageTransitionUtil.isTransitionSupported()) {
			    	finishAfterTransition();
			    } else {
                    finish();
                }
			}
		});
	}

	@Override
	public void finish() {
		// Zero for both animation resources suppresses the default window exit animation whenever
		// finish runs.
		overridePendingTransition(0, 0);
		super.finish();
	}
}
