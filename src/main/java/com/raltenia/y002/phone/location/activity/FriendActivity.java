/*
 * Shows the list of care entries returned by the "care" endpoint, lets the user add an entry by
 * phone number, and opens per-entry screens from a row menu. initView attaches the adapter and
 * calls autoRefresh, whose onRefresh runs getCardList; onRestart runs the same refresh again.
 * Adding starts in the home_110 dialog, where the number is typed or picked from contacts through
 * onActivityResult. It then goes to getSearchCare, whose confirm dialog calls getAddCare. Every
 * request serializes its parameters with ParamUtil and encrypts them with RUtil before posting.
 * Most actions first check the stored user ID and the membership flags on MyApplication, and open
 * LoginActivity or OpenMembersActivity instead.
 */
package com.raltenia.y002.phone.location.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.adapter.FindAdapter;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.bean.CareBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.ChatApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.DateUtil;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;
import com.raltenia.y002.phone.location.other.VerifyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements OnChildClickListener so the adapter can pass clicks on a row's home_item_more view,
 * with the row position, to onChildClick.
 */
public class FriendActivity extends MyActivity implements BaseAdapter.OnChildClickListener {

    @BindView(R.id.find_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    FindAdapter mAdapter;
    /**
     * Handed to FindAdapter at construction; getCardList feeds server results through
     * mAdapter.setData, not through this field.
     */
    List<CareBean.CareListBean> mCareBean;
    /**
     * Assigned only in the add dialog's show listener. getSearchCare, getAddCare and
     * onActivityResult all read it, so they depend on that dialog having been shown first.
     */
    EditText tv_input_message;
    @BindView(R.id.home_time_tv)
    TextView home_time_tv;
    @BindView(R.id.location_tv)
    TextView location_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initView() {
        mCareBean = new ArrayList<>();
        // The cast holds because mCareBean is created as an ArrayList on the previous line; giving
        // it another List type would throw ClassCastException here.
        mAdapter = new FindAdapter(this,(ArrayList<CareBean.CareListBean>)mCareBean);
        mAdapter.setOnChildClickListener(R.id.home_item_more, this);
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, RecyclerView runs no add, remove or change animations when
        // setData swaps the rows.
        mRecyclerView.setItemAnimator(null);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCardList();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        // autoRefresh shows the refresh header and fires onRefresh, so the first load of the list
        // also goes through getCardList.
        mRefreshLayout.autoRefresh();
        // Set once at creation; later refreshes do not update this timestamp.
        home_time_tv.setText(DateUtil.getCurDate("yyyy-MM-dd HH:mm:ss"));


        location_tv.setText(MyApplication.site);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a screen that changes the list or reads the messages.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        //消息
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored user ID of "0" sends the user to LoginActivity; the same check guards
                // the add dialog, the track screen and getCardList.
                if (SharedPreferenceHelper.getUserID(FriendActivity.this).equals("0")){
                    FriendActivity.this.startActivity(LoginActivity.class);
                }else {
                    FriendActivity.this.startActivity(FindMessageActivity.class);
                }
            }
        });
    }

    @OnClick({R.id.home_110, R.id.track_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.home_110:

                if (SharedPreferenceHelper.getUserID(this).equals("0")){
                    FriendActivity.this.startActivity(LoginActivity.class);
                }else {
                    // In the add dialog, close dismisses, read_contacts starts a contact pick
                    // whose result arrives in onActivityResult, and textView5 checks membership
                    // and the typed number before searching.
                    new BaseDialog.Builder<>(this)
                            // 设置布局
                            .setContentView(R.layout.confirm_add_layout)
                            // 设置动画
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)

                            .setOnClickListener(R.id.dialog_close, new BaseDialog.OnClickListener<ImageView>() {
                                @Override
                                public void onClick(BaseDialog dialog, ImageView view) {
                                    dialog.dismiss();
                                }


                            })
                            .setOnClickListener(R.id.read_contacts, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    intent.setData(Contacts.People.CONTENT_URI);
                                    // onActivityResult does not check this request code; it
                                    // handles any RESULT_OK result as a contact pick. The dialog
                                    // stays open, so the number can be written into its field.
                                    startActivityForResult(intent, 0);
                                }
                            })
                            .setOnClickListener(R.id.textView5, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    // The dialog is dismissed before validation, so a failed check
                                    // leaves it closed while tv_input_message still refers to its
                                    // field.
                                    dialog.dismiss();
                                    // Membership gate: on channel "3001" only users with appSwitch
                                    // 1 and no VIP go to OpenMembersActivity; on any other channel
                                    // every non-VIP user does. Example: channel "3001", appSwitch
                                    // 0, not VIP, passes on to the number checks.
                                    if (ChatApi.channelid.equals("3001")){
                                        if (MyApplication.userInfoBean.getAppSwitch()==1&&!MyApplication.IsVip){
                                            FriendActivity.this.startActivity(OpenMembersActivity.class);
                                            return;
                                        }
                                    }else {
                                        if (!MyApplication.IsVip){
                                            FriendActivity.this.startActivity(OpenMembersActivity.class);
                                            return;
                                        }
                                    }
                                    // The empty check runs before the format check so each case
                                    // gets its own toast; VerifyUtils.isPhoneNum decides the
                                    // format.
                                    if (TextUtils.isEmpty(tv_input_message.getText().toString())){
                                        toast("请输入对方手机号");
                                        return;
                                    }
                                    if (!VerifyUtils.isPhoneNum(tv_input_message.getText().toString())){
                                        toast("请输入正确的手机号");
                                        return;
                                    }
                                    getSearchCare();
                                }
                            }).addOnShowListener(new BaseDialog.OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {
                            tv_input_message = dialog.findViewById(R.id.add_care_et);
                        }
                    })

                            .show();
                }
                break;
            case R.id.track_tv:
                if (SharedPreferenceHelper.getUserID(this).equals("0")){
                    FriendActivity.this.startActivity(LoginActivity.class);
                }else {
                    // Uses the sid and userId from the cached MyApplication.userInfoBean, not the
                    // ID stored in SharedPreferenceHelper.
                    Intent intent=new Intent(getActivity(), HistoricalTrackActivity.class);
                    intent.putExtra("serviceId",MyApplication.userInfoBean.getSid());
                    intent.putExtra("userId",MyApplication.userInfoBean.getUserId());
                    startActivity(intent);
                }
                break;

        }
    }

    private void getCardList() {
        // With no user ID no request is sent. The refresh is finished on this path too, otherwise
        // the header would keep spinning, and the list is hidden.
        if (SharedPreferenceHelper.getUserID(this).equals("0")){
            mRefreshLayout.finishRefresh();
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUserID(this));

        // Parameters are serialized by ParamUtil, encrypted with RUtil.publicEncrypt and sent as a
        // text body. getSearchCare and getAddCare build their bodies the same way.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        PostRequest mRequest = EasyHttp.post(this)
                .api(new BaseApi("care"))
                .body(body);

        mRequest.request(new HttpCallback<HttpData<CareBean>>(this) {

            @Override
            public void onSucceed(HttpData<CareBean> bean) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // The adapter's rows are replaced with the server's careList, so the row count
                // follows the response.
                mAdapter.setData(bean.getData().getCareList());
                // The title-bar icon follows messageNum: 2 gives find_message_ic3, 0 gives
                // find_message_ic2.
                if (bean.getData().getMessageNum()>0){
                    getTitleBar().setRightIcon(R.mipmap.find_message_ic3);
                }else {
                    getTitleBar().setRightIcon(R.mipmap.find_message_ic2);
                }

                mRefreshLayout.finishRefresh();

            }

            @Override
            public void onFail(Exception e) {
                // The base callback's onFail still runs; finishRefresh afterwards stops the header
                // on the failure path as well.
                super.onFail(e);
                mRefreshLayout.finishRefresh();

            }
        });
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // A single Intent is shared by the four option handlers; each sets its own target class
        // and extras before starting it.
        Intent intent = new Intent();

        // The row options dialog is built anew on each click; the captured position indexes
        // mAdapter.getData() only when an option is tapped.
        new BaseDialog.Builder<>(this)
                // 设置布局
                .setContentView(R.layout.dialog_friend_layout)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)

                .setOnClickListener(R.id.btn_dialog_add_cancel, new BaseDialog.OnClickListener<ImageView>() {
                    @Override
                    public void onClick(BaseDialog dialog, ImageView view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.my_invite_friends_layout, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // This option checks only IsVip, unlike the other three options, which
                        // apply the channel "3001" appSwitch rule.
                        if (!MyApplication.IsVip){
                            FriendActivity.this.startActivity(OpenMembersActivity.class);
                            return;
                        }
                        intent.setClass(FriendActivity.this, ExamineAddressActivity.class);
                        // careId and telphone go in as Strings through + "", while userid and
                        // serviceId keep their getter types.
                        intent.putExtra("cardId", mAdapter.getData().get(position).getCareId() + "");
                        intent.putExtra("telphone", mAdapter.getData().get(position).getTelphone() + "");
                        intent.putExtra("userid", mAdapter.getData().get(position).getUserId());
                        intent.putExtra("serviceId", mAdapter.getData().get(position).getSid());
                        // Optional extras are added only when non-empty, so the receiving screen
                        // sees a missing key rather than an empty string.
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getNickName())) {
                            intent.putExtra("nickName", mAdapter.getData().get(position).getNickName());
                        }
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getNotes())) {
                            intent.putExtra("notes", mAdapter.getData().get(position).getNotes());
                        }
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getRelation())) {
                            intent.putExtra("relation", mAdapter.getData().get(position).getRelation());
                        }
                        // When non-empty this overwrites the earlier telphone extra with the raw
                        // value. When empty, the earlier getTelphone() + "" stays, which is the
                        // text "null" if the getter returned null.
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getTelphone())) {
                            intent.putExtra("telphone", mAdapter.getData().get(position).getTelphone());
                        }
                        startActivity(intent);
                    }
                })
                .setOnClickListener(R.id.item_locationalert_layout, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Same channel and membership gate as the add dialog's textView5 handler.
                        if (ChatApi.channelid.equals("3001")){
                            if (MyApplication.userInfoBean.getAppSwitch()==1&&!MyApplication.IsVip){
                                FriendActivity.this.startActivity(OpenMembersActivity.class);
                                return;
                            }
                        }else {
                            if (!MyApplication.IsVip){
                                FriendActivity.this.startActivity(OpenMembersActivity.class);
                                return;
                            }
                        }
                        // LocationAlertActivity receives only the cardId extra.
                        intent.setClass(FriendActivity.this, LocationAlertActivity.class);
                        intent.putExtra("cardId", mAdapter.getData().get(position).getCareId() + "");
                        startActivity(intent);
                    }
                })
                .setOnClickListener(R.id.item_concern_layout, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (ChatApi.channelid.equals("3001")){
                            if (MyApplication.userInfoBean.getAppSwitch()==1&&!MyApplication.IsVip){
                                FriendActivity.this.startActivity(OpenMembersActivity.class);
                                return;
                            }
                        }else {
                            if (!MyApplication.IsVip){
                                FriendActivity.this.startActivity(OpenMembersActivity.class);
                                return;
                            }
                        }
                        intent.setClass(FriendActivity.this, GreetingsActivity.class);
                        intent.putExtra("cardId", mAdapter.getData().get(position).getCareId() + "");
                        startActivity(intent);
                    }
                })
                .setOnClickListener(R.id.item_message_settings_layout, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (ChatApi.channelid.equals("3001")){
                            if (MyApplication.userInfoBean.getAppSwitch()==1&&!MyApplication.IsVip){
                                FriendActivity.this.startActivity(OpenMembersActivity.class);
                                return;
                            }
                        }else {
                            if (!MyApplication.IsVip){
                                FriendActivity.this.startActivity(OpenMembersActivity.class);
                                return;
                            }
                        }
                        // FriendSettingActivity receives the same extras as
                        // ExamineAddressActivity, except userid and serviceId.
                        intent.setClass(FriendActivity.this, FriendSettingActivity.class);
                        intent.putExtra("cardId", mAdapter.getData().get(position).getCareId() + "");
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getNickName())) {
                            intent.putExtra("nickName", mAdapter.getData().get(position).getNickName());
                        }
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getNotes())) {
                            intent.putExtra("notes", mAdapter.getData().get(position).getNotes());
                        }
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getRelation())) {
                            intent.putExtra("relation", mAdapter.getData().get(position).getRelation());
                        }
                        if (!TextUtils.isEmpty(mAdapter.getData().get(position).getTelphone())) {
                            intent.putExtra("telphone", mAdapter.getData().get(position).getTelphone());
                        }
                        startActivity(intent);
                    }
                })


                .show();
    }

    private void getSearchCare() {
        Map<String, String> params = new HashMap<>();
        // The number is read from the add dialog's field. The confirm dialog and getAddCare read
        // the field again, so each uses whatever text it holds at that moment.
        params.put("telphone", tv_input_message.getText().toString());
        params.put("userId", SharedPreferenceHelper.getUserID(this));


        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        PostRequest mRequest = EasyHttp.post(this)
                .api(new BaseApi("care/search"))
                .body(body);

        // The BaseBean payload is not read; a successful response alone opens the confirm dialog,
        // which shows the number in btn_dialog_number_phone.
        mRequest.request(new HttpCallback<HttpData<BaseBean>>(this) {

            @Override
            public void onSucceed(HttpData<BaseBean> bean) {

                new BaseDialog.Builder<>(FriendActivity.this)
                        // 设置布局
                        .setContentView(R.layout.confirm_add_layout2)
                        // 设置动画
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setText(R.id.btn_dialog_number_phone,tv_input_message.getText().toString())

                        .setOnClickListener(R.id.btn_dialog_add_cancel, new BaseDialog.OnClickListener<Button>() {
                            @Override
                            public void onClick(BaseDialog dialog, Button view) {
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.btn_dialog_add_ok, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                // Confirming dismisses the dialog and sends the add request for
                                // the same field text.
                                getAddCare();
                            }
                        })
                        .show();

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

            }
        });
    }

    private void getAddCare() {
        Map<String, String> params = new HashMap<>();
        params.put("telphone", tv_input_message.getText().toString());
        params.put("userId", SharedPreferenceHelper.getUserID(this));


        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        PostRequest mRequest = EasyHttp.post(this)
                .api(new BaseApi("care/add"))
                .body(body);

        mRequest.request(new HttpCallback<HttpData<BaseBean>>(this) {

            @Override
            public void onSucceed(HttpData<BaseBean> bean) {

                // Success only shows a toast; the list is not reloaded here, so a new entry
                // appears on the next refresh, for example through onRestart.
                toast("发送成功");

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

            }
        });
    }

    // 从通讯录选中联系人后，读取其号码并查询
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result that carries data is treated as a contact pick, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = intent.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // Moves to the single picked row before its columns are read.
            cursor.moveToFirst();
            String username=null;
            try {
                username = cursor.getString(cursor.getColumnIndex(Contacts.People.DISPLAY_NAME));
                 // A legacy people _ID is the raw contact's ID, not the aggregated contact's.
                 String contactId = cursor.getString(cursor.getColumnIndex(Contacts.People._ID));
                 Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                 null,
                 ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = " + contactId,
                 null,
                 null);

                 // Each number on the contact has spaces and dashes stripped, e.g. "123 4567-890"
                 // becomes "1234567890", is written into the field and searched. A contact with
                 // two numbers therefore runs two searches, and the field ends with the last
                 // number.
                 while (phone.moveToNext()) {
                     String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                     Log.e("==--",usernumber+"");
                     usernumber=usernumber.replace(" ","");
                     usernumber=usernumber.replace("-","");
                     tv_input_message.setText(usernumber);
                     getSearchCare();

                 }
                 phone.close();

            } catch (Exception e) {
                toast("读取联系人失败");
                tv_input_message.setText("");
            }
        }
    }
}
