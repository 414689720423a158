/*
 * Hosts the income detail screen as a single HomeincomeFragment, opened on the tab given by the
 * "tabPos" extra. onCreate binds views with ButterKnife, shows a back arrow, and adds a right-hand
 * title that opens PoscashRecordActivity. It then packs type, which stays empty here, and tabPos
 * into a Bundle for the fragment and loads that fragment as the root of rl_fragment_container.
 * Back from any tab other than 0 finishes this instance and starts a new one on tab 0, so the user
 * leaves in two steps; from tab 0, back simply finishes.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.incomefragment.HomeincomeFragment;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 收益明细
 */
public class IncomeStateActivity extends BaseFragmentActivity {
    private Fragment contentFragment;
    ImageView iv_common_back1;
    private HomeincomeFragment fragment1;///页面1
    @BindView(R.id.tv_righttitle)
    public TextView tv_righttitle;

    private ArrayList<SupportFragment> mFragments = new ArrayList<>();

    private String type = "";
    private int tabPos = 0;
    public static final int FIRST = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomesatae);
        ButterKnife.bind(this);
        tabPos = getIntent().getIntExtra("tabPos", 0);

        iv_common_back1 = (ImageView) this.findViewById(R.id.iv_common_back1);
        iv_common_back1.setVisibility(View.VISIBLE);
        iv_common_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onBackPressed, so the arrow and the system back key both return to tab 0
                // before the screen closes.
                if (tabPos != 0) {
                    finish();
                    Intent intent = new Intent(IncomeStateActivity.this, IncomeStateActivity.class);
                    intent.putExtra("tabPos", 0);
                    startActivity(intent);
                } else {
                    finish();
                }

            }
        });

        setTitleWithBack("收益明细");
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText("提现记录");
        tv_righttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(IncomeStateActivity.this, PoscashRecordActivity.class);
                // CLEAR_TOP reuses a withdrawal-record screen already in the task instead of
                // stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        // The fragment reads its starting state from these two keys, "type" and "tabPos".
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("tabPos", tabPos);
        HomeincomeFragment mfragment = HomeincomeFragment.newInstance(args);
        mFragments.add(mfragment);

        if (mFragments.size() > 0) {
            // Index 0 makes the only fragment in the list the one that is shown.
            loadMultipleRootFragment(R.id.rl_fragment_container, 0, mFragments.get(0));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This tab-0 restart runs after the superclass has handled back, and it starts a new
        // instance rather than switching tabs in place.
        if (tabPos != 0) {
            finish();
            Intent intent = new Intent(this, IncomeStateActivity.class);
            intent.putExtra("tabPos", 0);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
