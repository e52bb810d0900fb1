/*
 * Screen that lists the user's emergency contacts, adds one by phone number and sends a help
 * request to all of them. getUrgent loads the list from the "urgent" endpoint and switches between
 * the list and an empty layout; it runs from initData, on every resume, and after an add or delete
 * succeeds. Adding goes through a dialog: a number typed to 11 characters or picked from the
 * contacts picker is looked up by getSearchUrgent, which fills the dialog preview and stores
 * toUserId for getUrgentAdd to post. Bound clicks pass through OnClick, which hands a closure and
 * the READ_CONTACTS Permissions annotation to PermissionsAspect, and OnClick_aroundBody0 holds the
 * branch logic. Each request builds a parameter map, runs it through ParamUtil and
 * RUtil.publicEncrypt, and POSTs it with EasyHttp.
 */
package com.raltenia.y002.phone.location.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.widget.view.RegexEditText;
import com.raltenia.y002.phone.location.MainActivity;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.activity.LoginActivity;
import com.raltenia.y002.phone.location.activity.OpenMembersActivity;
import com.raltenia.y002.phone.location.adapter.UrgentAdapter;
import com.raltenia.y002.phone.location.aop.Permissions;
import com.raltenia.y002.phone.location.aop.PermissionsAspect;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.bean.SearchUrgentBean;
import com.raltenia.y002.phone.location.bean.UrgentBean;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.common.MyFragment;
import com.raltenia.y002.phone.location.dialog.MessageDialog;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.ChatApi;
import com.raltenia.y002.phone.location.http.glide.GlideApp;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//发现
public class FindFragment extends MyFragment<MainActivity> implements BaseAdapter.OnChildClickListener {
    /**
     * Permissions annotation of OnClick, looked up by reflection on the first click and reused
     * after that.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join-point description of OnClick's execution, built once in the static initializer
     * and passed to every makeJP call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.emergency_contact_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;
    /**
     * Built in initView on listBeans, so the adapter and this fragment start out sharing one list.
     */
    UrgentAdapter urgentAdapter;
    /**
     * This field and the three below are assigned only in the add dialog's show listener and stay
     * null until that dialog has been shown once; getSearchUrgent and onActivityResult read them.
     */
    RegexEditText tv_input_message;
    /**
     * Filled only through clear-and-addAll in getUrgent, so onChildClick can index it with adapter
     * positions.
     */
    List<UrgentBean.UrgentListBean> listBeans;
    ImageView phone_iv;
    TextView phone_number;
    RelativeLayout relativeLayout;
    /**
     * User id returned by the last successful search; getUrgentAdd posts it. It stays 0 until a
     * search succeeds.
     */
    private int toUserId;

    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static block, so ajc$tjp_0 is set before any instance can receive a click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FindFragment.java", FindFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "OnClick", "com.raltenia.y002.phone.location.fragment.FindFragment",
                        "android.view.View", "view", "", "void"), 137);
    }

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    protected void initView() {
        // The list has to exist before the adapter is built on it, because getUrgent later refills
        // this same instance.
        listBeans = new ArrayList<>();
        urgentAdapter = new UrgentAdapter(getAttachActivity(), listBeans);

        // Only taps on track_tv inside a row come back to onChildClick, which offers to delete
        // that contact.
        urgentAdapter.setOnChildClickListener(R.id.track_tv, this);
        mRecyclerView.setAdapter(urgentAdapter);
    }

    @Override
    protected void initData() {
        // Initial load. onResume calls getUrgent as well, so the list is also refreshed each time
        // the fragment comes back to the foreground.
        getUrgent();
    }

    @Override
    public void onRightClick(View view) {
        // Help dialog about using the screen; both listener methods are empty, so neither button
        // does anything beyond what MessageDialog does by default.
        new MessageDialog.Builder(getAttachActivity())
                .setTitle("使用说明")
                .setMessage("1.预先添加紧急联系人\n2.紧急状态下，点击“发出求助”即可")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Static body of the click handler. It receives the fragment explicitly and reaches every
     * member through it, so it can run from the closure after the permission aspect proceeds.
     */
    static final void OnClick_aroundBody0(FindFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.add_emergency:
                // A stored user id of "0" counts as not logged in, and the user is sent to login
                // instead of seeing the dialog.
                if (SharedPreferenceHelper.getUserID(fragment.getAttachActivity()).equals("0")) {
                    fragment.startActivity(LoginActivity.class);
                    return;
                }
                // Add-contact dialog: close dismisses it, textView5 opens the contact picker, and
                // phone_add_iv posts the searched user through getUrgentAdd and then dismisses.
                new BaseDialog.Builder<>(fragment.getAttachActivity())
                        .setContentView(R.layout.dialog_greetings_layout2)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.dialog_close, (dialog, view1) -> dialog.dismiss())
                        .setOnClickListener(R.id.textView5, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                Intent intent = new Intent();
                                // 从通讯录选取一个联系人
                                intent.setAction(Intent.ACTION_PICK);
                                intent.setData(Contacts.People.CONTENT_URI);
                                // Request code 0 is not checked in onActivityResult, which handles
                                // any successful result that carries data.
                                fragment.startActivityForResult(intent, 0);
                            }
                        })
                        .setOnClickListener(R.id.phone_add_iv, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                // Posts whatever toUserId the last successful search stored, so
                                // the preview shown in phone_layout should come from that search.
                                fragment.getUrgentAdd();
                                dialog.dismiss();
                            }
                        })
                        .addOnShowListener(new BaseDialog.OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                                // The dialog views exist only once it is shown, so the fragment
                                // fields are bound here rather than when the dialog is built.
                                fragment.tv_input_message = dialog.findViewById(R.id.tv_input_message);
                                fragment.relativeLayout = dialog.findViewById(R.id.phone_layout);
                                fragment.phone_iv = dialog.findViewById(R.id.phone_iv);
                                fragment.phone_number = dialog.findViewById(R.id.phone_number);
                                fragment.tv_input_message.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        EasyLog.print(s.toString() + "不够" + s.length());
                                        // A lookup fires only when the text becomes exactly 11
                                        // characters long; typing a 12th character or deleting one
                                        // back to 10 sends nothing.
                                        if (s.length() == 11) {
                                            fragment.getSearchUrgent();
                                        }
                                    }
                                });

                            }
                        })
                        .show();
                break;

            // send_help and title_layout_right share this branch: both need a login and at least
            // one loaded contact.
            case R.id.send_help:
            case R.id.title_layout_right:
                if (SharedPreferenceHelper.getUserID(fragment.getActivity()).equals("0")) {
                    fragment.startActivity(LoginActivity.class);
                    return;
                }
                // Counts the adapter's data, meaning the contacts from the last successful
                // getUrgent.
                if (fragment.urgentAdapter.getData().size() > 0) {
                    fragment.getUrgentHelp();
                } else {
                    fragment.toast("暂无紧急联系人");
                }

                break;
        }
    }

    /**
     * PermissionsAspect reads this READ_CONTACTS annotation; the method body only hands off to the
     * aspect, and the branch logic sits in OnClick_aroundBody0.
     */
    @OnClick({R.id.add_emergency, R.id.send_help})
    @Permissions(Manifest.permission.READ_CONTACTS)
    void OnClick(View view) {
        try {
            // Describes this particular call: this as both the executing and target object, and
            // the clicked view as the single argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // Order matters: FindFragment$AjcClosure1.run reads fragment, view and join point back
            // by index 0, 1, 2.
            Object[] state = {this, view, point};
            // Linking makes the join point's proceed call the closure's run, which is the only
            // path to OnClick_aroundBody0; the aspect decides whether and when to proceed.
            ProceedingJoinPoint proceedingPoint = new FindFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // Lazy reflective lookup so that getDeclaredMethod runs on the first click only; after
            // that the cached value is used.
            if (annotation == null) {
                annotation = FindFragment.class.getDeclaredMethod("OnClick", View.class)
                        .getAnnotation(Permissions.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Throwables from the aspect or the click body leave unwrapped, including checked ones
            // that OnClick does not declare.
            throw rethrow$(throwable);
        }
    }

    /**
     * 获取紧急联系人
     */
    private void getUrgent() {

        // Without a logged-in user the empty layout is shown and no request is made.
        if (SharedPreferenceHelper.getUserID(getAttachActivity()).equals("0")) {
            no_data_layout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        // The encrypted parameter string is sent as the raw body under a text/html UTF-8 media
        // type; every request in this class builds its body the same way.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("urgent")).body(body)
                .request(new HttpCallback<HttpData<UrgentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UrgentBean> result) {
                        // An empty list from the server shows no_data_layout; one or more entries
                        // show the recycler.
                        if (result.getData().getUrgentList().size() <= 0) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Clear-then-addAll keeps the same list instance that the adapter was
                        // built on and that onChildClick indexes.
                        listBeans.clear();
                        listBeans.addAll(result.getData().getUrgentList());
                        urgentAdapter.setData(listBeans);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from login or membership screens shows the current
        // contacts.
        getUrgent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, and a cancelled picker returns RESULT_CANCELED, which skips this block.
        if (Activity.RESULT_OK == resultCode && data != null) {
            //RESULT_OK，判断另外一个activity已经结束数据输入功能，Standard activity result: operation succeeded. 默认值是-1
            ContentResolver contentResolver = getAttachActivity().getContentResolver();
            Uri contactData = data.getData();

            // The picked legacy people row supplies its _ID, the raw contact ID, used to query its
            // phone numbers.
            Cursor cursor = getAttachActivity().managedQuery(contactData, null, null, null, null);
            // The picked contact is read from the cursor's first row; a failure while reading
            // columns lands in the catch below.
            cursor.moveToFirst();
            try {
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                //Able to query the contacts
                Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = ?", new String[]{contactId}, null);
                String phoneNumber;
                // Each phone row of the contact overwrites the input and starts its own lookup, so
                // with several numbers the last one stays in the field.
                while (phones.moveToNext()) {

                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    Log.e("==--", "" + phoneNumber);
                    //去掉号码中的空格和横线
                    phoneNumber = phoneNumber.replace(" ", "");
                    // With the space removal above, "12 3456-7890" becomes "1234567890"; other
                    // separators such as parentheses stay.
                    phoneNumber = phoneNumber.replace("-", "");
                    tv_input_message.setText(phoneNumber);
                    getSearchUrgent();

                }
                phones.close();
            } catch (Exception e) {
                // Any failure while reading the picked contact shows a toast and clears the number
                // field.
                toast("读取联系人失败");
                tv_input_message.setText("");
            }
        }
    }

    /**
     * Looks up the number currently in tv_input_message. Callers are the dialog's text watcher at
     * 11 characters and onActivityResult after a contact is picked.
     */
    final void getSearchUrgent() {
        if (SharedPreferenceHelper.getUserID(getAttachActivity()).equals("0")) {
            startActivity(LoginActivity.class);
            return;
        }
        // Searching needs membership; non-members are sent to OpenMembersActivity before any
        // request is made.
        if (!MyApplication.IsVip) {
            startActivity(OpenMembersActivity.class);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The number is read from the field at call time, and the same text is shown in
        // phone_number on success.
        map.put("telphone", tv_input_message.getText().toString());
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("urgent/search")).body(body)
                .request(new HttpCallback<HttpData<SearchUrgentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SearchUrgentBean> result) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        // The avatar URL is the base URL from the stored user info followed by the
                        // avatar path from the result.
                        GlideApp.with(FindFragment.this.getContext()).load(MyApplication.userInfoBean.getBaseurl() + result.getData().getAvatar()).into(phone_iv);
                        phone_number.setText(tv_input_message.getText().toString());
                        // Stored for the next getUrgentAdd; the add request itself never re-reads
                        // the typed number.
                        toUserId = result.getData().getUserId();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 添加紧急联系人
     */

    public void getUrgentAdd() {
        if (SharedPreferenceHelper.getUserID(getAttachActivity()).equals("0")) {
            startActivity(LoginActivity.class);

            return;
        }
        // For channel id "3001" membership is required only when the user's appSwitch is 1; on any
        // other channel it is always required.
        if (ChatApi.channelid.equals("3001")) {
            if (MyApplication.userInfoBean.getAppSwitch() == 1) {
                if (!MyApplication.IsVip) {
                    startActivity(OpenMembersActivity.class);
                    return;
                }

            }
        } else if (!MyApplication.IsVip) {
            startActivity(OpenMembersActivity.class);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Comes only from the last successful getSearchUrgent, so adding without a search posts 0.
        map.put("toUserId", toUserId);
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("urgent/add")).body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> result) {
                        // Reloads the list so the new contact and the empty-layout state update.
                        getUrgent();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    @Override
    public void onChildClick(@NonNull RecyclerView recyclerView, @NonNull View view, int position) {
        // Confirmation dialog for deleting the tapped row; cancel does nothing.
        new MessageDialog.Builder(getAttachActivity())
                .setTitle("删除")
                .setMessage("是否确定删除该紧急联系人?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Position indexes listBeans, which holds the same entries as the adapter
                        // after getUrgent, and the numeric urgentId is sent as a string.
                        getUrgentDelete(String.valueOf(listBeans.get(position).getUrgentId()));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }


    /**
     * Posts the deletion for one urgentId and reloads the list on success; it has no login check
     * of its own.
     */
    private void getUrgentDelete(String urgentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("urgentId", urgentId);
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("urgent/del")).body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> result) {
                        // Refreshing removes the deleted row and shows the empty layout if that
                        // was the last contact.
                        getUrgent();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 求助
     */
    private void getUrgentHelp() {
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the userIds of all loaded contacts with commas and no trailing comma, so ids 4, 9
        // and 15 give "4,9,15". OnClick calls this only when the list is not empty.
        for (int i = 0; i < urgentAdapter.getData().size(); i++) {
            if (i == urgentAdapter.getData().size() - 1) {
                stringBuffer.append(urgentAdapter.getItem(i).getUserId());
            } else {
                stringBuffer.append(urgentAdapter.getItem(i).getUserId() + ",");
            }
        }

        Map<String, Object> map = new HashMap<>();
        // Location and site are read from MyApplication's static fields when the help is sent, so
        // they hold whatever was stored there last.
        map.put("location", MyApplication.location);
        map.put("site", MyApplication.site);
        map.put("toUserIds", stringBuffer);
        // Uses getActivity, matching the send-help login check, while the other requests use
        // getAttachActivity.
        map.put("userId", SharedPreferenceHelper.getUserID(getActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("urgent/help")).body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> result) {
                        toast("发送成功");
                        // Empties the buffer captured by this callback after the server accepts
                        // the request.
                        stringBuffer.delete(0, stringBuffer.length());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base fragment's setting.
        return !super.isStatusBarEnabled();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type where this is called and the cast is erased at
        // runtime, so any Throwable, checked or not, is thrown unchanged; the declared return
        // value is never produced.
        throw (T) thrown;
    }
}
