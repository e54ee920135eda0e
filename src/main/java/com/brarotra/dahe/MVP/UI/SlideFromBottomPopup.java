/*
 * A bottom popup with two toggle buttons, bt_polycom and bt_ipphone, which stand for the strings
 * "八爪鱼" and "IP电话", plus a confirm button. The constructor's srcText preselects each toggle whose
 * string it contains. Each toggle change enables the confirm button in orange while at least one
 * toggle is on, and disables it in gray when none is. Confirming joins the selected strings with a
 * comma, passes the result to the OnUpdateListener and dismisses. That result can be passed back
 * in as srcText to reopen the popup with the same choice.
 */
package com.brarotra.dahe.MVP.UI;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Parent: {@link BasePopupWindow}
 */
public class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private RelativeLayout mClickToDismiss;
    private LinearLayout mPopupAnima;
    private Button mBtPolycom;
    private Button mBtIpphone;
    private Button mBtnDetail;
    private View popupView;
    /**
     * Called by the confirm button without a null check, so setOnUpdateListener must run before
     * the user can confirm.
     */
    private OnUpdateListener onUpdateListener;

    public interface OnUpdateListener {
        void onUpdate(String text);
    }

    private Activity context;
    private String srcText;

    public SlideFromBottomPopup(Activity context, String srcText) {
        super(context);
        this.context = context;
        this.srcText = srcText;
        // bindEvent runs after super(context) and binds the buttons only if onCreatePopupView has
        // already set popupView by then; otherwise no button responds.
        bindEvent();
    }

    @Override
    protected Animation initShowAnimation() {
        // Show and exit use mirrored translate animations, 500 to 0 and 0 to 500, with the same
        // 300 duration argument.
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 500, 300);
    }

    @Override
    public View getClickToDismissView() {
        // Reads from popupView, so onCreatePopupView must have run before the base class asks for
        // this view.
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        // Kept in popupView so that bindEvent, getClickToDismissView and initAnimaView can look up
        // its children.
        popupView = LayoutInflater.from(getContext())
                .inflate(R.layout.popup_slide_from_bottom, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    private void bindEvent() {
        if (popupView != null) {
            mClickToDismiss = (RelativeLayout) popupView.findViewById(R.id.click_to_dismiss);
            mPopupAnima = (LinearLayout) popupView.findViewById(R.id.popup_anima);
            mBtPolycom = (Button) popupView.findViewById(R.id.bt_polycom);
            mBtIpphone = (Button) popupView.findViewById(R.id.bt_ipphone);
            mBtnDetail = (Button) popupView.findViewById(R.id.btn_detail);
            mBtPolycom.setOnClickListener(this);
            mBtIpphone.setOnClickListener(this);
            mBtnDetail.setOnClickListener(this);
            if (!TextUtil.isEmpty(srcText)) {
                // Matching uses contains, so "八爪鱼,IP电话" preselects both toggles and "IP电话"
                // preselects only bt_ipphone.
                if (srcText.contains("八爪鱼")) {
                    mBtPolycom.setSelected(true);
                    mBtPolycom.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (srcText.contains("IP电话")) {
                    mBtIpphone.setSelected(true);
                    mBtIpphone.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
            // This only enables the confirm button; if neither string is found, its initial state
            // comes from the layout file.
            if (mBtIpphone.isSelected()||mBtPolycom.isSelected()) {
                mBtnDetail.setBackgroundResource(R.drawable.btn_circle_orange_selector);
                mBtnDetail.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ipphone:
                // Flips this toggle and shows white text when it is on, main_color_two when off;
                // the confirm button is enabled only while either toggle is on. The bt_polycom
                // case mirrors this.
                mBtIpphone.setSelected(!mBtIpphone.isSelected());
                mBtIpphone.setTextColor(mBtIpphone.isSelected() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.main_color_two));
                if (mBtIpphone.isSelected() || mBtPolycom.isSelected()) {
                    mBtnDetail.setBackgroundResource(R.drawable.btn_circle_orange_selector);
                    mBtnDetail.setEnabled(true);
                } else {
                    mBtnDetail.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                    mBtnDetail.setEnabled(false);
                }
                break;
            case R.id.bt_polycom:
                mBtPolycom.setSelected(!mBtPolycom.isSelected());
                mBtPolycom.setTextColor(mBtPolycom.isSelected() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.main_color_two));
                if (mBtIpphone.isSelected() || mBtPolycom.isSelected()) {
                    mBtnDetail.setBackgroundResource(R.drawable.btn_circle_orange_selector);
                    mBtnDetail.setEnabled(true);
                } else {
                    mBtnDetail.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                    mBtnDetail.setEnabled(false);
                }
                break;
            case R.id.btn_detail:
                StringBuilder stringBuilder = new StringBuilder();
                // Both on gives "八爪鱼,IP电话", only bt_polycom gives "八爪鱼", only bt_ipphone gives
                // "IP电话"; the comma appears only between two strings.
                stringBuilder.append(mBtPolycom.isSelected() ? "八爪鱼" : "");
                if (mBtPolycom.isSelected()) {
                    stringBuilder.append(mBtIpphone.isSelected() ? ",IP电话" : "");
                } else {
                    stringBuilder.append(mBtIpphone.isSelected() ? "IP电话" : "");
                }
                onUpdateListener.onUpdate(stringBuilder.toString());
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    public void onDismiss() {
        // Adds nothing beyond the base class's dismiss handling.
        super.onDismiss();
    }
}
