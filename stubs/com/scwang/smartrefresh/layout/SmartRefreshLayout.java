// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the served 2.x kernel
// (io.github.scwang90:refresh-layout-kernel, package com.scwang.smart.refresh.layout) under the 1.x
// name, its listener answering with the 1.x types. 1.x carried a default header and footer, the
// kernel carries none (without them autoRefresh and pulling end at once, onRefresh never comes): the
// served classic header and footer go in their place; the footer shows the no-more-data state. The
// kernel's autoRefresh before the layout is attached waits a fixed 400 ms; here it starts once the
// layout is attached instead.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean autoRefresh() {
        if (isAttachedToWindow()) {
            return super.autoRefresh();
        }
        // Posted before attachment, this runs on the main thread once the layout is attached.
        return post(() -> SmartRefreshLayout.super.autoRefresh());
    }

    public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }
}
