/*
 * A compound row view that inflates R.layout.customcontrol into itself and keeps references to its
 * left image, left text, right text, right image, underline and required marker. At construction
 * it applies the MyEntry XML attributes to these child views. After that, small setters change the
 * parts by forwarding to the child views. An expand flag is stored and reported, but nothing shown
 * changes with it.
 */
package com.brarotra.dahe.MVP.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotra.dahe.R;

public class NXCustomMyItemLayout extends LinearLayout {

	/**
	 * Read and written only by collapse, expand and isExpand; no view reacts to it.
	 */
	private boolean mIsExpand;
	private LinearLayout mLlCustomcontrol;
	private ImageView mImgLeft;
	private TextView mtvLeft;
	private TextView mtvRight;
	private ImageView mImgRight;
	private View mViewUnderline;
	private TextView mTvImportent;

	public NXCustomMyItemLayout(Context context) {
		this(context, null);
	}

	public NXCustomMyItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NXCustomMyItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// attachToRoot true places the inflated children inside this LinearLayout, so the
		// findViewById calls below find them; every setter relies on init having run.
		LayoutInflater.from(getContext()).inflate(R.layout.customcontrol, this, true);
		mLlCustomcontrol = (LinearLayout) findViewById(R.id.ll_customcontrol);
		mImgLeft = (ImageView) findViewById(R.id.img_left);
		mtvLeft = (TextView) findViewById(R.id.tv_left);
		mtvRight = (TextView) findViewById(R.id.tv_right);
		mImgRight = (ImageView) findViewById(R.id.img_right);
		mViewUnderline = findViewById(R.id.view_underline);
		mTvImportent = (TextView) findViewById(R.id.tv_importent);
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MyEntry);
		if (attributes != null) {
			// A missing attribute falls back to resource id 0, which makes setBackgroundResource
			// remove the background.
			int background = attributes.getResourceId(R.styleable.MyEntry_entryBackground, 0);
			mLlCustomcontrol.setBackgroundResource(background);
			
			int imgLeftBackground = attributes.getResourceId(R.styleable.MyEntry_entryLeftImage, 0);
			mImgLeft.setImageResource(imgLeftBackground);
			boolean leftImgVisible = attributes.getBoolean(R.styleable.MyEntry_entryLeftImageVisible, true);
			if (leftImgVisible) {
				mImgLeft.setVisibility(View.VISIBLE);
			} else {
				mImgLeft.setVisibility(View.GONE);
			}
			String leftText = attributes.getString(R.styleable.MyEntry_entryLeftText);
			if (!TextUtils.isEmpty(leftText)) {
				mtvLeft.setText(leftText);
			}
			// A missing color yields 0, which is fully transparent, and a missing size yields 0
			// px, so the text shows only if these attributes are set or the setters are called
			// later.
			int color = attributes.getColor(R.styleable.MyEntry_entryLeftTextColor, 0);
			mtvLeft.setTextColor(color);
			float size = attributes.getDimension(R.styleable.MyEntry_entryLeftTextSize, 0);
			mtvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			
			
			String rightText = attributes.getString(R.styleable.MyEntry_entryRightText);
			if (!TextUtils.isEmpty(rightText)) {
				mtvRight.setText(rightText);
			}
			int righttextcolor = attributes.getColor(R.styleable.MyEntry_entryRightTextColor, 0);
			mtvRight.setTextColor(righttextcolor);
			float righttextsize = attributes.getDimension(R.styleable.MyEntry_entryRightTextSize, 0);
			mtvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, righttextsize);
			int imgRightBackground = attributes.getResourceId(R.styleable.MyEntry_entryRightImage, 0);
			mImgRight.setImageResource(imgRightBackground);
			boolean rightImgVisible = attributes.getBoolean(R.styleable.MyEntry_entryRightImageVisible, true);
			if (rightImgVisible) {
				mImgRight.setVisibility(View.VISIBLE);
			} else {
				mImgRight.setVisibility(View.GONE);
			}
			int underline = attributes.getColor(R.styleable.MyEntry_entryUnderlineColor, 0);
			mViewUnderline.setBackgroundColor(underline);
			// Recycling returns the TypedArray for reuse; it must not be read after this line.
			attributes.recycle();
		}
	}

	/**
	 * 设置左边图像控件的图片内容
	 * 
	 * @param resLeftId
	 */
	public void setLeftImageResource(int resLeftId) {
		mImgLeft.setImageResource(resLeftId);
	}

	/**
	 * 设置左边图像控件是否可见
	 * 
	 * @param view
	 */
	public void setImgLeftVisible(int view) {
		mImgLeft.setVisibility(view);
	}

	/**
	 * 设置左边文字控件的文本内容
	 * 
	 * @param text
	 */
	public void setLeftTextViewText(String text) {
		mtvLeft.setText(text);
	}

	/**
	 * 以HTML格式设置左边文字控件的文本内容
	 * 
	 * @param text
	 */
	public void setLeftTextViewColor(String text) {
		// Shows text parsed as HTML, so markup inside it styles the left text; the text color set
		// elsewhere is left as it is.
		mtvLeft.setText(Html.fromHtml(text));
	}

	/**
	 * 设置左边文字的颜色
	 * 
	 * @param textColor
	 */
	public void setLeftTextColor(int textColor) {
		mtvLeft.setTextColor(textColor);
	}

	/**
	 * 设置左边文字的大小（像素）
	 * 
	 * @param textSize
	 */
	public void setLeftTextSize(int textSize) {
		// The size is taken in pixels, not sp.
		mtvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * 获取左边文字控件的内容
	 */
	public String getLeftTextViewText() {
		// Trims surrounding whitespace; getRightTextViewText does not.
		return mtvLeft.getText().toString().trim();
	}

	/**
	 * 设置左边文字控件是否可见
	 * 
	 * @param view
	 */
	public void setLeftTextVisible(int view) {
		mtvLeft.setVisibility(view);
	}

	/**
	 * 设置是否是必入项
	 * 
	 * @param isImportent
	 */
	public void setImportent(boolean isImportent) {
		if (isImportent) {
			mTvImportent.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the marker's space, so the left text stays in place
			// whether or not the row is required.
			mTvImportent.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置中间文字控件的文本内容
	 * 
	 * @param righttext
	 */
	public void setRightTextViewText(String righttext) {
		mtvRight.setText(righttext);
	}

	public String getRightTextViewText() {
		return mtvRight.getText().toString();
	}

	/**
	 * 设置中间文文字的颜色
	 * 
	 * @param righttextColor
	 */
	public void setRightTextColor(int righttextColor) {
		mtvRight.setTextColor(righttextColor);
	}

	/**
	 * 设置中间文字的大小（像素）
	 * 
	 * @param righttextSize
	 */
	public void setRightTextSize(int righttextSize) {
		mtvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, righttextSize);
	}

	/**
	 * 设置中间文本控件是否可见
	 * 
	 * @param view
	 *            取值View.GONE或view.VISIBLE
	 */
	public void setRightTextVisible(int view) {
		mtvRight.setVisibility(view);
	}

	/**
	 * 设置右边图像控件的图片内容
	 * 
	 * @param resRightId
	 */
	public void setRightImageResource(int resRightId) {
		mImgRight.setImageResource(resRightId);
	}

	/**
	 * 设置右边图像控件是否可见
	 * 
	 * @param view
	 */
	public void setRightImageVisible(int view) {
		mImgRight.setVisibility(view);
	}

	public void setmImgRightSize(int width, int height) {
		// Casts to LinearLayout.LayoutParams, so img_right must sit directly in a LinearLayout in
		// customcontrol; width and height are pixels or LayoutParams constants.
		LayoutParams lp = (LayoutParams) mImgRight.getLayoutParams();
		lp.width = width;
		lp.height = height;
		mImgRight.setLayoutParams(lp);
	}

	/**
	 * 设置底部分割线颜色
	 * 
	 * @param underline
	 */
	public void setUnderLineViewColor(int underline) {
		mViewUnderline.setBackgroundColor(underline);
	}

	/**
	 * 标记为收缩状态
	 */
	public void collapse() {
		// Changes only the flag; nothing in this class redraws because of it.
		if (mIsExpand) {
			mIsExpand = false;
		}
	}

	/**
	 * 标记为展开状态
	 */
	public void expand() {
		if (!mIsExpand) {
			mIsExpand = true;
		}
	}

	/**
	 * 判断是否展开
	 */
	public boolean isExpand() {
		return mIsExpand;
	}
}
