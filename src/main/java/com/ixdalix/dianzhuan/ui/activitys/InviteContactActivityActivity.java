/*
 * Lets the user pick up to 50 phone contacts and opens the SMS app addressed to them with an
 * invitation text. onCreate reads the "content" and "content_url" extras and requests a shortened
 * link; if that request succeeds, content becomes the title plus the short URL. It then builds the
 * list widgets and checks READ_CONTACTS. Once the permission is granted, a background thread reads
 * phone rows into sortModelList and posts REFRESHDATA, and the handler then sorts the list,
 * numbers each model's id by its index and creates the SortAdapter. Selection is stored both on
 * the adapter's possibly filtered list and on sortModelList, linked through id, and the send
 * button reads the selection only from sortModelList.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.contactui.util.PinYinKit;
import com.ixdalix.dianzhuan.ui.contactui.util.PinyinComparator;
import com.ixdalix.dianzhuan.ui.contactui.view.adapter.SortAdapter;
import com.ixdalix.dianzhuan.ui.contactui.ycontact.model.SortModel;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.SearchEditText;
import com.ixdalix.dianzhuan.wiget.SideBar;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 短信邀请
 */
@SuppressLint("ValidFragment")
public class InviteContactActivityActivity extends BaseActivity {

    /**
     * Each item click toggles a contact; the side bar jumps to the first contact under a letter.
     */
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialogTxt;
    private SortAdapter adapter;
    private SearchEditText mSearchEditText;

    /**
     * Holds every contact. The worker thread fills it, and the main thread reads it after
     * REFRESHDATA; after sorting, each model's index equals its id.
     */
    private List<SortModel> sortModelList = new ArrayList<SortModel>();
    public PinyinComparator comparator = new PinyinComparator();
    @ViewInject(R.id.fram_content)
    public FrameLayout fram_content;
    @ViewInject(R.id.lt_multi_choose)
    public LinearLayout lt_multi_choose;
    @ViewInject(R.id.linear_cannot_access_contact)
    public LinearLayout linear_cannot_access_contact;
    @ViewInject(R.id.linear_top)
    public LinearLayout linear_top;
    @ViewInject(R.id.linear_bottom)
    public LinearLayout linear_bottom;
    @ViewInject(R.id.cb_multi_choose)
    public CheckBox cb_multi_choose;
    @ViewInject(R.id.text_already_choose)
    public TextView text_already_choose;
    @ViewInject(R.id.text_complete)
    public TextView text_complete;
    @ViewInject(R.id.text_multi_choose)
    public TextView text_multi_choose;
    @ViewInject(R.id.text_all_num)
    public TextView text_all_num;

    /**
     * SMS body. It starts as the intent text and becomes "title\nshortUrl" once the short-link
     * request returns.
     */
    private String content = "";
    private String content_url = "";

    /**
     * The only message code the handler acts on; any other code falls through to the superclass.
     */
    private final int REFRESHDATA = 1;
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESHDATA:
                    LLog.v("========recieve======REFRESHDATA=======");
                    // Chooses between the contact list and the "cannot access contacts" layout,
                    // depending on whether Utils.isListCanUse accepts the list.
                    if (Utils.isListCanUse(sortModelList)) {
                        LLog.v("=============REFRESHDATA==== havedata===");
                        linear_cannot_access_contact.setVisibility(View.GONE);
                        linear_top.setVisibility(View.VISIBLE);
                        fram_content.setVisibility(View.VISIBLE);
                        linear_bottom.setVisibility(View.VISIBLE);
                        // Ids are assigned after sorting, so sortModelList.get(model.getId())
                        // later returns that same model; for example, the third contact in sorted
                        // order gets id 2.
                        Collections.sort(sortModelList, comparator);
                        for (int i = 0; i < sortModelList.size(); i++) {
                            sortModelList.get(i).setId(i);
                        }
                        adapter = new SortAdapter(getApplicationContext(), sortModelList);
                        sortListView.setAdapter(adapter);
                        // A fresh adapter starts with nothing selected, so the counter is reset to
                        // 0 out of the total.
                        text_already_choose.setText("0");
                        text_all_num.setText("/" + sortModelList.size() + "）");
                    } else {
                        LLog.v("=============REFRESHDATA==== nonono===");
                        linear_cannot_access_contact.setVisibility(View.VISIBLE);
                        linear_top.setVisibility(View.GONE);
                        fram_content.setVisibility(View.GONE);
                        linear_bottom.setVisibility(View.GONE);
                    }
                    // Closes the loading state opened in fetchContactInformation, whether or not
                    // any contacts were found.
                    onLoadComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contact);
        setTitleWithBack("联系人列表");
        content = getIntent().getStringExtra("content");
        content_url = getIntent().getStringExtra("content_url");


        // The short-link request runs first. If its callback has not run by the time the user
        // sends, the SMS body is still the plain content extra.
        getShortUrl2(content_url, content);
        initView();
        checkAndReqest();

    }


    private void getShortUrl2(String longUrl, final String titleStr) {
        Map<String, Object> paramsMap2 = new HashMap<>();

        paramsMap2.put("url", longUrl);

        new HttpDataRequest(this, paramsMap2, new BaseRequestCallBack(){
            @Override
            public void successEnd(String result) {

                try{
                    // For example, titleStr "Join us" and result "abc" give the body "Join
                    // us\nabc".
                    content = titleStr + "\n" + result;
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        }).doHttpGet(Utils.SHORT_URL_API);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Request code 100 is the one matched in onRequestPermissionsResult. Without the permission on
     * a version below M, nothing is requested and no contacts are loaded.
     */
    private void checkAndReqest() {
        try{
            //判断权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
                }
            } else {
                fetchContactInformation();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // A denial shows a toast and asks again while the system still allows asking, so the
            // prompt repeats until the permission is granted or the user chooses not to be asked.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                fetchContactInformation();
            else {
                Toast.makeText(mcontext, "同意权限才能读取联系人哦~", Toast.LENGTH_SHORT).show();
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    checkAndReqest();
                }
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void initView() {
        //初始化控件信息
        sideBar = (SideBar) findViewById(R.id.sild_bar);
        dialogTxt = (TextView) findViewById(R.id.txt_dialog);
        sideBar.setmTextDialog(dialogTxt);
        //设置右侧触摸的监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // The adapter maps the touched letter to the first row in its section; -1 means no
                // contact falls under that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(str.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.list_view_user_list);
        // 透明的点击背景
        sortListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // position indexes the adapter's current, possibly filtered list, while the model's id
        // points back into sortModelList; both copies are updated together.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                hideSoft();
                List<SortModel> NowSortModels = adapter.getList();
                // The count comes from the full list, so contacts selected earlier but hidden by
                // the current filter still count toward the limit.
                int selectNum = 0;
                for (int i = 0; i < sortModelList.size(); i++) {
                    if (sortModelList.get(i).isSelect()) selectNum++;
                }
                if (NowSortModels.get(position).isSelect()) {
                    //设置为不选中
                    NowSortModels.get(position).setSelect(false);
                    sortModelList.get(NowSortModels.get(position).getId()).setSelect(false);
                    selectNum--;
                } else {
                    //设置为选中
                    if (selectNum >= MAX_SELECT_NUM) {
                        Toast.makeText(getApplicationContext(), "一次最多只能选择" + MAX_SELECT_NUM + "人哦", Toast.LENGTH_SHORT).show();
                    } else {
                        NowSortModels.get(position).setSelect(true);
                        sortModelList.get(NowSortModels.get(position).getId()).setSelect(true);

                        selectNum++;
                    }

                }
                text_already_choose.setText("" + selectNum);
                text_all_num.setText("/" + sortModelList.size() + "）");
                // The checkbox mirrors whether anything is selected, so the multi-choose button
                // then clears the selection instead of adding to it.
                if (selectNum > 0) {
                    cb_multi_choose.setChecked(true);
                    text_multi_choose.setText("取消选择");
                } else {
                    cb_multi_choose.setChecked(false);
                    text_multi_choose.setText("批量选择");
                }
                adapter.notifyDataSetChanged();
            }
        });

        mSearchEditText = (SearchEditText) findViewById(R.id.txt_filter_edit);
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence str, int arg1, int arg2,
                                      int arg3) {
                try{
                    // The clear-search button appears only when the query has non-blank text;
                    // every text change also refilters the list.
                    if (str.toString().trim().equals("")) {
                        text_complete.setVisibility(View.GONE);
                    } else {
                        text_complete.setVisibility(View.VISIBLE);
                    }
                    filerData(str.toString());
                }catch(BadHanyuPinyinOutputFormatCombination e){
                    e.printStackTrace();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    @Event(value = R.id.lt_multi_choose, type = View.OnClickListener.class)
    private void onlt_multi_chooseClick(View view) {
        hideSoft();
        // A checked box means something is selected, so this branch clears every selection in both
        // the adapter list and the full list.
        if (cb_multi_choose.isChecked()) {//点击完成后，本来是选中状态，编程非选中
            cb_multi_choose.setChecked(false);
            text_multi_choose.setText("批量选择");
            text_already_choose.setText("0");
            text_all_num.setText("/" + sortModelList.size() + "）");
            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setSelect(false);
            }
            for (int i = 0; i < sortModelList.size(); i++) {
                sortModelList.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        } else {//点击完成后，本来是非选中状态，编程选中
            cb_multi_choose.setChecked(true);
            text_multi_choose.setText("撤销选择");
            int selectNum = 0;
            // Selects the first 50 rows of the adapter's current list and deselects the rest of
            // that list. Contacts outside the current filter keep their state, and the counter
            // shows only the rows selected here. For example, with 80 visible rows, rows 0 to 49
            // are selected and rows 50 to 79 are cleared.
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (i < MAX_SELECT_NUM) {
                    selectNum++;
                    adapter.getList().get(i).setSelect(true);
                    sortModelList.get(adapter.getList().get(i).getId()).setSelect(true);
                } else {
                    adapter.getList().get(i).setSelect(false);
                    sortModelList.get(adapter.getList().get(i).getId()).setSelect(false);
                }

            }
            text_already_choose.setText("" + selectNum);
            text_all_num.setText("/" + sortModelList.size() + "）");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The selection cap, used by both the item click handler and the multi-choose button.
     */
    private final int MAX_SELECT_NUM = 50;

    @Event(value = R.id.text_invite_for_msg, type = View.OnClickListener.class)
    private void ontext_invite_for_msgClick(View view) {
        // Each selected phone number is followed by ";", the separator for several SMS recipients.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sortModelList.size(); i++) {
            if (sortModelList.get(i).isSelect()) {
                sb.append(sortModelList.get(i).getPhone()).append(";");
            }
        }
        String sendPhoneStr = sb.toString().trim();
        // An empty string means no contact is selected.
        if (!Utils.isStrCanUse(sendPhoneStr)) {
            WinToast.toast(mcontext, "您还没有选择联系人哦~");
        } else {

            // Drops the trailing separator; for example, "111;222;" becomes "111;222".
            sendPhoneStr = sendPhoneStr.substring(0, sendPhoneStr.length() - 1);
            // The smsto URI addresses every selected number, and the sms_body extra fills in the
            // message text. This screen then finishes.
            Intent localObject1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sendPhoneStr));
            localObject1.putExtra("sms_body", content);
            startActivity(localObject1);
            finish();
        }

    }

    @Event(value = R.id.text_complete, type = View.OnClickListener.class)
    private void ontext_completeClick(View view) {
        hideSoft();
        // Clearing the text fires the text watcher, which restores the full, unfiltered list.
        mSearchEditText.setText("");

    }

    private void hideSoft() {
        try {
            // The keyboard is hidden only when a focused view has a window token; any exception is
            // ignored.
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    private void filerData(String str) throws BadHanyuPinyinOutputFormatCombination {
        List<SortModel> fSortModels = new ArrayList<SortModel>();
        // An empty query uses sortModelList itself, and the sort below reorders it in place. That
        // order is the same one it already has, so ids still match indexes.
        if (TextUtils.isEmpty(str)) {
            fSortModels = sortModelList;
        } else {
            fSortModels.clear();
            for (SortModel sortModel : sortModelList) {
                String name = sortModel.getName();
                // A contact matches if its name contains the query, or if its pinyin starts with
                // the query either as typed or upper-cased. For example, "zh" matches pinyin
                // starting with "zh" or "ZH".
                if (name.indexOf(str.toString()) != -1
                        || PinYinKit.getPingYin(name).startsWith(str.toString())
                        || PinYinKit.getPingYin(name).startsWith(str.toUpperCase().toString())) {
                    fSortModels.add(sortModel);
                }
            }

        }

        // 根据a-z进行排序
        Collections.sort(fSortModels, comparator);
        adapter.updateListView(fSortModels);
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private void fetchContactInformation() {
        // The loading state lasts until the handler calls onLoadComplete.
        onLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This column order fixes the indexes read below: 0 is the contact id, 1 the
                // number and 2 the display name.
                String[] mContactsProjection = new String[]
                        {
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        };
                ContentResolver cr = mcontext.getContentResolver();
                // The phone data table returns one row per number, so a contact with two numbers
                // appears twice in the list.
                Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, mContactsProjection, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String contactsId = cursor.getString(0);
                        String phoneNum = cursor.getString(1);
                        String name = cursor.getString(2);
                        // Strips a leading +86 or 86, then hyphens and spaces; for example, "+86
                        // 123-4567" becomes " 123-4567" and then "1234567".
                        phoneNum = phoneNum.replaceAll("^(\\+86)", "");
                        phoneNum = phoneNum.replaceAll("^(86)", "");
                        phoneNum = phoneNum.replaceAll("-", "");
                        phoneNum = phoneNum.replaceAll(" ", "");
                        phoneNum = phoneNum.trim();
                        SortModel sortModel = new SortModel();
                        sortModel.setName(name);
                        sortModel.setPhone(phoneNum);
                        LLog.v("--------------==id===" + contactsId + "=======" + phoneNum);
                        try {
                            // The first pinyin letter, upper-cased, becomes the section letter.
                            // Anything outside A to Z goes under "#", for example a name starting
                            // with a digit.
                            String sortString = PinYinKit.getPingYin(name).substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                sortModel.setSortLetters(sortString.toUpperCase());
                            } else {
                                sortModel.setSortLetters("#");
                            }
                            // A contact whose pinyin lookup throws is never added, because this
                            // add sits inside the same try.
                            sortModelList.add(sortModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Sent even when the cursor is null or empty, so the handler can show the "cannot
                // access contacts" layout.
                myHandler.sendEmptyMessage(REFRESHDATA);
            }


        }).start();
    }
}
