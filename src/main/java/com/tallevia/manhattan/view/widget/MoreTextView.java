/*
 * A TextView that switches between three lines and unlimited lines on each tap, and goes back to
 * collapsed on every setText.
 */
package com.tallevia.manhattan.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 长文本折叠显示: 默认最多三行, 超出部分以省略号结尾; 点击展开全文, 再点击收起.
 * 设置新文本时回到折叠状态, 因为列表会复用这个view
 */
public class MoreTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's setText(CharSequence) and setText(int) overloads end in this method, so the
        // reset covers them as well.
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        super.setText(text, type);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit; the END ellipsis shows only when lines are cut
        // off.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
