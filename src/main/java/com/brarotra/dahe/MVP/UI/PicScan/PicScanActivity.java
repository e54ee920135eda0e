/*
 * Full-screen pager for a list of image URLs passed in the launch intent, with controls to close,
 * to turn the shown image by 90 degrees either way, and to save it to storage. initView builds one
 * ZoomImageView per URL, hands both lists to ImageAdapter and picks the starting page.
 * onPageSelected keeps curIndex as the shown page and resets the zoom of the page being left.
 * getDownLoad reads curIndex to pick the URL to save, while rotation uses the page the ViewPager
 * reports.
 */
package com.brarotra.dahe.MVP.UI.PicScan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.MyToast;
import com.nx.viewlibrary.RoundProgressBar.RoundProgressBar;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.Utils.ActivityAnimationUtils;
import com.brarotra.dahe.MVP.Utils.ImageUtil;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.MVP.Utils.SaveImageToSDcardUtil;
import com.brarotra.dahe.MVP.Utils.ZoomImageView.ZoomImageView;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PicScanActivity extends EduActivity implements ViewPager.OnPageChangeListener {
    private LoaderImage loader;
    /**
     * Holds one view per entry of image_urls, at the same index; the pager, rotation and zoom
     * reset all look views up by page index.
     */
    private List<ZoomImageView> zooms = new ArrayList<ZoomImageView>();
    private List<String> image_urls;
    private Matrix matrix;
    /**
     * Angle for each rotate click; onPageSelected sets it back to 90.
     */
    private int rotateDegree = 90;
    public int progress = 0;
    /**
     * Rotate clicks do nothing while this is true.
     */
    public boolean isvisible = true;
    /**
     * Page last reported by onPageSelected; it starts at 0 and decides which URL is saved.
     */
    private int curIndex;
    private ImageAdapter adapter;

    private LinearLayout lay_download, lay_rotate_right, lay_rotate_left, lay_return_pic_scan, contentLinearLayout;
    private RoundProgressBar roundProgressBar;
    private ViewPager vp_scan;
    private int curPostion;//当前显示
    private String defalutImgUrl;

    private LinearLayout mLlBottom;
    private String status = "1"; //为"1"时显示底部操作栏

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    protected void initHeadData() {
    }

    @Override
    public void initView() {
        matrix = new Matrix();
        contentLinearLayout = (LinearLayout) findViewById(R.id.ll_content);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        roundProgressBar.setTextColor(Color.WHITE);
        roundProgressBar.setCricleColor(Color.parseColor("#55000000"));
        roundProgressBar.setCricleProgressColor(Color.WHITE);//RoundProgressBar圆环颜色
        roundProgressBar.setRoundWidth(15);//RoundProgressBar圆环弧形的宽度
        roundProgressBar.setTextSize(36);
        loader = new LoaderImage(getApplication(), LoaderImage.NImageOptions);
        // The "img_urls" extra is required, because a missing list fails on the size() call below.
        image_urls = getIntent().getStringArrayListExtra("img_urls");
        for (int i = 0; i < image_urls.size(); i++) {
            ZoomImageView zoomImageView = new ZoomImageView(this);
            zoomImageView.setViewColor(getIntent().getStringExtra("backgroundColor"));
            zooms.add(zoomImageView);
        }
        curPostion = getIntent().getIntExtra("position", 0);
        defalutImgUrl = getIntent().getStringExtra("imgUrl");

        vp_scan = (ViewPager) findViewById(R.id.vp_scan);
        adapter = new ImageAdapter(this, zooms, image_urls);
        vp_scan.setAdapter(adapter);
        vp_scan.setOnPageChangeListener(this);
        // The "imgUrl" extra is used only when "position" is -1 and the URL is non-empty; e.g.
        // position -1, imgUrl "b" and list [a, b, c] give page 1, while any other position is kept
        // as passed.
        curPostion = TextUtil.isEmpty(defalutImgUrl) || curPostion != -1 ? curPostion : image_urls.indexOf(defalutImgUrl);
        vp_scan.setCurrentItem(curPostion);
        // Keeps up to 9 pages on each side of the current one alive, so their views and zoom state
        // survive swiping.
        vp_scan.setOffscreenPageLimit(9);
        //返回
        lay_return_pic_scan = (LinearLayout) findViewById(R.id.lay_return_pic_scan);
        lay_return_pic_scan.setOnClickListener(this);
        //顺时针旋转
        lay_rotate_right = (LinearLayout) findViewById(R.id.lay_rotate_right);
        lay_rotate_right.setOnClickListener(this);
        //逆时针旋转
        lay_rotate_left = (LinearLayout) findViewById(R.id.lay_rotate_left);
        lay_rotate_left.setOnClickListener(this);
        //下载
        lay_download = (LinearLayout) findViewById(R.id.lay_download);
        lay_download.setOnClickListener(this);

        // Starts loading every image at once, each into its matching view, not only the visible
        // page.
        for (int i = 0; i < image_urls.size(); i++) {
            NXGlide.loadRectImg(image_urls.get(i), zooms.get(i));
        }
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Overwrites the "1" default: a missing extra gives null, and the bar shows only for
        // exactly "1".
        status = getIntent().getStringExtra("status");
        if("1".equals(status)){
            mLlBottom.setVisibility(View.VISIBLE);
        }else {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lay_return_pic_scan:
                //关闭当前页面
                ActivityAnimationUtils.finish(this);
                break;
            case R.id.lay_download:
                //下载图片
                getDownLoad();//下载图片
                break;
            case R.id.lay_rotate_left:
                if(!isvisible){
                    // setRotate replaces any earlier matrix, so each click turns the image by
                    // exactly 90 degrees from how it shows now; the rotated copy replaces the
                    // view's image, so turns add up (two right clicks give 180).
                    matrix.setRotate(-rotateDegree);//设置并启动旋转
                    ZoomImageView zoo = zooms.get(vp_scan.getCurrentItem());
                    Drawable drawable = zoo.getDrawable();
                    Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
                    // The filter flag smooths pixels in the rotated copy, whose width and height
                    // swap for a 90 degree turn.
                    Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    ZoomImageView zoo1 = zooms.get(vp_scan.getCurrentItem());
                    zoo1.setImageBitmap(newImage);
                }
                break;
            case R.id.lay_rotate_right:
                if(!isvisible){
                    // Same steps as the left turn, with a positive angle.
                    matrix.setRotate(rotateDegree);//设置并启动旋转
                    ZoomImageView zoo = zooms.get(vp_scan.getCurrentItem());
                    Drawable drawable = zoo.getDrawable();
                    Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
                    Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    ZoomImageView zoo1 = zooms.get(vp_scan.getCurrentItem());
                    zoo1.setImageBitmap(newImage);
                }
                break;
        }
    }

    /**
     * Saves the image at curIndex off the main thread and reports the outcome with a toast.
     */
    private void getDownLoad() {
        //下载图片
        new AsyncTask<String, Void, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(String... params) {
                SaveImageToSDcardUtil saveImageToSDcardUtil = new SaveImageToSDcardUtil();
                // A random UUID names each file, so saving one image twice gives two files in the
                // "kh" folder.
                String s = UUID.randomUUID().toString();
                String newUrl = "";
                if (image_urls.get(curIndex).contains("/uploads")) {
                    newUrl = image_urls.get(curIndex);
                } else {
                    newUrl = image_urls.get(curIndex);
                }
                return saveImageToSDcardUtil.ToSDCard(newUrl, "kh", "kh-" + s + ".jpg");
            }

            @Override
            protected void onPostExecute(Object o) {
                // The value from ToSDCard is unboxed as a boolean, where true means the file was
                // written.
                boolean b = (boolean) o;
                if (b) {
                    MyToast.DefaultmakeText(getApplicationContext(), "已成功保存到本地文件", Toast.LENGTH_SHORT).show();
                } else {
                    MyToast.DefaultmakeText(getApplicationContext(), "保存本地失敗", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(o);
            }
        }.execute(image_urls.get(curIndex));

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        rotateDegree = 90;
        // Resets the zoom of the page held in curIndex when a different page is chosen, or
        // whenever curIndex is 0, and only then records the new page.
        if (position != curIndex || curIndex == 0) {
            ZoomImageView z1 = zooms.get(curIndex);
            z1.initZoom();
        }
        curIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
