/*
 * Lists contacts and departments from one of two lists: mailDatas when MODE is 0 and searchDatas
 * when MODE is 1. With Tag 2 the adapter is a picker. Rows show a checkbox, and taps on non-group
 * rows check or uncheck them under a single-choice or maxCount limit, with each change reported
 * through OnListCheckListener. With any other Tag it is a browser: group rows open the next level,
 * and rows with has_child "-1" open a business card. The number of checked rows is kept in the
 * static count, which every instance shares.
 */
package com.brarotra.dahe.MVP.Activity.MailList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotra.dahe.MVP.Activity.MineBussinessCard.MineBusinessCardActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class ContentAdapter extends BaseAdapter {
    private List<MailListBean> mailDatas;
    private final Context mcontext;
    private int Tag;
    /**
     * Set directly by the caller; call reloadData afterwards so the list redraws from the other
     * source.
     */
    public int MODE = 0;
    private List<MailListBean> searchDatas;
    private OnListCheckListener mOnListCheckListener;
    private final boolean isSingleChecked;
    private int maxCount;
    /**
     * Static, so all instances share one count. The constructor zeroes it and setPicked overwrites
     * it, so create the adapter before calling setPicked.
     */
    public static int count = 0;
    /**
     * Single-choice mode uses this to uncheck and remove the previous pick when a new one is made.
     */
    private MailListBean lastCheckedBean;

    public ContentAdapter(Context context, int Tag, boolean isSingleChecked) {
        count = 0;
        this.mcontext = context;
        this.Tag = Tag;
        this.isSingleChecked = isSingleChecked;
    }

    public void setMaxCount(int maxCount){

        this.maxCount = maxCount;
    }

    /** People picked before the screen opened (checked_datas) count towards the limits. */
    public void setPicked(List<MailListBean> picked) {
        // Example: three people already picked gives count 3 and makes the third lastCheckedBean.
        // In single-choice mode, count >= 1 means the next pick replaces that bean.
        count = picked.size();
        lastCheckedBean = picked.isEmpty() ? null : picked.get(picked.size() - 1);
    }

    public void setMailDatas(List<MailListBean> mailDatas){
        this.mailDatas= mailDatas;
        notifyDataSetChanged();
    }

    public void setSearchDatas(List<MailListBean> searchDatas){
        this.searchDatas = searchDatas;
        notifyDataSetChanged();
    }

    public void reloadData(){
        notifyDataSetChanged();
    }

    public void setOnListCheckListener(OnListCheckListener l){
        this.mOnListCheckListener = l;
    }

    @Override
    public int getCount() {
        if (MODE == 1) {
            return searchDatas != null ? searchDatas.size() : 0;
        }
        return mailDatas != null ? mailDatas.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mcontext, R.layout.item_mail_content, null);
            holder.tv_mine_name = (TextView) convertView.findViewById(R.id.tv_mine_name);
            holder.tv_mine_compiny = (TextView) convertView.findViewById(R.id.tv_mine_compiny);
            holder.iv_mine_account_picture = (ImageView) convertView.findViewById(R.id.iv_mine_account_picture);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.iv_enter = (ImageView) convertView.findViewById(R.id.iv_enter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MailListBean bean = null;
        if (MODE == 1) {
            if (searchDatas.size() > 0) {
                bean = searchDatas.get(position);
            }
        } else {
            if (mailDatas.size() > 0) {
                bean = mailDatas.get(position);
            }
        }
        if (bean != null) {
            holder.tv_mine_name.setText(bean.getAddress_title());
            // Rows with has_child "-1" keep this BaseURL1 image; every other row starts a second
            // load with BaseURL below.
            NXGlide.loadHeadImg(ConstantValue.BaseURL1 + bean.getAddress_header(),holder.iv_mine_account_picture);
            // getHas_child must be non-null, since equals is called on it. Rows with "-1" show the
            // job title and no arrow; all others show the child count and an arrow.
            if (bean.getHas_child().equals("-1")) {
                holder.tv_mine_compiny.setText(bean.getAddress_jobs());
                holder.iv_enter.setVisibility(View.GONE);
            } else {
                NXGlide.loadHeadImg(ConstantValue.BaseURL + bean.getAddress_header(), holder.iv_mine_account_picture);
                holder.tv_mine_compiny.setText(bean.getHas_child_num());
                holder.iv_enter.setVisibility(View.VISIBLE);
            }

            final MailListBean bean1 = bean;
            // Picker mode. The arrow is decided again here: only has_child "1" keeps it, so a row
            // with any other value loses the arrow set above.
            if (Tag == 2) {
                holder.cb_select.setVisibility(View.VISIBLE);
                final CheckBox checkBox = holder.cb_select;
                checkBox.setChecked(bean.isChecked());
                if (bean.getHas_child().equals("1")) {
                    holder.iv_enter.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_enter.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnListCheckListener != null) {
                            // Nothing happens without a listener. Group rows (has_child "1")
                            // cannot be checked; they are opened through the arrow instead.
                            if (!bean1.getHas_child().equals("1")) {
                                if (isSingleChecked) {
                                    if (bean1.isChecked()) {
                                        count--;
                                        bean1.setChecked(false);
                                        checkBox.setChecked(false);
                                        mOnListCheckListener.deleteMailList(bean1);
                                    } else {
                                        // First pick in single-choice mode: count goes from 0 to
                                        // 1.
                                        if (count < 1) {
                                            count++;
                                            bean1.setChecked(true);
                                            checkBox.setChecked(true);
                                            lastCheckedBean = bean1;
                                            mOnListCheckListener.addMailList(bean1);
                                        } else if (count >= 1) {
                                            // single selection: replace the previously checked entry
                                            bean1.setChecked(true);
                                            checkBox.setChecked(true);
                                            // Replacing keeps count at 1. With A picked, tapping B
                                            // reports delete(A) then add(B), unchecks A and
                                            // records B as lastCheckedBean.
                                            mOnListCheckListener.deleteMailList(lastCheckedBean);
                                            mOnListCheckListener.addMailList(bean1);
                                            lastCheckedBean.setChecked(false);
                                            // Needed because A's checkbox may sit in another
                                            // visible row; the direct checkBox calls only update
                                            // the tapped row.
                                            notifyDataSetChanged();
                                            lastCheckedBean = bean1;
                                        }
                                    }
                                } else {
                                    // Multi-choice toggle bounded by maxCount. With maxCount 5 and
                                    // count 5, tapping a checked row drops count to 4, while
                                    // tapping an unchecked row only shows the limit toast. If
                                    // setMaxCount was never called, maxCount is 0 and every pick
                                    // shows the toast.
                                    if (bean1.isChecked()) {
                                        count--;
                                        bean1.setChecked(false);
                                        checkBox.setChecked(false);
                                        mOnListCheckListener.deleteMailList(bean1);
                                    } else if (!bean1.isChecked() && count < maxCount) {
                                        count++;
                                        bean1.setChecked(true);
                                        checkBox.setChecked(true);
                                        mOnListCheckListener.addMailList(bean1);
                                    } else {
                                        Toast.makeText(mcontext, "该会议室最多参会" + maxCount + "人", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                });
                holder.iv_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In picker mode the arrow navigates only for groups, and it passes the
                        // bare title as the label.
                        if (bean1.getHas_child().equals("1")) {
                            mOnListCheckListener.jumpToNextPage(bean1.getAddress_title(), bean1.getAddress_id());
                        }
                    }
                });
            } else {
                holder.cb_select.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Browser mode passes the title with its child count, e.g. "Sales(12)".
                        // Rows whose has_child is neither "1" nor "-1" do nothing on tap.
                        if (bean1.getHas_child().equals("1")) {
                            mOnListCheckListener.jumpToNextPage(bean1.getAddress_title() + "(" + bean1.getHas_child_num() + ")", bean1.getAddress_id());
                        } else if (bean1.getHas_child().equals("-1")) {
                            Intent intent = new Intent(mcontext, MineBusinessCardActivity.class);
                            // A row whose title equals Token.getUser_name() opens the card as type
                            // 0 with no id. Any other person opens as type 1 with their id.
                            if (!bean1.getAddress_title().equals(Token.getUser_name())) {
                                intent.putExtra("type", 1);
                                intent.putExtra("id", bean1.getAddress_id());
                            } else {
                                intent.putExtra("type", 0);
                            }
                            mcontext.startActivity(intent);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_mine_account_picture;
        TextView tv_mine_name;
        TextView tv_mine_compiny;
        CheckBox cb_select;
        ImageView iv_enter;
    }

    /**
     * Implemented by the host. addMailList and deleteMailList keep the host's picked list in step
     * with the checked flags here, and jumpToNextPage opens a sub-list by id.
     */
    public interface OnListCheckListener{
        void deleteMailList(MailListBean item);
        void addMailList(MailListBean item);
        void jumpToNextPage(String department,String id);
    }

}
