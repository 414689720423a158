/*
 * Grid of NewCrashBean.taskBean entries. Each cell shows the entry's title and a status label
 * chosen by whether its URL is empty: an empty URL counts as "已完成", any other URL as "未完成".
 * setData must be called before the grid is shown, because getCount reads data without a check.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.NewCrashBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.StringUtils;

import java.util.List;

public class GridViewSim1 extends BaseAdapter {
    private List<NewCrashBean.taskBean> data = null;
    private Context context = null;

    public GridViewSim1(Context context) {
        this.context = context;
    }

    public void setData(List<NewCrashBean.taskBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the task entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // The holder is stored in the view's tag, so a reused cell skips the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_task_layout, null);
            holder = new Holder();
            holder.task_title = (TextView) view.findViewById(R.id.task_title);
            holder.task_state = (TextView) view.findViewById(R.id.task_state);
            holder.background_line = view.findViewById(R.id.background_line);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.task_title.setText(data.get(i).getTitle());
        // An empty URL gives the completed text with a text_red1 line; a non-empty URL gives the
        // unfinished text in red with a text_gray line.
        if (StringUtils.isEmpty(data.get(i).getUrl())) {
            holder.task_state.setText("已完成");
            holder.background_line.setBackgroundResource(R.color.text_red1);
        } else {
            holder.task_state.setText("未完成");
            holder.task_state.setTextColor(Color.RED);
            holder.background_line.setBackgroundResource(R.color.text_gray);
        }
        return view;
    }

    private class Holder {
        TextView task_title;
        TextView task_state;
        View background_line;
    }
}
