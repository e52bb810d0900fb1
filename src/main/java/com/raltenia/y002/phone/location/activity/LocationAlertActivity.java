/*
 * Shows the location alerts for the id from the "cardId" intent extra in a spaced list. The list
 * is fetched from the "location" endpoint and fetched again on every resume. Tapping an alert
 * opens AlertSettingActivity filled in with that alert's fields, and the add button opens it with
 * only the id. A long press asks for confirmation, posts to "location/del", and reloads the list
 * only if the delete succeeds. locationBeans is the one list shared with the adapter and is
 * refilled in place.
 */
package com.raltenia.y002.phone.location.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.adapter.LocationAlertAdapter;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.bean.LocationBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.dialog.MessageDialog;
import com.raltenia.y002.phone.location.helper.GridSpaceDecoration;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LocationAlertActivity extends MyActivity implements BaseAdapter.OnItemClickListener, BaseAdapter.OnItemLongClickListener {

    @BindView(R.id.location_recycler)
    RecyclerView mRecyclerView;

    /**
     * Backing list shared with mAdapter: getLocation clears and refills it in place. The click
     * handlers index into it with the adapter position, so it must keep the order the adapter
     * shows.
     */
    private List<LocationBean.LocationsBean> locationBeans;

    LocationAlertAdapter mAdapter;

    /**
     * Read from the "cardId" extra in initView, and sent to the server and to AlertSettingActivity
     * under the key "careId". It is null when the extra is absent.
     */
    private String cardId;

    @Override
    protected void initView() {
        locationBeans = new ArrayList<>();
        cardId = getIntent().getStringExtra("cardId");
        mAdapter = new LocationAlertAdapter(this,locationBeans);
        // Converts 2 dp to whole pixels for the item spacing. On a density 3.0 screen,
        // applyDimension returns 6.0 and the cast gives 6 px.
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.location_add_iv})
    void OnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this,AlertSettingActivity.class);
        if (v.getId() == R.id.location_add_iv) {
            // String concatenation turns a missing cardId into the text "null" instead of passing
            // null.
            intent.putExtra("careId",""+cardId);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_alert;
    }

    @Override
    protected void initData() {
        getLocation();
    }

    /**
     * Posts the care id and the stored user id to "location". The map goes through
     * ParamUtil.getParam and then RUtil.publicEncrypt, and is sent as a text/html UTF-8 body;
     * every request here uses this pipeline. On success the shared list is replaced with the
     * server's locations and handed to the adapter. On failure the list keeps its previous
     * contents.
     */
    private void getLocation(){
        Map<String,Object> map = new HashMap<>();
        map.put("careId",cardId);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("location"))
                .body(body)
                .request(new HttpCallback<HttpData<LocationBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LocationBean> data) {
                        locationBeans.clear();
                        locationBeans.addAll(data.getData().getLocations());
                        mAdapter.setData(locationBeans);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void onResume() {
        // Reloading here makes the list show alerts added or edited in AlertSettingActivity once
        // this screen is back in front.
        super.onResume();
        getLocation();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Copies each field of the tapped alert into extras so AlertSettingActivity opens filled
        // in. The location id travels under the key "CustomID".
        Intent i = new Intent();
        i.setClass(this, AlertSettingActivity.class);
        i.putExtra("careId",""+cardId);
        i.putExtra("title",locationBeans.get(position).getTitle());
        i.putExtra("arrive",locationBeans.get(position).getArrive());
        i.putExtra("distance",locationBeans.get(position).getDistance());
        i.putExtra("CustomID",locationBeans.get(position).getLocationId());
        i.putExtra("leave",locationBeans.get(position).getLeave());
        i.putExtra("location",locationBeans.get(position).getLocation());
        i.putExtra("site",locationBeans.get(position).getSite());
        startActivity(i);
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
        // Asks whether to delete the selected location alert before doing it. The position is read
        // again only when Confirm is pressed. Returning true reports the long press as handled.
        new MessageDialog.Builder(this)
                .setTitle("删除提醒")
                .setMessage("是否删除所选择的位置提醒项？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        getLocationDel(""+locationBeans.get(position).getLocationId());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
        return true;
    }

    /**
     * Sends the location id and user id to "location/del". Only on success does it call
     * getLocation, so the list is rebuilt from the server instead of being edited locally.
     */
    private void getLocationDel(String id){
        Map<String,Object> map = new HashMap<>();
        map.put("locationId",id);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("location/del"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        getLocation();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


}
