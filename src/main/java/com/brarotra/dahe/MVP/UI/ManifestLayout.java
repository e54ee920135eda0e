/*
 * Builds an editable or view-only vertical form from a list of ManifestLayoutBean entries, with
 * one titled block per entry ("内容1", "内容2", ...) and one NXCustomMyItemLayout row per column.
 * Every change edits the shared list in place: adding a copy of the first entry, deleting the last
 * one, picking a value in a list dialog, or receiving text in a FormTextEvent. Each change then
 * goes through notifyDataChange, which rebuilds all child views through setManifestDatas and calls
 * the IPublishFormView. Text editing goes out to InputTextActivity and comes back over EventBus,
 * and the instance number routes each reply to the layout that asked.
 */
package com.brarotra.dahe.MVP.UI;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.DensityUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.IPublishFormView;
import com.brarotra.dahe.MVP.Activity.InputText.InputTextActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Dialog.NonolListDialog;
import com.brarotra.dahe.MVP.Event.FormTextEvent;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManifestLayout extends LinearLayout {
    public static final int EDITABLE_STYLE = 0;//可编辑的样式
    public static final int VIEW_STYLE = 1;//只可以浏览的样式
    private Context context;
    /**
     * Held by reference, not copied, so adding, deleting and value edits all change the caller's
     * list, and the tag indexes used in setTextData point into it.
     */
    private List<ManifestLayoutBean> manifestDatas;
    /**
     * Defaults to 0, which is EDITABLE_STYLE; a new style only shows after the next
     * setManifestDatas call rebuilds the views.
     */
    private int style;//0，可编辑的样式，1，只可以浏览的样式
    /**
     * Template for new entries, rebuilt from entry 0 on every non-empty rebuild; it stays null
     * until setManifestDatas has received data once.
     */
    private ManifestLayoutBean modelBean;
    private Button addButton;
    private IPublishFormView formView;//填写表单的页面，货单改变后由它重新检查表单
    /**
     * Shared by all instances; each construction increments it, so the first layout gets number 1,
     * the second 2, and so on.
     */
    private static int lastNumber;
    private final int number = ++lastNumber;//本货单的编号，随requestId带出，文字只回到发起的货单

    public ManifestLayout(Context context) {
        this(context, null);
    }

    public ManifestLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ManifestLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //设置描述表单的初始内容
        setOrientation(LinearLayout.VERTICAL);//设置垂直方向
        this.setBackgroundColor(Color.parseColor("#F8F8F8"));
        // Registers on construction so setTextData can receive replies; the registration lasts
        // until unRegistEventBus is called.
        EventBus.getDefault().register(this);
    }

    /**
     * 添加按钮控件
     */
    public void addButtonView() {
        // Called at the end of each editable rebuild, after removeAllViews, so the button is
        // created again each time and sits below the last entry's rows.
        addButton = new Button(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dp20 = DensityUtil.dip2px(context, 20f);
        params.setMargins(dp20, dp20, dp20, dp20);
        addButton.setLayoutParams(params);
        addButton.setBackgroundResource(R.drawable.bg_manifest_form);
        addButton.setTextSize(16);
        addButton.setText("添加");
        addButton.setTextColor(Color.parseColor("#FF5C2D"));
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果modelBean不等于null
                if (modelBean != null) {
                    // Appends the template, whose columns carry no values, then rebuilds; the
                    // rebuild makes a fresh modelBean from entry 0, so the next add appends a
                    // distinct object rather than this one again.
                    manifestDatas.add(modelBean);
                    notifyDataChange();
                }
            }
        });
        // Index getChildCount() places the button after every view already added.
        addView(addButton, getChildCount());
    }

    /**
     * 设置货单的展示形式
     *
     * @param style
     */
    public void setManifestStyle(int style) {
        this.style = style;
    }

    public void setFormView(IPublishFormView formView) {
        this.formView = formView;
    }

    /**
     * 设置真实的数据
     *
     * @param datas
     */
    public void setManifestDatas(List<ManifestLayoutBean> datas) {
        // The list is stored before the views are cleared so that the click handlers created below
        // act on this list.
        this.manifestDatas = datas;
        //这里需要将其子控件全部移除
        removeAllViews();
        // With null or empty data the layout is left with no children and no add button, and
        // modelBean keeps its previous value.
        if (datas != null && datas.size() > 0) {
            //一、首先获取第0个模型数据
            createModelBean(manifestDatas.get(0));
            //二、首先需要知道childView的个数
            for (int i = 0; i < datas.size(); i++) {
                //需要添加标题title
                View manifesstTitleView = View.inflate(context, R.layout.layout_manifetst_title, null);
                TextView mTvManifestTitle = (TextView) manifesstTitleView.findViewById(R.id.tv_manifest_title);
                ImageView mIvImageDelete = (ImageView) manifesstTitleView.findViewById(R.id.iv_image_delete);
                mTvManifestTitle.setText("内容" + (i + 1));
                //如果选择的是最后一个数据图标显示删除图标
                if (i != datas.size() - 1 || i == 0 || style != EDITABLE_STYLE) {
                } else {
                    //设置mIvImageDelete显示
                    mIvImageDelete.setVisibility(VISIBLE);
                    // Only the last entry gets a delete icon, and only with at least two entries
                    // in editable style: with 3 entries "内容3" shows it and the others do not, and
                    // with 1 entry none does, so deleting can never empty the list.
                    mIvImageDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //这里需要移除当前的数据，但是又应该注意的是不能删除第一条数据
                            manifestDatas.remove(manifestDatas.size() - 1);
                            notifyDataChange();
                        }
                    });
                }
                // A 5dp white strip separates each entry from the one before it; the first entry
                // has none.
                if (i != 0) {
                    View view = new View(context);
                    view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 5f)));
                    view.setBackgroundColor(Color.WHITE);
                    addView(view);
                }
                addView(manifesstTitleView);
                //需要添加内容控件
                ManifestLayoutBean manifestLayoutBean = datas.get(i);
                //一、获取内容区的控件数据
                List<ManifestLayoutBean.ColumnsBean> columns = manifestLayoutBean.getColumns();
                if (columns != null && columns.size() > 0) {
                    //需要基于该数据创建对象
                    for (int j = 0; j < columns.size(); j++) {
                        ManifestLayoutBean.ColumnsBean columnsBean = columns.get(j);
                        // Each column gets its own freshly inflated row, given the same #F8F8F8
                        // background as this layout.
                        View manifestItemView = View.inflate(context, R.layout.item_form_one_common_type, null);
                        manifestItemView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                        final NXCustomMyItemLayout layout = (NXCustomMyItemLayout) manifestItemView.findViewById(R.id.tv_publishform_title);
                        // The tag {entry index, column index, this layout's number} is passed to
                        // InputTextActivity as requestId and returns in FormTextEvent. It stays
                        // valid only while the list keeps its current shape.
                        layout.setTag(new int[]{i, j, number});
                        // columnsBean is the object inside manifestDatas, so a value set through
                        // the row's click handler changes the list directly.
                        excuteManifestItem(layout, columnsBean);
                        addView(manifestItemView);
                    }
                }
            }
            //在最后一个插入一个view控件,这个必须在添加的数据管理竖悬着
            if (style == EDITABLE_STYLE) {
                // View-only layouts get no add button and no delete icons, so entries can only be
                // added or removed in editable style.
                addButtonView();
            }
            // Asks for a new layout pass and a redraw after the child list was replaced.
            requestLayout();
            postInvalidate();
        }
    }

    /**
     * 创建模型对象
     *
     * @param manifestLayoutBean
     */
    private void createModelBean(ManifestLayoutBean manifestLayoutBean) {
        // Copies every setting of entry 0's columns except value, so a new entry starts blank but
        // with the same keys, types and rules.
        modelBean = new ManifestLayoutBean();
        List<ManifestLayoutBean.ColumnsBean> srcColumns = manifestLayoutBean.getColumns();
        List<ManifestLayoutBean.ColumnsBean> modelColumns = new ArrayList<>();
        //这里考虑要不要做一个深度克隆？
        if (srcColumns != null && srcColumns.size() > 0) {
            for (ManifestLayoutBean.ColumnsBean srcColumnBean : srcColumns) {
                ManifestLayoutBean.ColumnsBean modelColumnBean = new ManifestLayoutBean.ColumnsBean();
                modelColumnBean.setType(srcColumnBean.getType());
                modelColumnBean.setKey(srcColumnBean.getKey());
                modelColumnBean.setUploadkey(srcColumnBean.getUploadkey());
                modelColumnBean.setMaxLength(srcColumnBean.getMaxLength());
                modelColumnBean.setIsDigits(srcColumnBean.getIsDigits());
                modelColumnBean.setReadOnly(srcColumnBean.getReadOnly());
                modelColumnBean.setItems(srcColumnBean.getItems());
                modelColumnBean.setRequired(srcColumnBean.getRequired());
                modelColumnBean.setSingleChoice(srcColumnBean.getSingleChoice());
                modelColumns.add(modelColumnBean);
            }
        }
        modelBean.setColumns(modelColumns);
    }

    /**
     * 代表系统内所有的状态已经发生改变？
     */
    private void notifyDataChange() {
        // Every change path ends here, so even a one-field edit redraws the whole layout and
        // reassigns the {i, j} tags to match the list's current shape; formView may be null, and
        // then only the views change.
        setManifestDatas(manifestDatas);
        if (formView != null) {
            formView.notifyData();
        }
    }

    /**
     * 设置item的点击事件
     *
     * @param layout
     * @param item
     */
    private void excuteManifestItem(final NXCustomMyItemLayout layout, final ManifestLayoutBean.ColumnsBean item) {
        //设置左边控件的必入项
        if ("true".equals(item.getRequired())) {
            // "true" marks a field as required, as the form's commit check reads it.
            layout.setImportent(true);
        } else {
            layout.setImportent(false);
        }
        // The key fills the left text and the current value fills the right text; a new entry's
        // value is null, so its right text starts empty.
        layout.setLeftTextViewText(item.getKey());
        layout.setRightTextViewText(item.getValue());
        // Only a non-empty readOnly other than "true" makes the row clickable, and an absent flag
        // means read-only. INVISIBLE keeps the right image's space, so read-only and editable rows
        // line up.
        if (TextUtil.isEmpty(item.getReadOnly()) || "true".equals(item.getReadOnly())) {
            layout.setRightImageVisible(View.INVISIBLE);
            layout.setOnClickListener(null);
        } else {
            layout.setRightImageVisible(View.VISIBLE);
            layout.setOnClickListener(new OnClickListener() {
                //执行列表类型的点击事件
                @Override
                public void onClick(View view) {
                    // Rows of any other type show the right image but do nothing when clicked.
                    switch (item.getType()) {
                        case "textfield":
                        case "textarea":
                            Bundle bundle = new Bundle();
                            bundle.putString("isDigits", item.getIsDigits());
                            bundle.putString("maxLength", item.getMaxLength());
                            bundle.putIntArray("requestId", (int[]) layout.getTag());
                            bundle.putInt("requestType", FormTextEvent.MANIFEST_TYPE);
                            // The title falls back to the current value when the key is empty.
                            if (StringUtil.isEmpty(item.getKey())) {
                                bundle.putString("title", item.getValue());
                            } else {
                                bundle.putString("title", item.getKey());
                            }
                            bundle.putString("defaultText", item.getValue());
                            Token.IntentActivity(context, InputTextActivity.class, bundle);
                            break;
                        case "select":
                        case "radio":
                            // items and singleChoice go to NonolListDialog as the raw strings; the
                            // chosen string becomes the column's value and triggers a full
                            // rebuild.
                            NonolListDialog dialog = new NonolListDialog(context, item.getItems(), "请选择", item.getSingleChoice(), new NonolListDialog.OnListItemCheckedListener() {
                                @Override
                                public void onItemChecked(String bean) {
                                    item.setValue(bean);
                                    notifyDataChange();
                                }
                            });
                            dialog.show();
                            break;
                    }

                }
            });
        }
    }

    /**
     * 接收字符内容
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTextData(FormTextEvent event) {
        // Events with any other request type, or asked for by another layout, are ignored here.
        if (event.getRequestType() == FormTextEvent.MANIFEST_TYPE && event.getRequestId()[2] == number) {
            // ThreadMode.MAIN delivers this on the main thread, so the rebuild may touch views.
            // Example: a reply with requestId {1, 2, 3} reaching the layout numbered 3 sets the
            // third column of the second entry.
            int[] requestId = event.getRequestId();
            // requestId is the {i, j, number} tag set in setManifestDatas and indexes the current
            // list.
            ManifestLayoutBean.ColumnsBean columnsBean = manifestDatas.get(requestId[0]).getColumns().get(requestId[1]);
            columnsBean.setValue(event.getText());
            notifyDataChange();
        }
    }

    /**
     * Must be called when the layout is discarded; otherwise the registration from the constructor
     * keeps EventBus holding this view.
     */
    public void unRegistEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private String getNowDate() {
        // Formats the current time, then keeps only the part before the space, which is the
        // yyyy-MM-dd date.
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return mSdf.format(new Date()).split(" ")[0];
    }

    /**
     * One form entry: an ordered list of columns, each shown as one row.
     */
    public static class ManifestLayoutBean implements Serializable {
        private List<ColumnsBean> columns;

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnsBean> columns) {
            this.columns = columns;
        }

        /**
         * Every field is a string as received. Flags such as required ("true") and readOnly ("true"),
         * plus isDigits and maxLength, are passed through unparsed.
         */
        public static class ColumnsBean implements Serializable {
            private String type;
            private String key;
            private String value;
            private String uploadkey;
            private String maxLength;
            private String isDigits;
            private String readOnly;
            private String items;
            private String required;
            private String singleChoice;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getUploadkey() {
                return uploadkey;
            }

            public void setUploadkey(String uploadkey) {
                this.uploadkey = uploadkey;
            }

            public String getMaxLength() {
                return maxLength;
            }

            public void setMaxLength(String maxLength) {
                this.maxLength = maxLength;
            }

            public String getIsDigits() {
                return isDigits;
            }

            public void setIsDigits(String isDigits) {
                this.isDigits = isDigits;
            }

            public String getReadOnly() {
                return readOnly;
            }

            public void setReadOnly(String readOnly) {
                this.readOnly = readOnly;
            }

            public String getItems() {
                return items;
            }

            public void setItems(String items) {
                this.items = items;
            }

            public String getRequired() {
                return required;
            }

            public void setRequired(String required) {
                this.required = required;
            }

            public String getSingleChoice() {
                return singleChoice;
            }

            public void setSingleChoice(String singleChoice) {
                this.singleChoice = singleChoice;
            }

            @Override
            public String toString() {
                // Lists all ten fields with their raw strings, value included.
                return "ColumnsBean{" +
                        "type='" + type + '\'' +
                        ", key='" + key + '\'' +
                        ", value='" + value + '\'' +
                        ", uploadkey='" + uploadkey + '\'' +
                        ", maxLength='" + maxLength + '\'' +
                        ", isDigits='" + isDigits + '\'' +
                        ", readOnly='" + readOnly + '\'' +
                        ", items='" + items + '\'' +
                        ", required='" + required + '\'' +
                        ", singleChoice='" + singleChoice + '\'' +
                        '}';
            }
        }
    }
}
