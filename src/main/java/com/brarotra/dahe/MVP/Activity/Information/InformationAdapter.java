package com.brarotra.dahe.MVP.Activity.Information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.DensityUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.NewsList.NewsDetails.NewsDetailsActivity;
import com.brarotra.dahe.MVP.Activity.NewsList.NewsListActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InformationAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private String[] sectionHeaders;
    private int[] sectionIndices;

    private Context context;
    private LayoutInflater inflater;
    private List<InformationBean.DataBean.ArticlesBean> datas;
    private OnRecentWorkListener mOnRecentWorkListener;

    public void setOnRecentWorkListener(OnRecentWorkListener onRecentWorkListener) {
        this.mOnRecentWorkListener = onRecentWorkListener;
    }

    public InformationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private String[] getSectionHeaders() {
        String[] sectionHeaders = null;

        if (datas != null && datas.size() > 0 && datas.get(0).getType().equals("1")) {
            sectionHeaders = new String[sectionIndices.length];
            for (int i = 0; i < sectionIndices.length; i++) {
                sectionHeaders[i] = datas.get(sectionIndices[i]).getType();
            }
        }

        return sectionHeaders;
    }

    private int[] getSectionIndices() {
        int[] sections = null;
        List<Integer> sectionIndices = new ArrayList<Integer>();

        if (datas != null && datas.size() > 0 && datas.get(0).getType().equals("1")) {
            String lastCreateDate = datas.get(0).getType();
            sectionIndices.add(0);
            for (int i = 1; i < datas.size(); i++) {
                String createDate = datas.get(i).getType();
                if (!createDate.equals(lastCreateDate)) {
                    lastCreateDate = createDate;
                    sectionIndices.add(i);
                }
            }
            sections = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                sections[i] = sectionIndices.get(i);
            }
        }

        return sections;
    }

    public void setData(List<InformationBean.DataBean.ArticlesBean> datas) {
        this.datas = datas;
        sectionIndices = getSectionIndices();
        sectionHeaders = getSectionHeaders();
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        final ViewHolder holder;
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        } else {
            view = inflater.inflate(R.layout.head_item_intermation, null, false);
            holder = new ViewHolder();
            holder.mTvInformationHot = (TextView) view.findViewById(R.id.tv_information_hot);
            holder.mViewTop = view.findViewById(R.id.view_top);
            holder.mLlGotolist = (LinearLayout) view.findViewById(R.id.ll_gotolist);
            view.setTag(holder);

        }
        if (datas != null && datas.size() > 0) {
            if ("2".equals(datas.get(position).getType())) {
                holder.mTvInformationHot.setText("公告");
                holder.mViewTop.setVisibility(View.GONE);
                holder.mLlGotolist.setVisibility(View.VISIBLE);
            } else {
                holder.mTvInformationHot.setText("近期任务");
                holder.mViewTop.setVisibility(View.VISIBLE);
                holder.mLlGotolist.setVisibility(View.GONE);
            }
        }
        holder.mLlGotolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsListActivity.class);
                intent.putExtra("type", datas.get(position).getType());
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        return datas != null && datas.size() > 0 && i >= datas.size() ? 0 : StringUtil.isEmpty(datas.get(i).getType()) ? 2 : Integer
                .parseInt(datas.get(i).getType());
    }

    @Override
    public int getCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder holder;
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        } else {
            view = inflater.inflate(R.layout.item_information, null, false);
            holder = new ViewHolder();
            holder.mTvInformationTitle = (TextView) view.findViewById(R.id.tv_information_title);
            holder.mTvInformationTime = (TextView) view.findViewById(R.id.tv_information_time);
            holder.mTvInformationPressman = (TextView) view.findViewById(R.id.tv_information_pressman);
            holder.mTvline = view.findViewById(R.id.tv_line);
            holder.mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.mLlMadine = (LinearLayout) view.findViewById(R.id.ll_madine);
            holder.mLlInfoParent = (LinearLayout) view.findViewById(R.id.ll_info_parent);
            view.setTag(holder);
        }
        if (datas != null && datas.size() > 0) {
            holder.mTvInformationTitle.setText(datas.get(position).getTitle());
            holder.mTvInformationTime.setText(datas.get(position).getPublishTime());
            holder.mTvInformationPressman.setText(datas.get(position).getDepartment());
            if (position == datas.size() - 1) {
                holder.mTvline.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvline.setVisibility(View.VISIBLE);
            }
        }
        if ("1".equals(datas.get(position).getType())) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.mLlInfoParent.getLayoutParams();
            linearParams.height = DensityUtil.dip2px(context, 54);// 控件的高强制设成54dp
            holder.mLlInfoParent.setLayoutParams(linearParams);

            holder.mLlMadine.setVisibility(View.GONE);
            holder.mIvIcon.setVisibility(View.VISIBLE);
            switch (datas.get(position).getItem_type()) {
                case "1":
                    holder.mIvIcon.setImageResource(R.drawable.home_vehicle_management);
                    break;
                case "2":
                    holder.mIvIcon.setImageResource(R.drawable.home_meeting_management);
                    break;
                default:
                    holder.mIvIcon.setImageResource(R.drawable.home_backlog);
                    break;

            }
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.mLlInfoParent.getLayoutParams();
            linearParams.height = DensityUtil.dip2px(context, 62);// 控件的高强制设成62dp
            holder.mLlInfoParent.setLayoutParams(linearParams);
            holder.mLlMadine.setVisibility(View.VISIBLE);
            holder.mIvIcon.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("2".equals(datas.get(position).getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("msgId", datas.get(position).getId());
                    bundle.putString("type", datas.get(position).getType());
                    Token.IntentActivity(context, NewsDetailsActivity.class, bundle);
                } else {
                    if (mOnRecentWorkListener != null) {
                        mOnRecentWorkListener.goToRecentWork(datas.get(position).getItem_type());
                    }

                }
            }
        });
        return view;

    }

    @Override
    public Object[] getSections() {
        return sectionHeaders;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex >= sectionIndices.length) {
            sectionIndex = sectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionIndices.length; i++) {
            if (position < sectionIndices[i]) {
                return i - 1;
            }
        }
        return sectionIndices.length - 1;
    }

    public class ViewHolder {
        TextView mTvInformationTitle;

        TextView mTvInformationTime;

        TextView mTvInformationPressman;

        View mTvline;

        ImageView mIvIcon;

        LinearLayout mLlInfoParent;

        LinearLayout mLlMadine;

        TextView mTvInformationHot;

        View mViewTop;

        LinearLayout mLlGotolist;


    }

    interface OnRecentWorkListener {
        void goToRecentWork(String itemType);
    }
}
