/*
 * Loads images from URLs into ImageViews through one shared Glide RequestManager, as a circle with
 * a user placeholder, with rounded corners, or unchanged. initNXGlide must run before any load
 * method, since each one calls through the static glideRequest, which stays null until then.
 */
package com.brarotra.dahe.MVP.Utils.NXGlideUtils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

//图片加载库
public class NXGlide {

    /**
     * Bound to whatever context was last passed to initNXGlide, so later calls replace it for
     * every load method.
     */
    public static RequestManager glideRequest;

    //圆圈图片（头像添加）
    public static void loadHeadImg(String imgURL, ImageView headImg){
        glideRequest
                .load(imgURL)
                .transform(new GlideCircleTransform(Token.getContext()))
                .placeholder(R.drawable.icon_user)
                .into(headImg);
    }

    //圆角图片
    public static void loadRoundImg(String imgURL, ImageView roundImg){
        glideRequest
                .load(imgURL)
                .transform(new GlideRoundTransform(Token.getContext(),5))
                .error(R.drawable.default_image_onfail)
                .placeholder(R.drawable.default_image_loading)
                .into(roundImg);
    }

    //长图显示
    public static void loadRectImg(String imgURL, ImageView Img){
        glideRequest
                .load(imgURL)
                .error(R.drawable.default_image_onfail)
                .placeholder(R.drawable.default_image_loading)
                .into(Img);
    }

    public static void initNXGlide(Context context){
        glideRequest = Glide.with(context);
    }

}
