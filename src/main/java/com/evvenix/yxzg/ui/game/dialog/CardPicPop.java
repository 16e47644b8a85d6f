/*
 * Full-screen popup that shows one card's image over a dimmed backdrop and closes on any tap. The
 * constructor builds the whole view, and cardsBean must be non-null because its image path is read
 * right away.
 */
package com.evvenix.yxzg.ui.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.util.GameImageUtil;

/**
 * 卡牌图片弹出框
 */

public class CardPicPop extends PopupWindow {

    public CardPicPop(Context context, TblCardBean.DataBean cardsBean) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.card_pic_dialog, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A translucent black background fills the window behind the image.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b2000000")));
        ImageView card_pic = (ImageView)view.findViewById(R.id.cards_info_dlg_img);
        GameImageUtil.loadLocalImgExist(context, card_pic, cardsBean.getCard_img_ossdata(), R.drawable.zanwei);
        // The listener sits on the root view, so a tap anywhere on the popup dismisses it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
