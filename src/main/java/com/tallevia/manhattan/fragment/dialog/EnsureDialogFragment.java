/*
 * Bottom-anchored, full-width dialog showing the goods guarantee layout, closed by its close
 * button.
 */
package com.tallevia.manhattan.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevia.manhattan.R;

/**
 * 底部全宽说明弹窗
 */
public class EnsureDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public void onStart() {
        // Set before super.onStart, which reads it to stretch the window.
        fullWidth = true;
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView must exist before super.onCreateView, which returns it and runs
        // initListeners on it.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_goods_ensure, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        // Runs from the base onCreateView, by which time DialogFragment has already created the
        // dialog.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        contentView.findViewById(R.id.ll_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            default:
                break;
        }
    }

}
