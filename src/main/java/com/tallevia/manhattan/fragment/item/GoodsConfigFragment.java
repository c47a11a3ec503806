/*
 * Shows the spec table of one sku in a list, requesting it from RequestManager each time the view
 * is created. The sku id comes from the "skuId" argument, and this fragment is passed as the
 * receiver, with listView and adapter public for the reply side to fill.
 */
package com.tallevia.manhattan.fragment.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.adapter.GoodsConfigAdapter;
import com.tallevia.manhattan.bean.request.GoodsConfigRequest;
import com.tallevia.manhattan.helper.RequestManager;

/**
 * The spec tab of GoodsInfoFragment's detail area: the key/value table of the "skuId" argument.
 */
public class GoodsConfigFragment extends Fragment {

	public ListView listView;
	public GoodsConfigAdapter adapter;
	public GoodsItem2Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only GoodsItem2Activity may host this fragment, because the cast throws for any other
		// host.
		activity = (GoodsItem2Activity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_goods_config, null);
		listView = (ListView) contentView.findViewById(R.id.lv_goods_config);
		// A rebuilt view gets its adapter from the next reply.
		adapter = null;
		// Set by GoodsInfoFragment.setupFragments under the "skuId" key.
		RequestManager.getInstance().getGoodsConfig(this, new GoodsConfigRequest(getArguments().getString("skuId")));
		return contentView;
	}
}
