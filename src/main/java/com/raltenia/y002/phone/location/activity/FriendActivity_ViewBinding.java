/*
 * Binds FriendActivity's view fields and click handlers to its layout, and releases them in
 * unbind. The one-argument constructor uses the window's decor view as the lookup root. The
 * two-argument constructor fills four view fields and routes home_110 and track_tv clicks to
 * target.OnClick. It keeps those two views so unbind can remove their listeners. unbind clears
 * target, so a second call throws IllegalStateException.
 */
package com.raltenia.y002.phone.location.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendActivity_ViewBinding implements Unbinder {
    private FriendActivity target;
    private View home110View;
    private View trackTvView;

    public FriendActivity_ViewBinding(FriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendActivity_ViewBinding(final FriendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different class,
        // naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(
                source, R.id.find_recycler, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(
                source, R.id.rl_status_refresh, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        target.home_time_tv = Utils.findRequiredViewAsType(
                source, R.id.home_time_tv, "field 'home_time_tv'",
                TextView.class);
        target.location_tv = Utils.findRequiredViewAsType(
                source, R.id.location_tv, "field 'location_tv'",
                TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.home_110, "method 'OnClick'");
        this.home110View = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.track_tv, "method 'OnClick'");
        this.trackTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        FriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above and throw.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        target.home_time_tv = null;
        target.location_tv = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the activity.
        home110View.setOnClickListener(null);
        this.home110View = null;
        trackTvView.setOnClickListener(null);
        this.trackTvView = null;

    }
}
