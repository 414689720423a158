/*
 * Binds a list of lucky-draw records to RecyclerView rows, choosing each row's layout, labels and
 * click actions from the record's type, typeFicti and orderState strings. The host sets a
 * XingyunRecordIterfice through setMinterfice, and the row buttons call it for phone top-up
 * confirmation, logistics lookups and delivery sign-off. Expanded or collapsed state is kept on
 * each record through iszhankai and setIszhankai, so a recycled row shows the right state when it
 * is bound again. Some buttons start other activities; those that call startActivityForResult cast
 * the Context to XingyunRecordActivity and use request code 120.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanLuckyListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.OderSureActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.ShaidanActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.ShareDetailActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.XingyunRecordActivity;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.List;

/**
 * One view type backed by item_dbaoxyunrecored; every row reads its record from mdatalist by
 * adapter position.
 */
public class XingyunRecordAdapter extends RecyclerView.Adapter<XingyunRecordAdapter.NewLearnAdapterHolder>  {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Held by reference, not copied, so the caller's list and this adapter share the same records,
	 * and the expand clicks write the flag back into those records.
	 */
	private List<YyuanLuckyListBean.LuckyList> mdatalist;
	/**
	 * Null until setMinterfice is called; each call site checks for null, so with no listener
	 * those clicks do nothing.
	 */
	private XingyunRecordIterfice minterfice=null;
	/**
	 * The Context has to be the XingyunRecordActivity for the record and confirm-order buttons,
	 * because their handlers cast it to start an activity for a result.
	 */
	public XingyunRecordAdapter(Context context,List<YyuanLuckyListBean.LuckyList> datalist) {
		mContext =context;
		mInflater = LayoutInflater.from(mContext);
		mdatalist=datalist;
	}

	public XingyunRecordIterfice getMinterfice() {
		return minterfice;
	}

	public void setMinterfice(XingyunRecordIterfice minterfice) {
		this.minterfice = minterfice;
	}

	@Override
	public int getItemCount() {
		// Reads the shared list on each call, so the caller must call a notify method after
		// changing the list.
		return mdatalist.size();
	}

	@Override
	public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false applies the parent's layout params without adding
		// the view, which RecyclerView does itself.
		View view = mInflater.inflate(
				R.layout.item_dbaoxyunrecored,parent,false);
		NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
		return holder;
	}
	/**
	 * Callbacks from row clicks to the host; each one receives the adapter position that was
	 * captured when the row was bound.
	 */
	public interface XingyunRecordIterfice{
		/**
		 * Called only after the dialog accepts the number: trimmed, 11 characters long, and the
		 * same in both fields.
		 */
		public  void onPhoneChargeSure(int position,String phone);
		/**
		 * Called when a row is expanded while Utils.isStrCanUse rejects the record's logistics
		 * company code.
		 */
		public  void ongetLogicStateClick(int position);
		public  void onQianshouClick(int position);
		/**
		 * Called from the tv_wuliu view in states 2, 3 and 4.
		 */
		public  void onGetLogiclsClick(int position);
	}
	@Override
	public void onBindViewHolder(final NewLearnAdapterHolder holder, final int position) {

		holder.tv_name.setText(mdatalist.get(position).getGoodsName());
		holder.tv_qihao.setText(mdatalist.get(position).getGoodsNo());

		// This check comes before the orderState branches, so a type "1" / typeFicti "2" record
		// takes this layout whatever its orderState is.
		if (  Utils.isStrCanUse( mdatalist.get(position).getType())&&   mdatalist.get(position).getType().equals("1")
				&&Utils.isStrCanUse(mdatalist.get(position).getTypeFicti())&&mdatalist.get(position).getTypeFicti().equals("2")
				)
		{
			// Hides the spacer and confirm button and shows the status and review buttons, while
			// contact, address, waybill and logistics views are hidden, so the expanded area shows
			// only the lucky number.
			holder.viewspace.setVisibility(View.GONE);
			holder.iv_arry.setVisibility(View.VISIBLE);
			holder.tv_odersure.setVisibility(View.GONE);
			holder.lt_wenti.setVisibility(View.GONE);
			holder.lt_wuliu_shaidan.setVisibility(View.VISIBLE);

			holder.tv_queren.setVisibility(View.VISIBLE);
			holder.tv_shaidan.setVisibility(View.VISIBLE);
			holder.tv_xxxxshouhuophone.setVisibility(View.GONE);
			holder.tv_xxxxshouhuoname.setVisibility(View.GONE);
			holder.lt_shouhuodizhi.setVisibility(View.GONE);
			holder.tv_xxxxshouhuoydhao.setVisibility(View.GONE);
			holder.tv_wuliu.setVisibility(View.GONE);

			// orderState "0" gives the not-issued label; any other value gives the issued label.
			if(mdatalist.get(position).getOrderState().equals("0"))
				holder.tv_queren.setText("未发放");
			else
				holder.tv_queren.setText("已发放");

			holder.tv_xxxxshouhuocode.setText("本期幸运号码："+mdatalist.get(position).getLuckyNo());

			// Restores the stored expand flag with the matching arrow, so a recycled row does not
			// keep the previous record's state.
			if(mdatalist.get(position).iszhankai())
			{ holder.lt_order.setVisibility(View.VISIBLE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);}
			else
			{
				holder.lt_order.setVisibility(View.GONE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
			}

			holder.lt_topview.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Flips the flag on the record itself; bindings that come later read it back
					// from there.
					mdatalist.get(position).setIszhankai(!mdatalist.get(position).iszhankai());
					if(mdatalist.get(position).iszhankai())
					{
						//数据展开并请求物流详情
						if(minterfice!=null)
						{
							// Logistics details are asked for only when a row is opened, not when
							// it is closed, and only while the stored company code fails
							// Utils.isStrCanUse.
							if(!Utils.isStrCanUse(mdatalist.get(position).getLogicCopanyCode()))
							{
								minterfice.ongetLogicStateClick(position);
							}
						}
						holder.lt_order.setVisibility(View.VISIBLE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);
					}
					else {
						holder.lt_order.setVisibility(View.GONE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
					}

				}
			});

			// A commentState of "-1" offers to write a review; any other value opens the existing
			// review by its commentCd.
			if(mdatalist.get(position).getCommentState().equals("-1"))

			{ holder.tv_shaidan.setText("我要晒单");
				holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The result returns to XingyunRecordActivity with request code 120, so
						// the activity can refresh after a review is posted.
						Intent intent=new Intent(mContext,ShaidanActivity.class);
						intent.putExtra("goodsNo",mdatalist.get(position).getGoodsNo());//将选中的商品号传过去
						((XingyunRecordActivity)mContext).startActivityForResult(intent,120);
					}
				});
			}
			else
			{ holder.tv_shaidan.setText("查看晒单");
				holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The ismineshare flag is true here because every row in this list belongs
						// to the current user.
						Intent intent = new Intent(mContext, ShareDetailActivity.class);
						intent.putExtra("id", mdatalist.get(position).getCommentCd());
						intent.putExtra("ismineshare", true);
						mContext.startActivity(intent);
					}

				});
			}
		}

	else	if(mdatalist.get(position).getOrderState().equals("0"))
		{
			// State "0": the arrow is INVISIBLE, not GONE, so it still takes its space, and the
			// order details stay closed.
			holder.viewspace.setVisibility(View.VISIBLE);
			holder.iv_arry.setVisibility(View.INVISIBLE);
			holder.lt_order.setVisibility(View.GONE);
			holder.tv_odersure.setVisibility(View.VISIBLE);
			holder.tv_queren.setVisibility(View.GONE);
			holder.tv_odersure.setText("确认订单");
			holder.tv_odersure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// In this state, type "1" with typeFicti "1" opens the phone dialog; every
					// other record goes to OderSureActivity.
					if(  mdatalist.get(position).getType().equals("1")
							&&Utils.isStrCanUse(mdatalist.get(position).getTypeFicti())&&mdatalist.get(position).getTypeFicti().equals("1")){
					//充值
						LinearLayout MyLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.item_dbao_chage, null);
						// A new dialog is built on every click from item_dbao_chage, which has two
						// phone fields and cancel and OK buttons.
						final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setView(MyLayout);
						// Built before the button listeners are set so the final tempDialog can be
						// captured and closed from inside them.
						final  Dialog	tempDialog = builder.create();
					      final	EditText  et1 = (EditText) MyLayout.findViewById(R.id.et1);
						final EditText	et2 = (EditText)MyLayout. findViewById(R.id.et2);
						Button bn_cance = (Button) MyLayout.findViewById(R.id.bn_cance);
						Button bn_ok = (Button) MyLayout.findViewById(R.id.bn_ok);
						bn_cance.setOnClickListener(
								new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tempDialog.cancel();
							}
						});

						bn_ok.setOnClickListener(
								new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							 // The checks run in order. For example "12345678901" in et1 and
							 // "12345678900" in et2 passes the length check and then fails the
							 // match check. Only the trimmed length is checked, not whether the
							 // text is digits.
							 if(et1.getText().toString().trim().length()!=11)

								 WinToast.toast(mContext,"手机号必须为11位");
							   else 	if( !et1.getText().toString().trim().equals(et2.getText().toString().trim()))
								 WinToast.toast(mContext,"两次手机号输入不一致");
								else {
								 // The dialog closes after a valid entry even with no listener,
								 // and then the number is dropped.
								 if(minterfice!=null)
								 {  minterfice.onPhoneChargeSure(position,et1.getText().toString().trim());}//调用借口保存手机号 做操作
								 tempDialog.cancel();
							 }

							}
						});

						// Asks for the soft keyboard only once the dialog is on screen, so it
						// opens for the first phone field.
						tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(et1, InputMethodManager.SHOW_IMPLICIT);
							}
						});
						tempDialog.show();
						// Makes the window background transparent so the inflated layout's own
						// background shows without the default dialog frame.
						tempDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					}
				else{
					// The goods number identifies the order; OderSureActivity reports back with
					// request code 120 like the review screen.
					Intent intent = new Intent(mContext, OderSureActivity.class);
					intent.putExtra("goodsNo", mdatalist.get(position).getGoodsNo());//将选中的商品号传过去
					((XingyunRecordActivity) mContext).startActivityForResult(intent, 120);
				}
				}
			});

			// An empty listener replaces any toggle left on a recycled holder, so tapping the
			// header of an unconfirmed order does nothing.
			holder.lt_topview.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
				}
			});
		}else if(mdatalist.get(position).getOrderState().equals("1"))
		{
			// State "1": confirmed but not yet fulfilled; the expand arrow shows but the review
			// and logistics bar is hidden.
			holder.viewspace.setVisibility(View.VISIBLE);
			holder.iv_arry.setVisibility(View.VISIBLE);
			holder.tv_odersure.setVisibility(View.GONE);
			holder.lt_order.setVisibility(View.GONE);
			holder.lt_wenti.setVisibility(View.GONE);
			holder.tv_queren.setVisibility(View.VISIBLE);
			holder.lt_wuliu_shaidan.setVisibility(View.GONE);
			holder.tv_xxxxshouhuoydhao.setVisibility(View.GONE);
			holder.tv_xxxxshouhuophone.setVisibility(View.VISIBLE);
			// For type "1" / typeFicti "1" the phone is the top-up number and the receiver and
			// address are hidden; other records show the contact phone, receiver and address.
			if(mdatalist.get(position).getType().equals("1")&&Utils.isStrCanUse(mdatalist.get(position).getTypeFicti())&&
					mdatalist.get(position).getTypeFicti().equals("1"))
			{  holder.tv_queren.setText("待充值");
				holder.tv_xxxxshouhuophone.setText("充值电话："+mdatalist.get(position).getPhone());
				holder.tv_xxxxshouhuoname.setVisibility(View.GONE);
				holder.lt_shouhuodizhi.setVisibility(View.GONE);
			}
			else{
				holder.tv_queren.setText("待发货");
				holder.tv_xxxxshouhuophone.setText("联系电话："+mdatalist.get(position).getPhone());
				holder.tv_xxxxshouhuoname.setVisibility(View.VISIBLE);
				holder.lt_shouhuodizhi.setVisibility(View.VISIBLE);
			}


			if(mdatalist.get(position).iszhankai())
			{holder.lt_order.setVisibility(View.VISIBLE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);}
			else{
				holder.lt_order.setVisibility(View.GONE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
			}


			// This toggle only expands and collapses; no logistics request is made while the order
			// waits to be fulfilled.
			holder.lt_topview.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					mdatalist.get(position).setIszhankai(!mdatalist.get(position).iszhankai());
					if(mdatalist.get(position).iszhankai())
					{  holder.lt_order.setVisibility(View.VISIBLE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);}
					else{
						holder.lt_order.setVisibility(View.GONE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
					}
				}
			});

			// Address is joined to an empty string, so a null address shows as the text "null" and
			// does not throw.
			holder.tv_xxxxshouhuoname.setText("收货人："+mdatalist.get(position).getOrderName());
			holder.tv_xxxxshouhuoaddr.setText(""+mdatalist.get(position).getAddress());
			holder.tv_xxxxshouhuocode.setText("本期幸运号码："+mdatalist.get(position).getLuckyNo());
		}

			else if ( mdatalist.get(position).getOrderState().equals("2")  )
		{
			// State "2": fulfilled. Top-up records (type "1", typeFicti "1") get review actions,
			// and shipped goods get the waybill, logistics link and a sign-for-delivery button.
			holder.viewspace.setVisibility(View.VISIBLE);
			holder.iv_arry.setVisibility(View.VISIBLE);
			holder.tv_odersure.setVisibility(View.GONE);

			holder.lt_wenti.setVisibility(View.GONE);
			holder.lt_wuliu_shaidan.setVisibility(View.VISIBLE);

			holder.tv_queren.setVisibility(View.VISIBLE);
			holder.tv_shaidan.setVisibility(View.VISIBLE);
			holder.tv_xxxxshouhuophone.setVisibility(View.VISIBLE);

			if(mdatalist.get(position).getType().equals("1")&&Utils.isStrCanUse(mdatalist.get(position).getTypeFicti())&&
					mdatalist.get(position).getTypeFicti().equals("1"))
			 {holder.tv_queren.setText("已充值");
				holder.tv_xxxxshouhuophone.setText("充值电话："+mdatalist.get(position).getPhone());
				holder.tv_xxxxshouhuoname.setVisibility(View.GONE);
				holder.lt_shouhuodizhi.setVisibility(View.GONE);
				holder.tv_xxxxshouhuoydhao.setVisibility(View.GONE);
				holder.tv_wuliu.setVisibility(View.GONE);

				// Same review choice as the other branches: "-1" leads to ShaidanActivity for a
				// result, anything else to ShareDetailActivity.
				if(mdatalist.get(position).getCommentState().equals("-1"))

				{ holder.tv_shaidan.setText("我要晒单");
					holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(mContext,ShaidanActivity.class);
							intent.putExtra("goodsNo",mdatalist.get(position).getGoodsNo());//将选中的商品号传过去
							((XingyunRecordActivity)mContext).startActivityForResult(intent,120);
						}
					});
				}
				else
				{ holder.tv_shaidan.setText("查看晒单");
					holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ShareDetailActivity.class);
							intent.putExtra("id", mdatalist.get(position).getCommentCd());//传入晒单ID
							intent.putExtra("ismineshare", true);
							mContext.startActivity(intent);
						}

					});
		        	}
			 }

			else {
			holder.tv_xxxxshouhuoname.setVisibility(View.VISIBLE);
			holder.lt_shouhuodizhi.setVisibility(View.VISIBLE);
			holder.tv_xxxxshouhuoydhao.setVisibility(View.VISIBLE);
			holder.tv_wuliu.setVisibility(View.VISIBLE);
			// The waybill text joins the logistics number with a shipped suffix; a null number
			// shows as "null".
			holder.tv_xxxxshouhuoydhao.setText("运单号："+mdatalist.get(position).getLogisticsNo()+"  (已发货)");
				holder.tv_queren.setText("已发货");
				holder.tv_shaidan.setText("确认收货");
				holder.tv_xxxxshouhuophone.setText("联系电话："+mdatalist.get(position).getPhone());
				// In this case tv_shaidan is the confirm-receipt button, not a review button; the
				// host decides how sign-off is handled through onQianshouClick.
				holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						if(minterfice!=null){
							minterfice.onQianshouClick(position);//去签收
						}

					}
				});
		   }

			if(mdatalist.get(position).iszhankai())
			{holder.lt_order.setVisibility(View.VISIBLE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);}
			else{
				holder.lt_order.setVisibility(View.GONE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
			}


			// Same lazy logistics request as the first branch: only on expand and only while the
			// company code fails Utils.isStrCanUse.
			holder.lt_topview.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					mdatalist.get(position).setIszhankai(!mdatalist.get(position).iszhankai());
					if(mdatalist.get(position).iszhankai())
					{
						//数据展开并请求物流详情
						if(minterfice!=null)
						{
							if(!Utils.isStrCanUse(mdatalist.get(position).getLogicCopanyCode()))
							{
								minterfice.ongetLogicStateClick(position);
							}
						}
						holder.lt_order.setVisibility(View.VISIBLE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);
					}
					else {
						holder.lt_order.setVisibility(View.GONE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
					}

				}
			});

			// The listener is set for top-up records too, but it cannot be reached there because
			// tv_wuliu is hidden in that case.
			holder.tv_wuliu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(minterfice!=null)
					{ minterfice.onGetLogiclsClick(position);//物流详情接口
					}

				}
			});

			// These set the text for every record in this state, even where the views were hidden
			// above, so the labels are right if visibility changes.
			holder.tv_xxxxshouhuoname.setText("收货人："+mdatalist.get(position).getOrderName());
			holder.tv_xxxxshouhuoaddr.setText(""+mdatalist.get(position).getAddress());
			holder.tv_xxxxshouhuocode.setText("本期幸运号码："+mdatalist.get(position).getLuckyNo());

		}
			else if (mdatalist.get(position).getOrderState().equals("3") )
		{
			// State "3": received and signed for; the review actions are shown for every record
			// type.
			holder.viewspace.setVisibility(View.VISIBLE);
			holder.iv_arry.setVisibility(View.VISIBLE);
			holder.tv_odersure.setVisibility(View.GONE);
			holder.lt_wenti.setVisibility(View.GONE);
			holder.lt_wuliu_shaidan.setVisibility(View.VISIBLE);
			holder.tv_queren.setVisibility(View.VISIBLE);
			holder.tv_shaidan.setVisibility(View.VISIBLE);
			holder.tv_xxxxshouhuophone.setVisibility(View.VISIBLE);
			//已经签收
			if(mdatalist.get(position).getType().equals("1")&&Utils.isStrCanUse(mdatalist.get(position).getTypeFicti())&&
					mdatalist.get(position).getTypeFicti().equals("1"))
			{holder.tv_queren.setText("已充值");
				holder.tv_xxxxshouhuophone.setText("充值电话："+mdatalist.get(position).getPhone());
				holder.tv_xxxxshouhuoname.setVisibility(View.GONE);
				holder.lt_shouhuodizhi.setVisibility(View.GONE);
				holder.tv_xxxxshouhuoydhao.setVisibility(View.GONE);
				holder.tv_wuliu.setVisibility(View.GONE);
			}
			else{
				holder.tv_xxxxshouhuoname.setVisibility(View.VISIBLE);
				holder.lt_shouhuodizhi.setVisibility(View.VISIBLE);
				// The waybill view stays hidden here, although its text is still filled in with
				// the signed-for suffix on the next lines.
				holder.tv_xxxxshouhuoydhao.setVisibility(View.GONE);
				holder.tv_wuliu.setVisibility(View.VISIBLE);
				holder.tv_xxxxshouhuoydhao.setText("运单号："+mdatalist.get(position).getLogisticsNo()+"  (已签收)");
				holder.tv_queren.setText("已签收");
				holder.tv_xxxxshouhuophone.setText("联系电话："+mdatalist.get(position).getPhone());
			}


			if(mdatalist.get(position).iszhankai())
			{holder.lt_order.setVisibility(View.VISIBLE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);}
			else{
				holder.lt_order.setVisibility(View.GONE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
			}


			holder.lt_topview.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					mdatalist.get(position).setIszhankai(!mdatalist.get(position).iszhankai());
					if(mdatalist.get(position).iszhankai())
					{
						//数据展开并请求物流详情
						if(minterfice!=null)
						{
							if(!Utils.isStrCanUse(mdatalist.get(position).getLogicCopanyCode()))
							{
								minterfice.ongetLogicStateClick(position);
							}
						}
						holder.lt_order.setVisibility(View.VISIBLE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);
					}
					else {
						holder.lt_order.setVisibility(View.GONE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
					}
				}
			});

			holder.tv_xxxxshouhuoname.setText("收货人："+mdatalist.get(position).getOrderName());
			holder.tv_xxxxshouhuoaddr.setText(""+mdatalist.get(position).getAddress());
			holder.tv_xxxxshouhuocode.setText("本期幸运号码："+mdatalist.get(position).getLuckyNo());
			// Lets the user open logistics details again after delivery; the host loads them
			// through onGetLogiclsClick.
			holder.tv_wuliu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(minterfice!=null)
					{ minterfice.onGetLogiclsClick(position);//物流详情接口
					}

				}
			});


			// A review can be written or viewed in this state for both top-up and shipped records.
			if(mdatalist.get(position).getCommentState().equals("-1"))

			{ holder.tv_shaidan.setText("我要晒单");
				holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext,ShaidanActivity.class);
						intent.putExtra("goodsNo",mdatalist.get(position).getGoodsNo());//将选中的商品号传过去
						((XingyunRecordActivity)mContext).startActivityForResult(intent,120);
					}
				});
			}
			else
			{ holder.tv_shaidan.setText("查看晒单");
				holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ShareDetailActivity.class);
						intent.putExtra("id", mdatalist.get(position).getCommentCd());
						intent.putExtra("ismineshare", true);
						mContext.startActivity(intent);
					}

				});
			}

		}
			else if (mdatalist.get(position).getOrderState().equals("4") )
		{
			// State "4": the order has a problem; the problem bar, logistics and full delivery
			// details are shown and the review button is hidden.
			holder.viewspace.setVisibility(View.VISIBLE);
			//问题件
			holder.iv_arry.setVisibility(View.VISIBLE);
			holder.lt_wenti.setVisibility(View.VISIBLE);
			holder.tv_odersure.setVisibility(View.GONE);
			holder.lt_wuliu_shaidan.setVisibility(View.VISIBLE);
			holder.tv_shaidan.setVisibility(View.GONE);
			holder.tv_queren.setVisibility(View.VISIBLE);
			// Sets the paint flags to the underline flag alone, so the problem link text draws
			// underlined.
			holder.tv_wenti_click.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
			holder.tv_queren.setText("问题件");

			if(mdatalist.get(position).iszhankai())
			{holder.lt_order.setVisibility(View.VISIBLE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);}
			else{
				holder.lt_order.setVisibility(View.GONE);
				holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
			}


			holder.lt_topview.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					mdatalist.get(position).setIszhankai(!mdatalist.get(position).iszhankai());
					if(mdatalist.get(position).iszhankai())
					{
						//数据展开并请求物流详情
						if(minterfice!=null)
						{
							if(!Utils.isStrCanUse(mdatalist.get(position).getLogicCopanyCode()))
							{
								minterfice.ongetLogicStateClick(position);
							}
						}

						holder.lt_order.setVisibility(View.VISIBLE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_up);
					}
					else{
						holder.lt_order.setVisibility(View.GONE);
						holder.iv_arry.setImageResource(R.drawable.icon_arrow_down);
					}
				}
			});

			holder.tv_wuliu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(minterfice!=null)
					{ minterfice.onGetLogiclsClick(position);//物流详情接口
					}

				}
			});

			// The whole problem bar is clickable and opens the contact page in MainHtmlActivity;
			// htmltype 2 chooses the page there.
			holder.lt_wenti.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MainHtmlActivity.class);
					intent.putExtra("title", "联系我们");
					intent.putExtra("htmltype", 2);//联系我们
					mContext.startActivity(intent);
				}
			});
			// Unlike states 2 and 3, there is no top-up check here, so receiver, phone, address
			// and waybill are always shown.
			holder.tv_xxxxshouhuoname.setText("收货人："+mdatalist.get(position).getOrderName());
			holder.tv_xxxxshouhuophone.setText("联系电话："+mdatalist.get(position).getPhone());
			holder.tv_xxxxshouhuoaddr.setText(""+mdatalist.get(position).getAddress());
			holder.tv_xxxxshouhuoname.setVisibility(View.VISIBLE);
			holder.tv_xxxxshouhuophone.setVisibility(View.VISIBLE);
			holder.lt_shouhuodizhi.setVisibility(View.VISIBLE);
			holder.tv_wuliu.setVisibility(View.VISIBLE);
			holder.tv_xxxxshouhuoydhao.setVisibility(View.VISIBLE);
			holder.tv_xxxxshouhuoydhao.setText("运单号："+mdatalist.get(position).getLogisticsNo()+"  (问题件)");
			holder.tv_xxxxshouhuocode.setText("本期幸运号码："+mdatalist.get(position).getLuckyNo());
		}

	}

	/**
	 * Looks up each child view once when the holder is created, so onBindViewHolder does no
	 * findViewById calls while scrolling.
	 */
	static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
		
		public View viewspace;
		public TextView tv_shaidan,tv_odersure,tv_wuliu,tv_name,tv_qihao;
		public LinearLayout lt_topview,lt_order,lt_wuliu_shaidan,lt_wenti,lt_shouhuodizhi;
		public ImageView iv_arry;
		public TextView tv_wenti_click,tv_queren,tv_xxxxshouhuoname,tv_xxxxshouhuophone,
				tv_xxxxshouhuoaddr,tv_xxxxshouhuoydhao,tv_xxxxshouhuocode;
	
		public NewLearnAdapterHolder(View itemView) {
			super(itemView);
			// The ids must exist in item_dbaoxyunrecored; a missing id leaves that field null, and
			// it would then throw when binding uses it.
			viewspace=(View) itemView.findViewById(R.id.viewspace);
			tv_shaidan=(TextView) itemView.findViewById(R.id.tv_shaidan);
			tv_odersure=(TextView) itemView.findViewById(R.id.tv_odersure);
			tv_wuliu=(TextView) itemView.findViewById(R.id.tv_wuliu);
			tv_name=(TextView) itemView.findViewById(R.id.tv_name);
			tv_qihao=(TextView) itemView.findViewById(R.id.tv_qihao);
			lt_topview=(LinearLayout) itemView.findViewById(R.id.lt_topview);
			lt_order=(LinearLayout) itemView.findViewById(R.id.lt_order);
			lt_wuliu_shaidan=(LinearLayout) itemView.findViewById(R.id.lt_wuliu_shaidan);
			lt_wenti=(LinearLayout) itemView.findViewById(R.id.lt_wenti);
			lt_shouhuodizhi=(LinearLayout) itemView.findViewById(R.id.lt_shouhuodizhi);
			iv_arry=(ImageView) itemView.findViewById(R.id.iv_arry);
			tv_wenti_click=(TextView) itemView.findViewById(R.id.tv_wenti_click);
			tv_queren=(TextView) itemView.findViewById(R.id.tv_queren);
			tv_xxxxshouhuoname=(TextView) itemView.findViewById(R.id.tv_xxxxshouhuoname);
			tv_xxxxshouhuophone=(TextView) itemView.findViewById(R.id.tv_xxxxshouhuophone);
			tv_xxxxshouhuoaddr=(TextView) itemView.findViewById(R.id.tv_xxxxshouhuoaddr);
			tv_xxxxshouhuoydhao=(TextView) itemView.findViewById(R.id.tv_xxxxshouhuoydhao);
			tv_xxxxshouhuocode=(TextView) itemView.findViewById(R.id.tv_xxxxshouhuocode);

		}
	}
}
