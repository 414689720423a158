/*
 * Shows a form for adding, editing or deleting a shipping address, with three linked spinners for
 * province, city and district filled from the areas.json asset. onCreate reads the intent extras,
 * loads the JSON, builds the province list with initDatas(0), wires the spinners in initView and,
 * when editing, fills the form from the passed address. Choosing a province rebuilds the city list
 * through initDatas(1), and choosing a city rebuilds the district list through initDatas(2), so
 * the spinners cascade in that order and share the provinceName, cityName, areaName and
 * selection-array fields. Saving or deleting sends a request through DataYyuanAddr and shows a
 * loading state. The outcome arrives as an EventBus event handled by the matching onEvent method,
 * which finishes the activity, logs in again and repeats the request, or shows the error.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.MyAddrListBean;
import com.ixdalix.dianzhuan.EventMsg.YiyuanAddAddrBean;
import com.ixdalix.dianzhuan.EventMsg.YyAddrDelBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanAddr;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.SlideSwitch;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class EditAddrActivity extends BaseActivity {

    /**
     * Parsed areas.json: each key is a province whose value is an object mapping city names to an
     * array of district names. Stays null if the asset cannot be read or parsed.
     */
    private JsonObject gjsonObject;
    /**
     * Province names in the order they appear in gjsonObject; filled only by initDatas(0) and used
     * both as the province spinner data and to map a selected position back to a name.
     */
    private String[] allProv;
    private String provinceName;
    private String cityName;
    private String areaName;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> areaAdapter;
    private ArrayAdapter<String> cityAdapter;
    /**
     * City names of the current province and district names of the current city; each spinner
     * adapter is built from the array as it stands, and an empty list is replaced by a single "其他"
     * entry.
     */
    private String[] selectCity;
    private String[] selectArear;
    private String[] allSpinList;
    private Boolean isFirstLoad = true;
    private Map<String, String[]> cityMap = new HashMap<String, String[]>();
    private Map<String, String[]> areaMap = new HashMap<String, String[]>();

    @ViewInject(R.id.ship_address_edit_del)
    public RelativeLayout ship_address_edit_del;
    @ViewInject(R.id.ship_address_edit_cname)
    public Spinner spinner_qu;
    @ViewInject(R.id.ship_address_edit_bname)
    public Spinner spinner_shi;
    @ViewInject(R.id.ship_address_edit_aname)
    public Spinner spinner_sheng;
    @ViewInject(R.id.ship_address_edit_name)
    public EditText ship_address_edit_name;
    @ViewInject(R.id.ship_address_edit_detail)
    public EditText ship_address_edit_detail;
    @ViewInject(R.id.ship_address_edit_mobile)
    public EditText ship_address_edit_mobile;
    @ViewInject(R.id.ship_address_edit_default)
    public SlideSwitch ship_address_edit_default;
    @ViewInject(R.id.tv_righttitle)
    public TextView tv_righttitle;
    @ViewInject(R.id.iv_del)
    public ImageView iv_del;
    @ViewInject(R.id.iv_mren)
    public ImageView iv_mren;
    @ViewInject(R.id.rt_mren)
    public RelativeLayout rt_mren;

    /**
     * Address being edited, taken from the "addrdata" extra; only set when "isedit" is true, and
     * the pre-fill, update, delete and retry paths read it.
     */
    MyAddrListBean.MyAddrResult addrdata=null;
    private boolean isEditAddr=false;
    /**
     * True until the district spinner has matched the saved district; while it is true the city
     * and district listeners move their spinners to the saved values instead of keeping the first
     * entry.
     */
    private boolean isEditAddrInit=true;
    /**
     * Mirrors the default switch; sent as defaultFlg "0" when true and "1" when false, the same
     * coding initEditAddrdata reads back.
     */
    private boolean isdefaultAddr=false;
    private boolean isfirstItem=false;
    /**
     * Set from the "isoderSure" extra; when true a successful save returns RESULT_OK with
     * "isaddok" to the caller.
     */
    private boolean isoderSure=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiyuan_address_edit);
        setTitleWithBack("一元夺宝");
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText("保存");
        if (getIntent().getBooleanExtra("isedit",false)){
            isEditAddr=true;
           ship_address_edit_del.setVisibility(View.VISIBLE);
            iv_del.setVisibility(View.VISIBLE);
            addrdata= (MyAddrListBean.MyAddrResult) getIntent().getSerializableExtra("addrdata");
        }
        // The default-switch row is hidden when the caller passes isfirst=true and shown when it
        // passes false; without the extra the layout's own visibility is kept.
        if (getIntent().hasExtra("isfirst")){
            isfirstItem=getIntent().getBooleanExtra("isfirst",false);
            if (isfirstItem){
                rt_mren.setVisibility(View.GONE);
                iv_mren.setVisibility(View.GONE);
            }else {
                rt_mren.setVisibility(View.VISIBLE);
                iv_mren.setVisibility(View.VISIBLE);
            }
        }
        if (getIntent().hasExtra("isoderSure")){
            isoderSure=getIntent().getBooleanExtra("isoderSure",false);
        }
        // Order matters: the JSON must be loaded before initDatas(0) fills allProv and the first
        // selectCity and selectArear, and initView needs those arrays to build its adapters;
        // pre-filling comes last because it selects a position in the province adapter.
        initJsonData();
        initDatas(0);
        initView();
        if (isEditAddr){
            initEditAddrdata();
        }

    }

    private void initEditAddrdata() {
        ship_address_edit_name.setText(addrdata.getName());
        ship_address_edit_mobile.setText(addrdata.getPhone());
        ship_address_edit_detail.setText(addrdata.getDetail_address());
        // defaultFlg "0" marks the default address; any other value leaves the switch off.
        if (addrdata.getDefaultFlg().equals("0")){
            isdefaultAddr=true;
            ship_address_edit_default.setState(true);
        }else {
            ship_address_edit_default.setState(false);
            isdefaultAddr=false;
        }

        // Selects the province whose trimmed name matches the saved one; the loop does not stop at
        // a match, so with duplicates the last one wins. The selection reaches the province
        // listener, which starts the cascade that selects the saved city and district.
        for (int i=0;i<allProv.length;i++){
            if (addrdata.getProvince().trim().equals(allProv[i].trim())){
                spinner_sheng.setSelection(i);
            }
        }
      
    }

    private void initView() {
        // Keeps isdefaultAddr in step with the switch; the submit handler reads only the field,
        // not the switch.
        ship_address_edit_default.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
             isdefaultAddr=true;
            }

            @Override
            public void close() {
              isdefaultAddr=false;
            }
        });
        provinceAdapter = new ArrayAdapter<String>(EditAddrActivity.this, android.R.layout.simple_spinner_item, allProv);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sheng.setAdapter(provinceAdapter);
        // Picking a province stores its name and calls initDatas(1), which resets cityName to that
        // province's first city and installs a new city adapter, which in turn leads to the city
        // listener.
        spinner_sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                provinceName = allProv[pos];
                initDatas(1);

                LLog.v("--------" + provinceName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The first city adapter uses the list initDatas(0) built for the starting province; later
        // province changes replace it from initDatas(1).
        cityAdapter = new ArrayAdapter<String>(EditAddrActivity.this, android.R.layout.simple_spinner_item, selectCity);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_shi.setAdapter(cityAdapter);

        spinner_shi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                cityName = selectCity[pos];
                LLog.v("--------" + cityName);
                // While pre-filling an edit, move to the saved city; setSelection on a different
                // position leads to another onItemSelected call with the matched city.
                // isEditAddrInit stays true here so the district listener can still match the
                // saved district.
                if (isEditAddr&&isEditAddrInit){
                    for (int i=0;i<selectCity.length;i++){
                        if (addrdata.getCity().trim().equals(selectCity[i].trim())){
                            spinner_shi.setSelection(i);
                            break;
                        }
                    }
                }
                // Rebuilds the district list for cityName and swaps the district adapter, so
                // districts always follow the current city.
                initDatas(2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        areaAdapter = new ArrayAdapter<String>(EditAddrActivity.this, android.R.layout.simple_spinner_item, selectArear);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_qu.setAdapter(areaAdapter);
        spinner_qu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                areaName = selectArear[pos];
                LLog.v("--------" + areaName + "---");
                // While pre-filling, select the saved district and then clear isEditAddrInit so
                // later user choices are no longer overridden; if no district matches, the flag
                // stays set.
                if (isEditAddr&&isEditAddrInit){
                    for (int i=0;i<selectArear.length;i++){
                        if (addrdata.getDistrict_county().trim().equals(selectArear[i].trim())){
                            spinner_qu.setSelection(i);
                            isEditAddrInit=false;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads the whole asset into a string and parses it as a JSON object into gjsonObject; any
     * exception is printed and leaves gjsonObject unchanged.
     */
    private void initJsonData() {

        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("areas.json");
            int len = -1;
            // The buffer is sized from available(), and the loop keeps reading until end of
            // stream, appending each chunk.
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "utf-8"));
            }
            is.close();
            gjsonObject = new JsonParser().parse(sb.toString()).getAsJsonObject();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the selection arrays from gjsonObject: type 0 also fills allProv, types 0 and 1
     * rebuild selectCity for provinceName, and every type rebuilds selectArear for cityName. Type
     * 1 then installs a new city adapter and type 2 a new district adapter; type 0 leaves adapters
     * to initView. Any exception, such as gjsonObject being null, is printed and the method stops.
     */
    private void initDatas(int type) {

        try {
            if (type == 0) {
                allProv = new String[gjsonObject.entrySet().size()];
            }

            int i = 0;
            for (Map.Entry<String, JsonElement> entry : gjsonObject.entrySet()) {
                // With no usable provinceName yet, the first province key is taken, so the first
                // call from onCreate starts on the first province.
                if (!Utils.isStrCanUse(provinceName)) {
                    provinceName = entry.getKey();
                }
                if (type == 0) {
                    allProv[i] = entry.getKey();
                    i++;
                }
                           
                // The province value is re-parsed from its JSON text into an object mapping city
                // name to district array.
                JsonObject jsonP = new JsonParser().parse(entry.getValue().toString()).getAsJsonObject();
                              
                // Only the chosen province's cities are examined; other provinces only have their
                // name recorded when type is 0.
                if (provinceName.equals(entry.getKey())) {
                    if (type == 0||type==1) {
                        selectCity=null;
                        selectCity = new String[jsonP.entrySet().size()];
                    }
                   
                    // Reset so that a city with no districts, or no matching city, ends with an
                    // empty array and falls back to "其他" below.
                    selectArear = new String[0];
                    int j = 0;
                   
                    for (Map.Entry<String, JsonElement> entry2 : jsonP.entrySet()) {
                        // Type 1 means a new province was picked, so cityName is reset to its
                        // first city; otherwise the current cityName is kept unless unset.
                        // Example: picking a province whose cities are A and B sets cityName to A
                        // at j == 0, so the districts of A are loaded.
                        if (!Utils.isStrCanUse(cityName) || (type ==1 && j == 0)) {
                            cityName = entry2.getKey();
                            
                        }
                        if (type==0||type==1){
                            selectCity[j] = entry2.getKey();                          
                        }                      
                        j++;
                                               
                        JsonArray jsonP3 = new JsonParser().parse(entry2.getValue().toString()).getAsJsonArray();
                        
                        // Districts are kept only for the city equal to cityName; every other city
                        // only contributes its name to selectCity.
                        if (Utils.isStrCanUse(cityName) && !cityName.equals(entry2.getKey())) {
                            continue;
                        }
                      
                        selectArear=null;
                        selectArear = new String[jsonP3.size()];
                  
                        for (int m = 0; m < jsonP3.size(); m++) {
                            selectArear[m] = jsonP3.get(m).getAsString();                          
                        }
                        
                    }
                }
            }
            //如果为空
            if(selectCity.length==0){
                // An empty list is padded with "其他" so each spinner always has one entry and
                // position 0 indexes a real element.
                selectCity=new String[1];
                selectCity[0]="其他";
            }
            if(selectArear.length==0){
                selectArear=new String[1];
                selectArear[0]="其他";
            }
            // Swapping the adapter leads the spinner to report a selection again, so the city
            // listener runs for the new list and calls initDatas(2).
            if (type == 1) {
                cityAdapter = null;
                cityAdapter = new ArrayAdapter<String>(EditAddrActivity.this, android.R.layout.simple_spinner_item, selectCity);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_shi.setAdapter(cityAdapter);
            } else if (type == 2) {
               
                areaAdapter = new ArrayAdapter<String>(EditAddrActivity.this, android.R.layout.simple_spinner_item, selectArear);
                areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_qu.setAdapter(areaAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Validates the form in a fixed order and stops at the first failure with a toast: required
     * name, phone and detail, then allowed characters in name and detail, then length limits of 50
     * and 150 characters. On success it sends an add or update request and shows loading; the
     * result comes back through onEvent(YiyuanAddAddrBean). It reads only the views and fields, so
     * it can be rerun with a null view after a re-login.
     */
    @Event(value = R.id.address_id_btn, type = View.OnClickListener.class)
    private void onSubmitClick(View view) {

        String nameStr = ship_address_edit_name.getText().toString().trim();
        if (!Utils.isStrCanUse(nameStr)) {
            WinToast.toast(Utils.context, "请输入收货人姓名");
            return;
        }
        String phoneStr = ship_address_edit_mobile.getText().toString().trim();
        if (!Utils.isStrCanUse(phoneStr)) {
            WinToast.toast(Utils.context, "请输入手机号码");
            return;
        }
        String detailaddrStr = ship_address_edit_detail.getText().toString().trim();
        if (!Utils.isStrCanUse(detailaddrStr)) {
            WinToast.toast(Utils.context, "请输入详细地址");
            return;
        }
        if(!Tools.isCommonStrWithSpace(nameStr)){
            WinToast.toast(Utils.context, "收货人姓名只能由中文、字母、空格或数字组成");
            return;
        }
        if(!Tools.isCommonStrWithSpace(detailaddrStr)){
            WinToast.toast(Utils.context, "详细地址只能由中文、字母、空格或数字组成");
            return;
        }
        if (nameStr.length()>50){
            WinToast.toast(mcontext,"收货人姓名不能超过50个字符");
            return;
        }
        if (detailaddrStr.length()>150){
            WinToast.toast(mcontext,"详细地址不能超过150个字符");
            return;
        }

        // Province, city and district come from the spinner-driven fields, not from the views.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("name", nameStr);
        paramsMap.put("phone", phoneStr);
        paramsMap.put("province", provinceName);
        paramsMap.put("city", cityName);
        paramsMap.put("districtCounty", areaName);
        paramsMap.put("detailAddress", detailaddrStr);
        if (isdefaultAddr){
            paramsMap.put("defaultFlg","0");
        }else{
            paramsMap.put("defaultFlg","1");
        }

      // An edit sends the existing id with the update call; otherwise a new address is added.
      if (isEditAddr){
          paramsMap.put("id",addrdata.getId());
          new DataYyuanAddr(mcontext).doupdataAddrData(paramsMap);
      }else {
          new DataYyuanAddr(mcontext).doaddAddrData(paramsMap);
      }
        onLoading();
    }

    /**
     * Handles the add or update result: on success it toasts according to isEditAddr and, when
     * isoderSure is set, returns RESULT_OK with isaddok before finishing; on session timeout it
     * logs in again and reruns onSubmitClick with the current form; otherwise the bean shows its
     * own error. onLoadComplete comes first so loading ends on every path that reaches it.
     */
    @Subscribe
    public void onEvent(YiyuanAddAddrBean bean) {
            try {
                onLoadComplete();
                if (bean.isDataNormal()) {
                    if (isEditAddr){
                        WinToast.toast(mcontext,"修改成功");
                    }else {
                        WinToast.toast(mcontext,"添加成功");
                    }
                    if (isoderSure){
                        LLog.v("----------isaddok-----");
                        Intent intent=new Intent();
                        intent.putExtra("isaddok",true);
                        setResult(RESULT_OK,intent);

                    }
                    finish();
                } else if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(
                            new HttpRequestIterfice.OnSessionTimeOutLogin() {

                                @Override
                                public void onloginSucess() {
                                    // 重新发起原请求
                                    onSubmitClick(null);
                                }
                            });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Asks for confirmation; only the positive button sends the delete request for addrdata's id
     * and shows loading, and the result is handled in onEvent(YyAddrDelBean). The delete row is
     * made visible only in edit mode, where addrdata is set.
     */
    @Event(value = R.id.ship_address_edit_del, type = View.OnClickListener.class)
    private void ondelClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("提示");
        builder.setMessage("您确定删除么？");
        builder.setCancelable(true);
        builder.setNegativeButton(("取消"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(("确定"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("id",addrdata.getId());
                new DataYyuanAddr(mcontext).dodelAddrData(paramsMap);
                onLoading();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles the delete result: success toasts and finishes without setting a result, a session
     * timeout logs in again and resends the same delete, and other failures are shown by the bean.
     */
    @Subscribe
    public void onEvent(YyAddrDelBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
               WinToast.toast(mcontext,"删除成功");
                finish();

            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(
                        new HttpRequestIterfice.OnSessionTimeOutLogin() {

                            @Override
                            public void onloginSucess() {
                                // 重新发起原请求
                                Map<String, Object> paramsMap = new HashMap<String, Object>();
                                paramsMap.put("id",addrdata.getId());
                                new DataYyuanAddr(mcontext).dodelAddrData(paramsMap);
                                onLoading();
                            }
                        });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
