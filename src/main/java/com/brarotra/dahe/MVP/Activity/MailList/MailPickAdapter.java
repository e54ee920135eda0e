/*
 * Adapts a list of MailListBean people to RecyclerView rows. Each row shows the person's title as
 * the name and loads the avatar from the header value joined to a base URL. Clicks and long
 * presses go to one optional listener: a click passes only the view, a long press also the row's
 * current position. The list is held by reference, so its owner edits it and then notifies the
 * adapter.
 */
package com.brarotra.dahe.MVP.Activity.MailList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

/**
 * The picker's bar of chosen people, in a row: avatar and name each; a long press hands its
 * position to the listener.
 */
public class MailPickAdapter extends RecyclerView.Adapter<MailPickAdapter.Holder> {
    private final Context context;
    private final List<MailListBean> datas;
    private OnRecyclerViewItemClickListener listener;

    public MailPickAdapter(Context context, List<MailListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mail_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MailListBean bean = datas.get(position);
        holder.name.setText(bean.getAddress_title());
        // The header value is appended to ConstantValue.BaseURL1 as it is, with no separator
        // added.
        NXGlide.loadHeadImg(ConstantValue.BaseURL1 + bean.getAddress_header(), holder.head);
        // Listeners are set again on every bind, so a recycled row replaces the ones from its
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // getAdapterPosition() is read at press time rather than using the bound
                    // position. The index therefore stays right after rows above are removed. It
                    // returns NO_POSITION (-1) while the row is being removed.
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returns true even with no listener, so the long press is always consumed and no
                // click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_pick_head);
            name = (TextView) itemView.findViewById(R.id.tv_pick_name);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view, int position);
    }
}
