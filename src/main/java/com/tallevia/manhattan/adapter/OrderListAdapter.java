/*
 * Shows a list of orders. Each row has the order's status, a nested goods list, the date, the
 * total and up to two action buttons whose labels and actions depend on the status.
 * bindStatusButtons sets the button labels and visibility, and handleOrderAction maps a press on
 * either button to a dialog, payment, comment, logistics or receipt call, so the two must keep the
 * same status-to-button mapping. Unpaid orders also get a live countdown. getView registers the
 * row's time label in countdowns, and a Handler task started by the constructor ticks every entry
 * once a second until stopCountdown cancels it.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.OrderDetailActivity;
import com.tallevia.manhattan.bean.request.ConfirmReceiptRequest;
import com.tallevia.manhattan.bean.response.OrderResponse;
import com.tallevia.manhattan.bean.response.status.TradeStatusEnum;
import com.tallevia.manhattan.common.DebouncedClickListener;
import com.tallevia.manhattan.helper.OrderHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderResponse> orders;
    private LayoutInflater inflater;
    /**
     * Holds the live countdowns, at most one per time label. getView fills it, and countdownTask
     * decrements and prunes it.
     */
    private List<CountdownEntry> countdowns;

    public OrderListAdapter(Context context, List<OrderResponse> orders) {
        this.context = context;
        this.orders = orders;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        countdowns = new ArrayList<CountdownEntry>();
        // Starts the ticking at once. The first tick runs synchronously here, so countdowns must
        // already be assigned. The handler field is already set because field initializers run
        // before the constructor body.
        startCountdown();
    }

    public List<OrderResponse> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderResponse> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    /**
     * Adds to the list object currently held, which is the caller's own list, so that list must be
     * mutable and the caller sees the change.
     */
    public void appendOrders(List<OrderResponse> orders) {
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    public void clearOrders() {
        this.orders.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A scratch value for the row being bound. Each CountdownEntry keeps its own copy, so later
     * binds do not disturb countdowns that are already running.
     */
    private long countdownSeconds;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        OrderViewHolder holder;
        final OrderResponse order = orders.get(i);
        if (view == null) {
            view = inflater.inflate(R.layout.order_item, viewGroup, false);
            holder = new OrderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        // A reused label drops the countdown of its earlier bind, so each label has one entry.
        for (int k = countdowns.size() - 1; k >= 0; k--) {
            if (countdowns.get(k).getTextView() == holder.waitPayTimeView) {
                countdowns.remove(k);
            }
        }
        if(TextUtils.equals(TradeStatusEnum.WAIT_BUYER_PAY.getName(), order.getStatus())) {
            // timeOutTime is parsed as epoch seconds and compared with the current time in
            // seconds. A timeout of 5000 with the clock at 4100 leaves 900 seconds. A timeout
            // already passed gives zero or less, and the first tick then removes the entry.
            countdownSeconds = Long.parseLong(order.getTimeOutTime()) - new Date().getTime() / 1000;
            holder.waitPayTimeView.setText("剩余时间:    " + TimeUtils.formatCountdown(countdownSeconds));
            countdowns.add(new CountdownEntry(holder.waitPayTimeView, countdownSeconds));
        }
        holder.statusView.setText(TradeStatusEnum.getShowNameByName(order.getStatus()));
        //设置状态文字和按钮
        bindStatusButtons(holder, order);
        // A new goods adapter is built on every bind, so a recycled row always lists this order's
        // items.
        holder.goodsList.setAdapter(new OrderGoodsAdapter(context, order.getOrderVOList()));
        holder.orderDateView.setText(order.getOrderDate());
        holder.totalView.setText("¥" + order.getPayment());

        // A final copy lets the anonymous touch listener reach this row's holder.
        final OrderViewHolder holderRef = holder;
        holder.goodsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the nested goods list are passed to the row's root layout, and its
                // result is returned. Pressing over the goods therefore acts like pressing the
                // rest of the row.
                return holderRef.rootLayout.onTouchEvent(event);
            }
        });
        // Both buttons use DebouncedClickListener's onSingleClick and differ only in the flag they
        // pass to handleOrderAction.
        holder.cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleOrderAction(order, true);
            }
        });

        holder.primaryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleOrderAction(order, false);
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click and a goods-item click both open the detail for position i, whose
                // order is looked up again at click time.
                openOrderDetail(i);
            }
        });

        holder.goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openOrderDetail(i);
            }
        });

        return view;
    }

    /**
     * 进入订单详情
     */
    private void openOrderDetail(int i){
    	Intent intent = new Intent(context, OrderDetailActivity.class);
    	intent.putExtra("tradeSn",orders.get(i).getTradeSn());
    	// putParcelableArrayListExtra takes an ArrayList, so the goods list is copied into one.
    	intent.putParcelableArrayListExtra("goodsList", new ArrayList<OrderResponse.OrderGoods>(orders.get(i).getOrderVOList()));
    	context.startActivity(intent);
    }

    /**
     * Dispatches a button press by order status, where isCancelButton means the left button.
     * Statuses that show one button ignore the flag, and an unmatched status does nothing. For
     * example, an order awaiting confirmation tracks logistics from the left button and confirms
     * receipt from the right one. context must be a BaseActivity, because every branch casts it.
     */
    public void handleOrderAction(OrderResponse order, boolean isCancelButton) {
        if(TextUtils.equals(order.getStatus(), TradeStatusEnum.WAIT_BUYER_PAY.getName())) {
            if (isCancelButton) {
                DialogUtils.showCancelOrderDialog((BaseActivity) context, order.getTradeSn());
            } else {
                OrderHelper.startPayment((BaseActivity) context, OrderHelper.toTrade(order));
            }
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.TRADE_CLOSED.getName())) {
            DialogUtils.showDeleteOrderDialog((BaseActivity) context, order.getTradeSn());
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.TRADE_FINISHED.getName())) {
            if (isCancelButton) {
                DialogUtils.showDeleteOrderDialog((BaseActivity) context, order.getTradeSn());
            } else {
                OrderHelper.openGoodsComment((BaseActivity) context, order.getOrderVOList());
            }
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.WAIT_SELLER_SEND_GOODS.getName())) {
            trackLogistics(order);
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.WAIT_BUYER_CONFIRM_GOODS.getName())) {
            if (isCancelButton) {
                trackLogistics(order);
            } else {
                RequestManager.getInstance().confirmReceipt((BaseActivity) context, new ConfirmReceiptRequest(order.getTradeSn()));
            }
        }
    }

    /**
     * 查看物流信息
     * @param order 订单信息
     */
    private void trackLogistics(OrderResponse order){
        // Uses the first goods item's image, so the order needs at least one item, and an empty
        // list throws here.
        String imgurl =order.getOrderVOList().get(0).getGoodsImageUrl();//获取商品图片
        OrderHelper.openLogistics((BaseActivity) context,OrderHelper.toTrade(order),imgurl);
    }

    /**
     * Sets the label and visibility of both buttons and the countdown label to match
     * handleOrderAction. Unpaid and awaiting-confirmation orders show both buttons. Closed and
     * awaiting-shipment orders show only the left one. Finished orders hide the right one once
     * OrderHelper.allGoodsRated reports every item rated. Visibility is set in every branch
     * because rows are recycled across statuses.
     */
    private void bindStatusButtons(OrderViewHolder holder, OrderResponse order) {
        if(TextUtils.equals(order.getStatus(), TradeStatusEnum.WAIT_BUYER_PAY.getName())) {
            holder.cancelButton.setText("取消订单");
            holder.primaryButton.setText("立即付款");
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.waitPayTimeView.setVisibility(View.VISIBLE);
            // Unpaid orders get the theme red status colour, and each other matched status sets it
            // back to black for recycled rows.
            holder.statusView.setTextColor(context.getResources().getColor(R.color.theme_red));
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.TRADE_CLOSED.getName())) {
            holder.cancelButton.setText("删除订单");
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setVisibility(View.GONE);
            holder.waitPayTimeView.setVisibility(View.GONE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.text_black));
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.TRADE_FINISHED.getName())) {
            holder.cancelButton.setText("删除订单");
            holder.primaryButton.setText("去评价");
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setVisibility(OrderHelper.allGoodsRated(order) ? View.GONE : View.VISIBLE);
            holder.waitPayTimeView.setVisibility(View.GONE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.text_black));
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.WAIT_SELLER_SEND_GOODS.getName())) {
            holder.cancelButton.setText("跟踪物流");
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setVisibility(View.GONE);
            holder.waitPayTimeView.setVisibility(View.GONE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.text_black));
        } else if(TextUtils.equals(order.getStatus(), TradeStatusEnum.WAIT_BUYER_CONFIRM_GOODS.getName())) {
            holder.cancelButton.setText("跟踪物流");
            holder.primaryButton.setText("确认收货");
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.waitPayTimeView.setVisibility(View.GONE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    class OrderViewHolder {
        private LinearLayout rootLayout;
        private TextView statusView;
        private TextView waitPayTimeView;
        private ListView goodsList;
        private TextView orderDateView;
        private TextView totalView;
        private TextView cancelButton;
        private TextView primaryButton;

        public OrderViewHolder(View view) {
            statusView = (TextView) view.findViewById(R.id.tv_order_status);
            waitPayTimeView = (TextView) view.findViewById(R.id.tv_wait_to_pay_time);
            orderDateView = (TextView) view.findViewById(R.id.tv_below_order_time);
            totalView = (TextView) view.findViewById(R.id.tv_order_total_money);
            cancelButton = (TextView) view.findViewById(R.id.tv_white_button);
            primaryButton = (TextView) view.findViewById(R.id.tv_red_button);
            goodsList = (ListView) view.findViewById(R.id.lv_son_goods);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Removes the pending tick, which otherwise reposts itself every second. startCountdown is
     * called only from the constructor, so the ticking stays stopped after this.
     */
    public void stopCountdown() {
        if(handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Created as the adapter is built, so ticks are posted to the looper of the thread that
     * constructed it.
     */
    Handler handler = new Handler();
    /**
     * Each tick subtracts one second from every entry, redraws its label and reposts itself 1000
     * ms later. An entry is dropped once its value reaches zero or is below it.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < countdowns.size(); i++) {
                CountdownEntry entry = countdowns.get(i);
                TextView timeView = entry.getTextView();
                long remainingSeconds = entry.getRemainingSeconds();

                remainingSeconds -= 1;
                timeView.setText("剩余时间:    " + TimeUtils.formatCountdown(remainingSeconds));
                entry.setRemainingSeconds(remainingSeconds);
                countdowns.set(i, entry);

                if(remainingSeconds <= 0) {
                    // The post-decrement makes the next pass read the element that slid into slot
                    // i. An entry starting at 2 shows 1 and then 0, and is removed on the tick
                    // that reaches 0.
                    countdowns.remove(i--);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private void startCountdown() {
        countdownTask.run();
    }

    /**
     * Pairs a countdown label with its remaining seconds. getView matches entries by label
     * identity so it can replace them when the view is reused.
     */
    public class CountdownEntry {
        TextView textView;
        private long remainingSeconds;

        public CountdownEntry(TextView textView, long remainingSeconds) {
            this.textView = textView;
            this.remainingSeconds = remainingSeconds;
        }

        public long getRemainingSeconds() {
            return remainingSeconds;
        }

        public void setRemainingSeconds(long remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }
}
