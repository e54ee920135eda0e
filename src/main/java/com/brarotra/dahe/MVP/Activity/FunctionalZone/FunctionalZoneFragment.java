/*
 * Shows weather, four shortcut tiles and a grid of function items fed by FunctionalZonePresenter.
 * initData fills the weather labels from a comma-joined string cached in Token, creates the
 * location holder and requests the function list, which comes back through setData. Between
 * onStart and onStop a location listener runs. Once a fix yields a city, location stops and the
 * presenter fetches weather, which setWeather shows and writes back to Token for the next
 * initData.
 */
package com.brarotra.dahe.MVP.Activity.FunctionalZone;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.CarManage.CarListActivity;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MettingRoomListActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.service.LocationService;
import com.brarotra.dahe.R;

public class FunctionalZoneFragment extends EduFragment<FunctionalZonePresenter> implements FunctionalZoneView {

    private LinearLayout mLlFunctionzoneCarmanage;
    private LinearLayout mLlFunctionzoneMettingmanage;
    private LinearLayout mLlFunctionzoneDaily;
    private LinearLayout mLlFunctionzoneAddressbook;
    private TextView tv_now_tmp;
    private TextView tv_wehter_txt;
    private TextView tv_min_max;
    private TextView tv_qlty;
    private RecyclerView mRecyclerView;
    private FunctionalZoneAdapter functionalZoneAdapter;

    @Override
    protected void init(View rootView) {
        mLlFunctionzoneCarmanage = (LinearLayout) rootView.findViewById(R.id.ll_functionzone_carmanage);
        mLlFunctionzoneMettingmanage = (LinearLayout) rootView.findViewById(R.id.ll_functionzone_mettingmanage);
        mLlFunctionzoneDaily = (LinearLayout) rootView.findViewById(R.id.ll_functionzone_daily);
        mLlFunctionzoneAddressbook = (LinearLayout) rootView.findViewById(R.id.ll_functionzone_addressbook);
        tv_now_tmp = (TextView) rootView.findViewById(R.id.tv_now_tmp);
        tv_wehter_txt = (TextView) rootView.findViewById(R.id.tv_wehter_txt);
        tv_min_max = (TextView) rootView.findViewById(R.id.tv_min_max);
        tv_qlty = (TextView) rootView.findViewById(R.id.tv_qlty);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initHeadData(View rootView) {

    }

    @Override
    protected void initData() {
        // The cached string holds four comma-separated fields in the order setWeather writes them:
        // temperature, condition, min-max range, air quality. For example "25℃,晴,18-25℃,空气质量良"
        // fills the four labels in turn.
        String weather = Token.getWeather();
        if (!StringUtil.isEmpty(weather)) {
            String[] weatherData = weather.split(",");
            tv_now_tmp.setText(weatherData[0]);
            tv_wehter_txt.setText(weatherData[1]);
            tv_min_max.setText(weatherData[2]);
            tv_qlty.setText(weatherData[3]);
        }
        // The location listener writes into mBean, so it must exist before any fix arrives.
        mBean = new LocationBean();
        mPresenter.getData();
    }

    @Override
    protected void initListener() {
        mLlFunctionzoneCarmanage.setOnClickListener(this);
        mLlFunctionzoneMettingmanage.setOnClickListener(this);
        mLlFunctionzoneDaily.setOnClickListener(this);
        mLlFunctionzoneAddressbook.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_functionzone_carmanage:
                startActivity(CarListActivity.class, false);
                break;
            case R.id.ll_functionzone_mettingmanage:
                startActivity(MettingRoomListActivity.class, false);
                break;
            case R.id.ll_functionzone_addressbook:
                startActivity(MailListPickActivity.class, false);
                break;
            // The daily tile opens no activity. It broadcasts the Main_CHANGE action with Tag "2"
            // through the context, and whichever receiver handles that action responds.
            case R.id.ll_functionzone_daily:
                    Intent intent = new Intent();
                    intent.setAction(ConstantValue.Main_CHANGE);
                    intent.putExtra("Tag", "2");
                    mContext.sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void startActivity(Class tClass, boolean isFinish) {
        Intent intent = new Intent(getActivity(), tClass);
        startActivity(intent);
    }

    @Override
    public Integer getContentLayout() {
        return R.layout.fragment_functionalzone;
    }

    @Override
    public void setData(FunctionalZoneBean functionalZoneBean) {
        // Four columns per row. The span lookup below gives grid items one column and every other
        // type all four, so the line item the presenter appends fills a row on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // A new adapter is built on each call, wrapping the bean's list directly.
        functionalZoneAdapter = new FunctionalZoneAdapter(getContext(), functionalZoneBean.getData().getList());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return functionalZoneAdapter.getItemViewType(position) == FunctionalZoneAdapter.GRADLAYOUT_TYPE ? 1 : 4;
            }
        });
        mRecyclerView.setAdapter(functionalZoneAdapter);
    }

    @Override
    public void showEmptyData() {

    }

    @Override
    public void setWeather(WeatherBean weatherBean) {
        // Only the first HeWeather5 entry is used, and the first daily forecast within it supplies
        // the condition text and the range.
        WeatherBean.ResultBean.HeWeather5Bean bean = weatherBean.getResult().getHeWeather5().get(0);

        // Labels and cache are updated only when a current temperature is present; otherwise the
        // previous display stays.
        if (bean != null && !StringUtil.isEmpty(bean.getNow().getTmp())) {
            String temp = bean.getNow().getTmp() + "℃";//当前温度
            String qulty = "空气质量" + bean.getAqi().getCity().getQlty();//当前空气质量

            String max = bean.getDaily_forecast().get(0).getTmp().getMax() + "℃";//最高温度
            // The trailing dash joins min and max into a range, e.g. "18-" plus "25℃" shows
            // "18-25℃".
            String min = bean.getDaily_forecast().get(0).getTmp().getMin() + "-";//最低温度

            String txt = bean.getDaily_forecast().get(0).getCond().getTxt_d();//天气


            tv_now_tmp.setText(temp);
            tv_wehter_txt.setText(txt);
            tv_min_max.setText(min + max);
            tv_qlty.setText(qulty);
            // Written in the same order initData splits it back, so the field order here and there
            // must stay in step.
            Token.setWeather(temp + "," + txt + "," + min + max + "," + qulty);
        }

    }

    /**
     * Selects the location option in onStart: 0 uses the default client option and 1 the service's
     * own option. Other values leave the option as it was.
     */
    private int type;
    private LocationService locationService;
    private LocationBean mBean;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取LocationService对象
        locationService = ((GlobalParams) getActivity().getApplication()).locationService;
        locationService.registerListener(mListener);
        //通过type获取option设置
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    @Override
    public void onStop() {
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    private BDLocationListener mListener = new BDLocationListener() {
        public void onConnectHotSpotMessage(String s, int i) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error results are ignored; any other result overwrites mBean's
            // fields and is passed on.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                mBean.setTime(location.getTime());
                mBean.setLatitude("" + location.getLatitude());
                mBean.setLontitude("" + location.getLongitude());
                mBean.setAddr(location.getAddrStr());
                mBean.setCity(location.getCity());
                mBean.setCountry(location.getCountry());
                mBean.setStreet(location.getStreet());
                mBean.setDistrict(location.getDistrict());

                setLodationBean(mBean);
            }
        }
    };

    private void setLodationBean(LocationBean bean) {
        // With a city, location stops and weather is requested for it. Without one, start is
        // called again so the service keeps trying.
        if (!StringUtil.isEmpty(bean.getCity())) {
            locationService.stop();
            mPresenter.getWeather(bean);
        } else {
            locationService.start();
        }

    }
}
