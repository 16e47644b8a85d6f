/*
 * Displays one card image inside the picture browser's pager. onCreate reads the image path from
 * the "img_url" argument. onCreateView then inflates the page and asks
 * GameImageUtil.loadLocalImgExist to show that path, with the zanwei drawable as fallback.
 */
package com.evvenix.yxzg.ui.game.cardpic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.ui.BaseFragment;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.util.GameImageUtil;

/**
 * 卡牌图片
 */

public class CardPictureFragment extends BaseFragment {
    private ImageView imageView;
    private String img_url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skinframent_layout, container, false);
        initView(view);
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // A fragment created without arguments keeps img_url null.
        if (bundle != null) {
            img_url = bundle.getString("img_url");
        }
    }

    private void initView(View view) {
        imageView = (ImageView)view.findViewById(R.id.card_pic);
        // When the path is empty the loader is not called and the ImageView keeps its layout
        // content.
        if (!TextUtils.isEmpty(img_url)) {
            GameImageUtil.loadLocalImgExist(getContext(), imageView, img_url, R.drawable.zanwei);
        }
    }
}
