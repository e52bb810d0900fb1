/*
 * Lists the user's messages with pull-to-refresh and paged load-more. A swipe menu deletes a row,
 * and tapping a row opens a detail dialog where messages of type 2 can be accepted or refused.
 * getCareMessage is the single loader: isRefresh and pageNo decide whether a reply replaces the
 * list from page 1 or appends the next page, and the isNextPage value from the last reply gates
 * onLoadMore. Delete, clear-all and accept/refuse each post to their own endpoint and, on success,
 * call autoRefresh, which reloads page 1 through onRefresh. The activity keeps its own list next
 * to the adapter, and swipe and child clicks read message ids from it by position.
 */
package com.raltenia.y002.phone.location.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.adapter.FindMessageAdapter;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.bean.FindMessageBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.dialog.MessageDialog;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.glide.GlideApp;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;
import com.raltenia.y002.phone.location.other.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Two item-click interfaces are implemented. The BaseAdapter one is left empty, and row taps from
 * the SwipeRecyclerView arrive at onItemClick(View, int).
 */
public class FindMessageActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener , OnItemClickListener{

    @BindView(R.id.find_message_recycler)
    SwipeRecyclerView find_message_recycler;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
     /**
      * Holds the rows on screen; list mirrors it so ids can be found by position.
      */
     FindMessageAdapter mAdapter;
    /**
     * pageNo starts at 1 and is reset there on refresh. isNextPage holds the server's flag, where
     * 1 allows another page.
     */
    private int pageNo = 1;
    private int isNextPage;
    /**
     * Starts as true, so the first load from initView replaces rather than appends. onSucceed and
     * onFail read it to tell which gesture started the request.
     */
    private boolean isRefresh = true;
      /**
       * These three are reassigned from the views of each detail dialog as it is shown.
       */
      ImageView home_photo_iv;
      LinearLayout setting_layout;
      TextView friend_state_tv;
    /**
     * Every message loaded so far across pages, in display order; it is emptied on refresh.
     */
    List<FindMessageBean.MessagesBean> list;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_message;
    }

    @Override
    protected void initView() {
        // Sets the shared message count on the application-wide user info to zero as soon as the
        // screen opens.
        MyApplication.userInfoBean.setMessageNum(0);
        list = new ArrayList<>();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new FindMessageAdapter(this);
        find_message_recycler.setSwipeMenuCreator(mSwipeMenuCreator);
        find_message_recycler.setOnItemMenuClickListener(mItemMenuClickListener);
        find_message_recycler.setOnItemClickListener(this);
        find_message_recycler.setAdapter(mAdapter);
        // The first request uses pageNo 1 with isRefresh true.
        getCareMessage();

        // The title bar's right view opens a confirmation dialog. Confirming calls the delete
        // request with msgId "0" instead of a real message id.
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialog.Builder(FindMessageActivity.this)
                        .setTitle("清空")
                        .setMessage("是否清空列表")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {

                             getCareMessageDelete("0");
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();

            }
        });



    }
    @Override
    protected void initData() {

    }
//消息列表
    private void getCareMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        // Uses the same encoding as the other requests here: parameters joined into one string,
        // passed through RUtil.publicEncrypt, and sent as a text/html body.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("message")).body(body).request(new HttpCallback<HttpData<FindMessageBean>>(this) {
            @Override
            public void onSucceed(HttpData<FindMessageBean> result) {
                // On refresh the local list is emptied first, so it holds only page 1.
                if (isRefresh) {
                    list.clear();
                }
                // list grows on both paths, which keeps it aligned with the adapter rows that
                // swipe and child clicks index into.
                list.addAll(result.getData().getMessages());
                // Saved for the next onLoadMore, where only a value of 1 allows another page.
                isNextPage = result.getData().getIsNextPage();
                if (isRefresh) {
                    mAdapter.clearData();
                    mAdapter.setData(result.getData().getMessages());
                    // The number is a delay in milliseconds before the refresh or load-more
                    // indicator closes.
                    mRefreshLayout.finishRefresh(1000);
                } else {
                    mAdapter.addData(result.getData().getMessages());
                    mRefreshLayout.finishLoadMore(1000);
                }
                // A reply of 0 closes load-more at once. For any value other than 0 or 1, the
                // footer stays open, but the next onLoadMore still reports no more data because it
                // needs exactly 1.
                if (result.getData().getIsNextPage()==0){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (!isRefresh) {
                    pageNo--;
                }
                // Both finishers are called because the failed request may have come from either
                // gesture.
                mRefreshLayout.finishRefresh(1000);
                mRefreshLayout.finishLoadMore(1000);
            }
        });
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Set before the check so the coming reply is appended.
        isRefresh = false;
        // Example: on page 2 with isNextPage 1, pageNo becomes 3 and page 3 is requested. If that
        // request fails, onFail puts pageNo back to 2.
        if (isNextPage == 1) {
            pageNo++;
            getCareMessage();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        // A refresh always restarts at page 1, whatever page load-more had reached.
        pageNo = 1;
        getCareMessage();
    }
    // 创建菜单：
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // The delete button is 70dp converted to this device's pixels and fills the row's
            // height.
            int width = SmartUtil.dp2px(70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(FindMessageActivity.this)
                    .setBackgroundColor(Color.parseColor("#FF5454"))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item; the left menu stays empty for every view type.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu closes before the request is sent. The row disappears only after
            // message/del succeeds and autoRefresh reloads page 1.
            menuBridge.closeMenu();
            // The id is read from the local list at this position and sent as a string.
            getCareMessageDelete("" + (list.get(adapterPosition).getMsgId()));
        }
    };
    private void getCareMessageDelete(String msgId) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("message/del")).body(body).request(new HttpCallback<HttpData<BaseBean>>(this) {
            @Override
            public void onSucceed(HttpData<BaseBean> result) {

                // A successful delete reloads from page 1 instead of removing the row locally, so
                // list and adapter are rebuilt together.
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

            }
        });
    }
    //同意或者拒绝
    @Override
    public void onChildClick(androidx.recyclerview.widget.RecyclerView parent, View view, int position) {
        // The cancel button sends status 2 and the OK button sends status 1 for the message at
        // this position; other child views are ignored.
        if (view.getId() == R.id.btn_dialog_add_cancel) {

            getCareApply("" + (list.get(position).getMsgId()), 2);

        } else if (view.getId() == R.id.btn_dialog_add_ok) {

            getCareApply("" + (list.get(position).getMsgId()), 1);

        }
    }

    /**
     * Posts the message id, the status the caller chose (1 to accept, 2 to refuse) and the user id
     * to care/apply.
     */
    private void getCareApply(String msgId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("status", status);
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("care/apply")).body(body).request(new HttpCallback<HttpData<BaseBean>>(this) {
            @Override
            public void onSucceed(HttpData<BaseBean> result) {
                // On success, page 1 is reloaded so the message's new state is shown.
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

            }
        });
    }
    /**
     * Left empty; row taps are handled by onItemClick(View, int) below.
     */
    @Override
    public void onItemClick(androidx.recyclerview.widget.RecyclerView parent, View view, int position) {

    }
    @Override
    public void onItemClick(View view, int position) {
        // Builds the detail dialog for the tapped row, reading every value from the adapter's item
        // at this position rather than from list.
        new BaseDialog.Builder<>(this)
                // 设置 Dialog 布局
                .setContentView(R.layout.dialog_find_message)
                // 设置 Dialog 动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置文本
                .setText(R.id.home_name_tv, mAdapter.getItem(position).getTitle())
                .setText(R.id.item_content, setNote(mAdapter.getItem(position).getContent()))
                .setBackground(R.id.item_content,(mAdapter.getItem(position).getType()==2)?R.mipmap.dialog_message_bg2:R.drawable.dialog_message_bg)
                .setText(R.id.home_time_tv, mAdapter.getItem(position).getTime())
                .setVisibility(R.id.setting_layout,(mAdapter.getItem(position).getType()==2)?View.VISIBLE:View.GONE)
                .setOnClickListener(R.id.dialog_close, (dialog, button) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.btn_dialog_add_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        getCareApply("" + (mAdapter.getItem(position).getMsgId()), 2);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_dialog_add_ok, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        getCareApply("" + (mAdapter.getItem(position).getMsgId()), 1);
                        dialog.dismiss();
                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // The views are looked up once the dialog is showing and kept in the
                        // activity fields.
                        home_photo_iv= dialog.findViewById(R.id.home_photo_iv);
                        friend_state_tv= dialog.findViewById(R.id.friend_state_tv);
                        setting_layout= dialog.findViewById(R.id.setting_layout);
                        // For type 2, a status of 1 or 2 hides the buttons and shows a fixed line
                        // of text for that status. Any other status leaves the buttons visible.
                        if (mAdapter.getItem(position).getType()==2) {
                            if (mAdapter.getItem(position).getStatus() == 1) {
                                setting_layout.setVisibility(View.GONE);
                                friend_state_tv.setVisibility(View.VISIBLE);
                                friend_state_tv.setText("已同意了好友申请");
                            } else if (mAdapter.getItem(position).getStatus() == 2) {
                                setting_layout.setVisibility(View.GONE);
                                friend_state_tv.setVisibility(View.VISIBLE);
                                friend_state_tv.setText("已拒绝了好友申请");
                            }
                        }

                        // The avatar URL is the shared base URL from the user info joined with the
                        // item's icon path.
                        GlideApp.with(getContext())
                                .load(MyApplication.userInfoBean.getBaseurl() + mAdapter.getItem(position).getIcon())
                                .into(home_photo_iv);
                    }
                })
                .show();

    }


    /**
     * Returns the note with each number found by StringUtils.getPhoneNum coloured, or "" for a
     * null or empty note. back holds the text not yet searched, so a match's position in the full
     * note is note.length() - back.length() plus its index in back. Example: for a note of length
     * 40, if back has 20 characters left and the number sits at index 5 of back, colouring starts
     * at 20 + 5 = 25.
     */
    private CharSequence setNote(String note) {
        if (TextUtils.isEmpty(note)) {
            return "";
        }
        SpannableString spannable = new SpannableString(note);
        String phone = StringUtils.getPhoneNum(note);
        String back = note;
        while (!TextUtils.isEmpty(phone)) {
            setClick(spannable, note.length() - back.length() + back.indexOf(phone));
            // Cuts back to start 12 characters after the match. The cut is clamped to back's
            // length so substring stays in range, and the loop ends once no number is left in
            // back.
            back = back.substring(Math.min(back.indexOf(phone) + 12, back.length()));
            phone = StringUtils.getPhoneNum(back);
        }
        return spannable;
    }
    /**
     * 将电话号码标为蓝色
     */
    private  void setClick(SpannableString spannable, int start) {
        // Colours 11 characters from where this occurrence of the number stands in the full text, so a
        // repeated number is coloured each time.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_home_item)), start, start + 11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
