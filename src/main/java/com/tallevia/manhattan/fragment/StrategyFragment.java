/*
 * Shows the strategy category page: a grid of special topics, a grid of object strategies, "more"
 * links and a no-network retry. onCreateView first asks RequestManager for the object and subject
 * lists, then inflates the page and gives each grid an adapter if its list is already non-null,
 * then wires the clicks. The host is cast to FragmentActivity in onAttach and used by the adapters
 * and to start SubjectListActivity. Tapping the no-network layout hides it and sends both requests
 * again.
 */
package com.tallevia.manhattan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ObjectStrategyAdapter;
import com.tallevia.manhattan.adapter.StrategySpecialAdapter;
import com.tallevia.manhattan.activity.SubjectListActivity;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.helper.RequestManager;

import java.util.List;

/**
 * 攻略分类页
 */
public class StrategyFragment extends AnimationFragment implements View.OnClickListener {


    /**
     * Both lists are public and never assigned in this class; initViews reads them only once, so a
     * list still null when the view is built leaves its grid without an adapter.
     */
    public List<StrategyResponse> specialList;
    public List<StrategyResponse> objectList;
    public FragmentActivity activity;
    public GridView specialGrid;
    public GridView objectGrid;
    public StrategySpecialAdapter specialAdapter;
    public ObjectStrategyAdapter objectAdapter;
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayout subjectMoreLayout;
    private LinearLayout objectMoreLayout;
    private RequestManager requestManager;
    private static StrategyFragment instance;// 单例

    /**
     * Returns the one shared fragment, creating it on the first call. initController hands the
     * fragment itself to the requests, so their replies reach the fragment that sent them.
     */
    public static StrategyFragment getInstance() {
        if (instance == null) {
            instance = new StrategyFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // noNetworkEnabled, noNetworkLayout and contentView belong to AnimationFragment; this
        // class sets the flag, fills contentView and listens for clicks on the layout.
        noNetworkEnabled = true;
        // Requests go out before initViews, and bindListeners must come after initViews because it
        // uses the layouts initViews finds.
        initController();
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noNetworkLayout.setOnClickListener(this);
    }

    /**
     * 初始化父类View
     */
    private void initViews() {
        // With a null root, the page root's layout parameters are not resolved against a parent;
        // the view is kept both as the inherited contentView and as the returned rootView.
        contentView = rootView = inflater.inflate(R.layout.classify_strategy_page, null);
        specialGrid = (GridView) rootView.findViewById(R.id.gv_special);
        objectGrid = (GridView) rootView.findViewById(R.id.gv_object);
        subjectMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_subject_more);
        objectMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_object_more);
        specialGrid.setFocusable(false);
        objectGrid.setFocusable(false);
        if (specialList != null) {
            specialAdapter = new StrategySpecialAdapter(activity, specialList);
            specialGrid.setAdapter(specialAdapter);
        }
        if (objectList != null) {
            objectAdapter = new ObjectStrategyAdapter(activity, objectList);
            objectGrid.setAdapter(objectAdapter);
        }
    }

    /**
     * 初始化数据
     */
    private void initController() {
        requestManager = RequestManager.getInstance();
        requestManager.getObjectList(this);
        requestManager.getSubjectList(this);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        subjectMoreLayout.setOnClickListener(this);
        objectMoreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_subject_more:
                startActivity(new Intent(activity, SubjectListActivity.class));
                break;
            // INVISIBLE hides the retry layout but keeps its space; both list requests are then
            // sent again.
            case R.id.ll_not_network:
                this.noNetworkLayout.setVisibility(View.INVISIBLE);
                initController();
                break;
        }
    }
}
