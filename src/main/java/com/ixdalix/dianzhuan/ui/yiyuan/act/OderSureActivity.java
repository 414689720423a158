/*
 * Confirms an order for one item: on creation it requests the item's details and the user's
 * address list at the same time, and each reply is handled by the matching onEvent overload, which
 * ends the loading state and fills the views. The chosen address id and phone are kept in addrCode
 * and addrPhone, and submitting needs addrCode to be set; otherwise the user is asked to add an
 * address. For items whose name marks a recharge, the address phone is shown for confirmation
 * before the order is sent. Picking or adding an address runs in a child screen whose result
 * returns through onActivityResult. On success the screen closes with isrefreshdata set, so the
 * caller can reload.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.MyAddrListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOderInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOrdersueBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanAddr;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class OderSureActivity extends BaseActivity {

    @ViewInject(R.id.ship_address_name)
    public TextView ship_address_name;
    @ViewInject(R.id.ship_address_mobile)
    public TextView ship_address_mobile;
    @ViewInject(R.id.ship_address_detail)
    public TextView ship_address_detail;
    @ViewInject(R.id.tv_goodname)
    public TextView tv_goodname;
    @ViewInject(R.id.detail_image)
    public ImageView detail_image;

    /**
     * Id of the address the order ships to. Null means none is chosen, which makes both submit and
     * the address row send the user to add one instead.
     */
    private String addrCode = null;

    /**
     * Phone of the chosen address, shown in the recharge confirmation as the number that will be
     * topped up.
     */
    private String addrPhone = null;
    /**
     * Last address returned by the picker; when it comes back null, the address list is loaded
     * again instead.
     */
    MyAddrListBean.MyAddrResult addrdata = null;
    private String goodsNo = null;

    /**
     * Starts empty, so checkChargeSure skips the recharge dialog until the item details have
     * loaded.
     */
    private String goodsName = "";

    /**
     * Request codes that tell onActivityResult whether a result comes from the address picker
     * (110) or the add-address form (111).
     */
    private final int REQUEST_CODE_SELECT_ADDR = 110;
    private final int REQUEST_CODE_ADD_ADDR= 111;

    public ImageOptions mimageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealsure);
        setTitleWithBack("确认订单");
        // Item pictures load at 320dp square and are fitted inside the view; the same placeholder
        // is shown while loading and on failure.
        mimageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(320), DensityUtil.dip2px(320))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setLoadingDrawableId(R.drawable.camera_no_pictures)
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();
        // Item id from the launching intent; it is sent with both the detail request and the order
        // submission.
        goodsNo = getIntent().getStringExtra("goodsNo");
        initView();

        // Both requests go out together, and each reply handler calls onLoadComplete on its own.
        initGoodData();
        initAddrData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
    }

    /**
     * Offers to open the add-address form, flagged as a first address added from order
     * confirmation; its result comes back under REQUEST_CODE_ADD_ADDR.
     */
    private void showAddrDia(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle( "提示");
        builder.setMessage( "确认订单需要有收货地址，是否去添加？");
        builder.setPositiveButton("去添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mcontext, EditAddrActivity.class);
                intent.putExtra("isfirst", true);
                intent.putExtra("isoderSure", true);
                startActivityForResult(intent, REQUEST_CODE_ADD_ADDR);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton( "取消" ,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    //获取商品信息
    private void initGoodData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("goodsNo", goodsNo);
        // The reply is handled by onEvent(YyuanOderInitBean); the loading state starts only after
        // the request is dispatched.
        new DataYyuanMine(mcontext).dogetInitDealData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(YyuanOderInitBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // goodsName is kept so that checkChargeSure can tell whether this is a recharge
                // item.
                goodsName = bean.getServiceData().getName();
                tv_goodname.setText("商品名称："+bean.getServiceData().getName());
                x.image().bind(detail_image, bean.getServiceData().getPicture(), mimageOptions);
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // On an expired session the user logs in again and the same request is
                    // repeated once login succeeds; any other error is reported by the bean
                    // itself.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initGoodData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //获取收货地址
    private void initAddrData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Sends an empty parameter map; the reply is handled by onEvent(MyAddrListBean).
        new DataYyuanAddr(mcontext).dogetAddrListData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(MyAddrListBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Picks the first address whose defaultFlg is "0"; for example, flags "1","0","0"
                // choose index 1.
                int pos = 0;
                boolean ishaveDefault = false;
                for(int i =0;i<bean.getServiceData().getAddressList().size();i++){
                    if(bean.getServiceData().getAddressList().get(i).getDefaultFlg().equals("0")){
                        pos = i;
                        ishaveDefault = true;
                        break;
                    }
                }
                // With no default but a usable list, the first address is used. With no usable
                // list, the fields are cleared and addrCode is reset so submit stays blocked, and
                // the user is asked to add an address.
                if(Utils.isListCanUse(bean.getServiceData().getAddressList())&&!ishaveDefault){
                    pos = 0;
                }else if(!ishaveDefault){
                    showAddrDia();
                    addrCode = null;
                    ship_address_name.setText("收货人：");
                    ship_address_mobile.setText("");
                    ship_address_detail.setText("收货地址：");
                    return;
                }
                initAddrViewData(bean.getServiceData().getAddressList().get(pos));

            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initAddrData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the id and phone that submit and the recharge dialog use, then shows the name, the
     * phone, and the province, city, district and detail joined into one line.
     */
    private void initAddrViewData(MyAddrListBean.MyAddrResult addrbean){
        addrCode = addrbean.getId();
        addrPhone = addrbean.getPhone();
        ship_address_name.setText("收货人："+addrbean.getName());
        ship_address_mobile.setText(addrbean.getPhone());
        ship_address_detail.setText("收货地址："+addrbean.getProvince()+addrbean.getCity()+addrbean.getDistrict_county()+" "+addrbean.getDetail_address());
    }



    @Event(value = {R.id.lt_submit}, type = View.OnClickListener.class)
    private void onSubmitClick(View view) {

        // An address is required: without addrCode the add-address prompt appears and nothing is
        // sent.
        if (!Utils.isStrCanUse(addrCode)) {
            showAddrDia();
            return;
        }

        checkChargeSure();

    }

    /**
     * Sends the item id and the address id; the reply is handled by onEvent(YyuanOrdersueBean).
     */
    private void  submitOder(){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("goodsNo", goodsNo);
        paramsMap.put("addressCd", addrCode);

        new DataYyuanMine(mcontext).doSureDealData(paramsMap);
        onLoading();
    }

    private void checkChargeSure(){
        // A name containing the recharge marker gets a confirmation dialog showing addrPhone,
        // because the number to top up is taken from the shipping address; the order is sent only
        // on 确认充值. Any other item is submitted directly.
        if(Utils.isStrCanUse(goodsName)&&goodsName.contains("充值")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("充值手机号【"+addrPhone+"】\n此手机号即收货地址中填写的手机号，请确认要充值的手机号是否正确，如需修改，请取消后重新修改并选择收货地址" );
            builder.setPositiveButton("确认充值", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    submitOder();
                }
            });
            builder.setNegativeButton( "取消" ,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }else{
            submitOder();
        }
    }

    @Subscribe
    public void onEvent(YyuanOrdersueBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "确认订单成功");
                // Returns RESULT_OK with isrefreshdata true so the calling screen can reload, then
                // closes.
                Intent intent = new Intent();
                intent.putExtra("isrefreshdata", true);
                setResult(RESULT_OK,intent);
                finish();
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            // After re-login the submit is replayed through onSubmitClick, so the
                            // address check and the recharge confirmation run again; null is
                            // passed because the view argument is unused.
                            onSubmitClick(null);
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Event(value = {R.id.lt_addr}, type = View.OnClickListener.class)
    private void onlt_addrClick(View view) {

        // Without an address the add form opens; otherwise the address manager opens in selection
        // mode with the current id.
        if (!Utils.isStrCanUse(addrCode)) {
            Intent mintent = new Intent(mcontext, EditAddrActivity.class);
            mintent.putExtra("isfirst", true);
            mintent.putExtra("isoderSure", true);
            startActivityForResult(mintent, REQUEST_CODE_ADD_ADDR);
        } else {
            Intent intent = new Intent(mcontext, AddrManageActivity.class);
            intent.putExtra("isSelectAddr", true);
            intent.putExtra("selectAddrId", addrCode);
            startActivityForResult(intent,REQUEST_CODE_SELECT_ADDR);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled child screen leaves the current address
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                LLog.v("---------onActivityResult----"+requestCode);
                if (requestCode == REQUEST_CODE_SELECT_ADDR) {
                    // A returned address is shown directly; a missing one triggers a fresh list
                    // load, which applies the default-address rule again.
                    addrdata = (MyAddrListBean.MyAddrResult) data.getSerializableExtra("addrdata");
                    if(addrdata==null){
                        initAddrData();
                    }else {
                        initAddrViewData(addrdata);
                    }
                } else if(requestCode == REQUEST_CODE_ADD_ADDR){
                    // The list is reloaded only when the form reports isaddok, so a newly added
                    // address can be picked up as default or first entry.
                    boolean isaddok = data.getBooleanExtra("isaddok",false);
                    if(isaddok){
                        initAddrData();
                    }
                }
                break;
        }
    }

}
