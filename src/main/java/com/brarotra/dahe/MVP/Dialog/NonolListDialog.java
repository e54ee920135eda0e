/*
 * A list dialog built from a comma-separated string, with two selection modes chosen by isSingle.
 * With "0", tapping rows toggles their checked state and the confirm button reports all checked
 * names joined by commas. With any other value, tapping a row reports that one name at once and
 * dismisses. The inner adapter owns the per-row checked state that both paths read.
 */
package com.brarotra.dahe.MVP.Dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonolListDialog extends BaseDialog {
    private final TextView tv_title;
    private final ImageView iv_cancle;
    private final ListView lv_list;
    private DialogListAdapter mAdapter;
    private Context mContext;
    private final List<String> datas;
    private OnListItemCheckedListener mOnListItemCheckedListener;
    private Button mBtnConfirm;
    /**
     * "0" gives the multi-select mode with a confirm button. Any other value, null included, gives
     * one-tap selection with the bottom view shown instead.
     */
    private String isSingle;
    private View bottom;

    public interface OnListItemCheckedListener {
        void onItemChecked(String itemName);
    }

    /**
     * The data argument must not be null because it is split at once. For example, "A,B,C" yields
     * three rows, "A,B," yields two because String.split drops trailing empty parts, and "" yields
     * one empty row.
     */
    public NonolListDialog(Context context, String data, String title, String isSingle, OnListItemCheckedListener mOnListItemCheckedListener) {
        super(context);
        setContentView(R.layout.dialog_nomal_list);
        this.isSingle = isSingle;

        mContext = context;
        String[] list = data.split(",");
        // Arrays.asList gives a fixed-size list backed by the split array, so items cannot be
        // added to or removed from datas.
        this.datas = Arrays.asList(list);
        this.mOnListItemCheckedListener = mOnListItemCheckedListener;

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        lv_list = (ListView) findViewById(R.id.lv_list);

        iv_cancle.setOnClickListener(this);

        tv_title.setText(title);

        mBtnConfirm = findViewById(R.id.btn_confirm);
        bottom = findViewById(R.id.bottom);
        mBtnConfirm.setOnClickListener(this);

        mAdapter = new DialogListAdapter(context, datas);
        lv_list.setAdapter(mAdapter);


        if ("0".equals(isSingle)) {
            mBtnConfirm.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
            mBtnConfirm.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Checked names are joined with commas, as the item list comes: "A" and "B" become "A,B".
                List<String> checkData = mAdapter.getCheckData();
                StringBuffer list = new StringBuffer();
                for (String name : checkData) {
                    list.append(list.length() == 0 ? "" : ",").append(name);
                }
                // If nothing is checked, the joined string is empty, a toast asks for a choice and
                // the dialog stays open. Otherwise the listener gets the joined names and the
                // dialog closes.
                if (StringUtil.isEmpty(list.toString())) {
                    Toast.makeText(mContext, "请选择", Toast.LENGTH_SHORT).show();
                } else {
                    mOnListItemCheckedListener.onItemChecked(list.toString());
                    dismiss();
                }
                break;
        }
    }

    /**
     * Wraps each name in a DialogListBean that carries its checked flag. The flags live in this
     * list rather than in row views, so they survive redraws.
     */
    class DialogListAdapter extends BaseAdapter {

        private Context context;
        private List<DialogListBean> data;

        DialogListAdapter(Context context, List<String> datas) {
            this.context = context;
            this.data = new ArrayList<>();
            if (null != datas) {
                for (String name : datas) {
                    this.data.add(new DialogListBean(name));
                }
            }
        }

        @Override
        public int getCount() {
            // Counts the outer datas list rather than the bean list. The sizes agree because the
            // bean list is built one-to-one from datas.
            return null == datas ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call and convertView is ignored, so each row's colors
            // and listener come from its bean alone.
            View view = View.inflate(context, R.layout.item_dialog_list, null);
            final DialogListBean bean = data.get(position);
            TextView item_name = (TextView) view.findViewById(R.id.tv_item_name);
            item_name.setText(bean.getName());

            // Checked rows get the highlight background and text colors. Unchecked rows get white
            // with gray text.
            if (bean.isChecked()) {
                item_name.setBackgroundColor(context.getResources().getColor(R.color.bg_ffd0efe8));
                item_name.setTextColor(context.getResources().getColor(R.color.text_ff439f88));
            } else {
                item_name.setBackgroundColor(context.getResources().getColor(R.color.white));
                item_name.setTextColor(context.getResources().getColor(R.color.mine_ff666666));
            }

            item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In multi-select mode the tapped bean is toggled and the list redraws, and
                    // nothing is reported until confirm.
                    if ("0".equals(isSingle)) {
                        bean.setChecked(bean.isChecked() ? false : true);
                        notifyDataSetChanged();
                    } else {
                        // In single mode every flag is cleared before the tapped one is set, so at
                        // most one is checked. The name is then reported and the dialog closes.
                        for (DialogListBean item : data) {
                            item.setChecked(false);
                        }
                        bean.setChecked(true);
                        notifyDataSetChanged();
                        mOnListItemCheckedListener.onItemChecked(bean.getName());
                        dismiss();
                    }

                }
            });

            return view;
        }

        /**
         * Returns checked names in list order. For rows A, B, C with A and C checked it returns
         * [A, C], which confirm joins to "A,C".
         */
        List<String> getCheckData() {
            List<String> checkName = new ArrayList<>();
            for (DialogListBean bean : data) {
                if (bean.isChecked()) {
                    checkName.add(bean.getName());
                }
            }
            return checkName;
        }
    }
}
