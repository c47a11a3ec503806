/*
 * Shows the shipping details for one order. initViews reads a LogisticsInfoRequest under
 * "orderDetail" and an image URL under "goodsImg" from the intent. It fills in the waybill number,
 * the carrier name and the goods image, then asks RequestManager for the tracking entries.
 * logisticsList shows the empty-state view for as long as it has no rows.
 */
package com.tallevia.manhattan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.LogisticsInfoRequest;
import com.tallevia.manhattan.bean.response.status.LogisticsEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;

/**
 * 物流信息
 */
public class LogisticsInfoActivity extends BaseActivity {
    private TextView shipNoText;
    private TextView shipCompanyText;
    private SimpleDraweeView goodsImage;
    public ListView logisticsList;
    private RequestManager requestManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_logistics);
    }

    @Override
    public void initViews() {
        super.setTitleText("物流信息");
        hasLoading = true;
        shipNoText = (TextView) findViewById(R.id.tv_logistics_number);
        shipCompanyText = (TextView) findViewById(R.id.tv_move_mode);
        goodsImage = (SimpleDraweeView) findViewById(R.id.sdv_goods_img);
        logisticsList = (ListView) findViewById(R.id.lv_logistics_list);
        // The list shows this view whenever its adapter is empty or missing, for example before
        // the tracking request has filled it.
        logisticsList.setEmptyView(findViewById(R.id.ll_no_logistics));

        Bundle extras = getIntent().getExtras();
        // Without extras, nothing is filled in and no request is sent, so the layout's default
        // texts stay.
        if (extras != null) {
            LogisticsInfoRequest data = extras.getParcelable("orderDetail");
            String goodsImgUrl = extras.getString("goodsImg");
            // An empty waybill number shows "暂无运单号". An empty carrier code shows "待发货". Any other
            // code is turned into a display name through LogisticsEnum.getByCode.
            shipNoText.setText(TextUtils.isEmpty(data.getShipNo()) ? "暂无运单号" : data.getShipNo());
            shipCompanyText.setText(TextUtils.isEmpty(data.getShipCompany()) ? "待发货" : LogisticsEnum.getByCode(data.getShipCompany()).getName());
            goodsImage.setImageURI(Uri.parse(goodsImgUrl));
            LogUtils.logInfo("shipNo:" + data.getShipNo());
            LogUtils.logInfo("shipCompany:" + data.getShipCompany());
            LogUtils.logInfo("goodsImgUrl:" + goodsImgUrl);
            // requestManager is assigned only in initData, so that method must have run before this
            // point.
            requestManager.getLogisticsInfo(this, data);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
    }
}
