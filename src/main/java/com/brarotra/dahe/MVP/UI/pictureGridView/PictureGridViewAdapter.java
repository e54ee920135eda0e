/*
 * Base grid adapter for an image picker, where each ImageInfo is either a "+" cell (type 0) or an
 * uploaded image (type 3). convert binds each cell: tapping "+" calls the subclass's addImage,
 * tapping an image opens PicScanActivity on it, and the delete badge calls delectImage. Helper
 * methods add "+" cells or images built from id arrays, join image ids into one string, and turn
 * the list into full URLs for the viewer. Subclasses supply the add, delete and existing-image
 * hooks.
 */
package com.brarotra.dahe.MVP.UI.pictureGridView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.Utils.ABAppUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.UI.PicScan.PicScanActivity;
import com.brarotra.dahe.MVP.Utils.ActivityAnimationUtils;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class PictureGridViewAdapter extends CommonAdapter<ImageInfo> {
    /**
     * Must be an Activity for "+" clicks, which cast it to hide the keyboard, and the viewer opens
     * only from an Activity.
     */
    private Context context;
    protected abstract void addImage();
    protected abstract void handleExistImage();
    protected abstract void delectImage(ImageInfo imageInfo, int positon);

    private LoaderImage mLoaderImage;
    /**
     * Gates only the tap on an image; "+" and delete taps are always handled.
     */
    private boolean mResponseClick = true;

    public PictureGridViewAdapter(Context context, List<ImageInfo> datas) {
        super(context, datas, R.layout.item_gv_image);
        mLoaderImage = new LoaderImage(context);
        this.context = context;
    }

    public PictureGridViewAdapter(Context context) {
        this(context, null);
        this.context = context;
    }

    @Override
    public void convert(final int position, ViewHolder helper, final ImageInfo item) {
        final ImageView imageView = helper.getView(R.id.iv_imageContent);
        ImageView DelectImageView = helper.getView(R.id.iv_delectimg);
        if (item.getType() == 0) {
            //直接从本地加载图片
            Glide.with(context).load(item.getResource()).into(imageView);
            imageView.setImageResource(item.getResource());
            DelectImageView.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before calling the subclass; a context that is not
                    // an Activity makes this cast throw.
                    ABAppUtil.hideSoftInput((Activity) context);
                    addImage();
                }
            });
        } else if (item.getType() == 3) {
            //set image to imageViw
            NXGlide.loadRectImg(ConstantValue.BaseURL1 + item.getUrl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canResponseClick()) {
                        toPictureDetail(position);
                    }
                }
            });
            DelectImageView.setVisibility(View.VISIBLE);
            DelectImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item and position are the ones captured when this cell was bound.
                    delectImage(item, position);
                }
            });
        }
    }
    /**
     * Downloads and decodes one image, blocking the caller; it returns null on a malformed URL, an
     * I/O error or data BitmapFactory cannot decode. It must run off the main thread, where
     * Android rejects network calls.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }
        try {
            HttpURLConnection conn =
                    (HttpURLConnection) myFileUrl.openConnection();
            // Zero means no connect timeout, so a host that never answers blocks the call
            // indefinitely.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * 获取类型不为0的图片id，以逗号分隔
     *
     * @return
     */
    public String getImageKeys() {
        // Example: items [image "12", image "15", "+"] give "12,15", and an empty adapter gives
        // "".
        String result = "";
        if (getCount() < 1) {
            return result;
        } else {
            result = "";
        }
        for (ImageInfo imageInfo : getData()) {
            if (imageInfo.getType() != 0) {
                if (StringUtil.isEmpty(result)) {
                    result = imageInfo.getId() + "";
                } else {
                    result = result + "," + imageInfo.getId();
                }
            }
        }
        return result;
    }
    /**
     * 添加添加按钮
     */
    public void addImageSign() {
        addData(createImageSign());
    }
    /**
     * 在指定位置添加添加按钮
     *
     * @param position
     */
    public void addImageSign(int position) {
        // Inserts straight into the data list, so position must lie between 0 and the current
        // size.
        getData().add(position, createImageSign());
    }
    /**
     * 创建"+"图片的按钮
     */
    private ImageInfo createImageSign() {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(0);
        imageInfo.setResource(R.drawable.bth_add_pictures_h);
        imageInfo.setId("1");
        return imageInfo;
    }
    public void addImageArray(String[] imgArray) {
        addData(convertArrayToList(imgArray));
    }
    /**
     * Turns each id into a type 3 item with only its id set; a null or empty array gives null, not
     * an empty list.
     */
    private List<ImageInfo> convertArrayToList(String[] imgArray) {
        List<ImageInfo> imageInfoList = null;
        if (imgArray != null && imgArray.length != 0) {
            imageInfoList = new ArrayList<>();
            for (String imgId : imgArray) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(3);
                imageInfo.setId(imgId);
                imageInfoList.add(imageInfo);
            }
        }
        return imageInfoList;
    }
    /*非图片项（类型不为3）的计数
     *转化界面显示图片的顺序,没加号
     * */
    private int NoNum = 0;
    /**
     * Maps type 3 items, in order, to BaseURL1 plus their url and skips all others, each skip
     * adding one to NoNum; null or empty input gives null.
     */
    public List<String> toAlist(List<ImageInfo> datas) {
        //返回图片
        List<String> listS = null;
        if (datas == null || datas.size() == 0) {
            return listS;
        } else {
            listS = new ArrayList<String>();
        }
        for (int x = 0; x < datas.size(); x++) {
            if ("3".equals(datas.get(x).getType() + "")) {
                listS.add(ConstantValue.BaseURL1+datas.get(x).getUrl());
            } else {
                NoNum++;
            }
        }
        return listS;
    }


    /**
     * 跳转到图片详情，查看大图
     *
     * @param position 被点击照片在imageView中的位置
     */
    private void toPictureDetail(int position) {
        Intent intent = new Intent(context, PicScanActivity.class);
        // The cast holds because toAlist returns an ArrayList for any non-empty input, and datas
        // holds at least the tapped item.
        ArrayList<String> lString = (ArrayList<String>) toAlist(datas);
        intent.putStringArrayListExtra("img_urls", lString);
        // The tapped image's place among the images alone: other items (the "+" cell) are not in
        // the viewer's list.
        intent.putExtra("position", toAlist(datas.subList(0, position + 1)).size() - 1);
        if (context instanceof Activity) {
            ActivityAnimationUtils.startNewActivity((Activity) context, intent);
            // NoNum goes back to 0 only after a launch, though both toAlist calls above add to it.
            NoNum = 0;
        }
    }


    /**
     * Checked before the viewer opens, and subclasses can override it.
     */
    protected boolean canResponseClick() {
        return mResponseClick;
    }

    public void setResponseClick(boolean responseClick) {
        this.mResponseClick = responseClick;
    }


}
