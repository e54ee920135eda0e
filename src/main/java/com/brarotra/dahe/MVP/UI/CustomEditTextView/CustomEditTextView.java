/*
 * Builds a vertical text-entry widget from three child views stacked in the order they are added:
 * an EditText that takes all spare height, a one-pixel divider line, and a right-aligned counter
 * showing "current length/maximum". The constructor reads XML attributes that set the length
 * limit, the hint, the colors and the text sizes. setEditMaxNumber can later replace the limit and
 * refresh the counter. After every edit, the shared TextWatcher removes characters matched by
 * stringFilter, rewrites the counter and tells the registered OnNumberWordsCallBack whether the
 * field is empty. For that reason a callback has to be set before any text changes.
 */
package com.brarotra.dahe.MVP.UI.CustomEditTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotra.dahe.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CustomEditTextView extends LinearLayout {
    /**
     * 最大字数
     */
    private int edittextMaxNumber;
    private Context context;
    private EditText mEditText;
    private View mLines;
    private TextView mTextView;
    /**
     * Called by afterTextChanged after every edit, so it has to be set through
     * setmOnNumberWordsCallBack before the text first changes.
     */
    private OnNumberWordsCallBack mOnNumberWordsCallBack;

    /**
     * Field initializers run after super() and before the constructor body, so this watcher
     * already exists when intEditText registers it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;

        private int editEnd;

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            temp = s;

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {

            // Reads the live text. Calling setText below re-enters this method, but the filtered
            // string then equals its own filtered form, so that nested pass skips the rewrite and
            // only updates the counter and the callback.
            String str = mEditText.getText().toString();
            String filtered=stringFilter(str);
            if (!str.equals(filtered)) {
                Toast.makeText(context, "请输入合法字符", Toast.LENGTH_SHORT).show();
                // Replacing the text fires this watcher again (see above); the cursor is then
                // moved to the end so typing continues after the kept text.
                mEditText.setText(filtered);
                mEditText.setSelection(filtered.length());
            }
            // Length is taken after any filtering; for example, 12 kept characters with a limit of
            // 200 shows "12/200".
            int nowLength = mEditText.getText().length();
            mTextView.setText(nowLength+"/"+edittextMaxNumber);
            // Only an empty field goes to onLessZero; any length from 1 upward goes to
            // onGreaterZero, once per edit, so the same state is reported repeatedly.
            if (nowLength == 0) {
                mOnNumberWordsCallBack.onLessZero();
            } else {
                mOnNumberWordsCallBack.onGreaterZero();
            }
        }
    };

    public OnNumberWordsCallBack getmOnNumberWordsCallBack() {
        return mOnNumberWordsCallBack;
    }

    public void setmOnNumberWordsCallBack(OnNumberWordsCallBack mOnNumberWordsCallBack) {
        this.mOnNumberWordsCallBack = mOnNumberWordsCallBack;
    }

    /**
     * The children are created before the attributes are read because each attribute step
     * configures one of them directly.
     */
    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        intEditText(context);
        intLines(context);
        intTextView(context);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextView);

        // Unset attributes fall back to the defaults given.
        if (attributes != null) {

            //最大字数
            edittextMaxNumber = attributes.getInt(R.styleable.CustomEditTextView_cetMaxNumber, 200);
            // setFilters installs this one-element array as the field's filter list, so the length
            // limit is the only filter.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edittextMaxNumber)});

            //提示文本
            String hintText = attributes.getString(R.styleable.CustomEditTextView_cetHintText);
            if (!TextUtils.isEmpty(hintText)) {
                mEditText.setHint(hintText);
            }
            //提示文本颜色
            int hintTextColor=attributes.getColor(R.styleable.CustomEditTextView_cetHintColor,Color.BLACK);
            mEditText.setHintTextColor(hintTextColor);

            //输入文本的大小
            float edittextDimension = attributes.getDimension(R.styleable.CustomEditTextView_cetTextSize, 20);
            // getDimension returns pixels, and px2dip divides by the density before the value goes
            // to setTextSize; for example, 40px at density 2 gives 20.
            mEditText.setTextSize(px2dip(context, edittextDimension));

            //输入文本的颜色
            int edittextTextColor=attributes.getColor(R.styleable.CustomEditTextView_cetTextColor,Color.BLACK);
            mEditText.setTextColor(edittextTextColor);

            //直线的颜色
            int linesColor=attributes.getColor(R.styleable.CustomEditTextView_cetLineColor,Color.BLACK);
            mLines.setBackgroundColor(linesColor);

            //字数的颜色
            int textviewColor=attributes.getColor(R.styleable.CustomEditTextView_cetCountColor,Color.BLACK);
            mTextView.setTextColor(textviewColor);

            //字数的字体大小
            float textviewDimension = attributes.getDimension(R.styleable.CustomEditTextView_cetCountSize, 15);
            mTextView.setTextSize(px2dip(context, textviewDimension));
            // The counter starts at zero because no text has been set yet and the watcher has not
            // run.
            mTextView.setText("0/"+edittextMaxNumber);

           // No attribute may be read from the TypedArray after recycle.
           attributes.recycle();
        }
    }


    private void intEditText(Context context) {
        mEditText = new EditText(context);
        // A height of 0 with weight 1 makes the field fill whatever height the divider and counter
        // leave.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                0,1);
        mEditText.setLayoutParams(lp);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Text starts at the top of the tall field instead of being centred vertically.
        mEditText.setGravity(Gravity.TOP);
        addView(mEditText);
    }
    public void setDigits(){

       // Only the input type changes; the watcher and the length filter still apply.
       mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    private void intLines(Context context) {
        mLines = new View(context);
        // Fixed 1-pixel height with weight 0, so the line never grows; its color comes from
        // cetLineColor.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                1,0);
        mLines.setLayoutParams(lp);
        addView(mLines);
    }

    private void intTextView(Context context) {
        mTextView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,0);
        mTextView.setLayoutParams(lp);
        mTextView.setGravity(Gravity.RIGHT);
        // 50 pixels of top padding separate the counter from the divider.
        mTextView.setPadding(0,50,0,0);
        addView(mTextView);
    }

    /**
     * 获取填写的字符串
     */
    public String getEditTextString(){
        return mEditText.getText().toString();
    }
    /**
     * 设置填写的最大数目
     */
    public  void setEditMaxNumber(int number){
        edittextMaxNumber=number;
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edittextMaxNumber)});
        // The counter is rewritten directly, since changing the limit does not edit the text and
        // so the watcher would not redraw it.
        mTextView.setText(mEditText.getText().length()+"/"+number);
    }
    /**
     * 设置提示语
     */
    public  void setEditHintText(String hintText){
        // An empty or null hint is ignored, and the previous hint stays.
        if (!TextUtils.isEmpty(hintText)){
            mEditText.setHint(hintText);
        }
    }
    /**
     * 设置edittext 中字符串
     */
    public void setEditTextString(String str){
        // This fires the watcher, so the new value is filtered, counted and reported to the
        // callback just like typed input.
        mEditText.setText(str);
    }

    /**
     * 过滤特殊字符
     */
    public static String stringFilter(String str)throws PatternSyntaxException {
        // The pattern is compiled on every call. Each character matched by any of the three
        // alternatives is removed, so the result is never longer than the input.
        String   regEx  =  "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
        Pattern p   =   Pattern.compile(regEx);
        Matcher m   =   p.matcher(str);
        return   m.replaceAll("");
    }

    /**

     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)

     */

    public  static int dip2px(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest integer: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);

    }

    /**

     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp

     */

    public   static int px2dip(Context context, float pxValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Same rounding: 45px at density 3 gives 15 + 0.5, which truncates to 15.
        return (int) (pxValue / scale + 0.5f);

    }

    public EditText getmEditText() {
        return mEditText;
    }

    public View getmLines() {
        return mLines;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    public TextWatcher getmTextWatcher() {
        return mTextWatcher;
    }
    /**
     * onLessZero is called for empty text and onGreaterZero for one or more characters.
     */
    public  interface OnNumberWordsCallBack{
        void onLessZero();
        void onGreaterZero();
    }
}
