/*
 * Loads two category lists from JSON preferences and shows each in a four-column grid through one
 * TypeAdapter class; both adapters read these same lists. An ItemTouchHelper on the upper grid
 * reorders myList in place by long-press drag. Taps in either grid move an entry between the two
 * lists and refresh both adapters. canDrag decides which entries may be dragged, dropped onto or
 * moved out. Nothing is saved while editing: finish() writes both lists and sets the result, so
 * every exit path saves.
 */
package com.ixdalix.dianzhuan.ui.recycletyle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.recycletyle.data.ExampleDataProvider.ConcreteData;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 频道管理: edits the article category tabs. "我的频道" is ATICLE1 (the tabs shown, in order; long
 * press drags to reorder, a tap moves the tab to "更多频道"), "更多频道" is ATICLE2 (a tap adds it
 * back). Tabs that cannot be dragged ("推荐") stay in place. Leaving the screen saves both lists
 * and returns result 222; Fragment2 then reloads its tabs.
 */
public class DragRecycleTypeActivity extends BaseActivity {

    private static final int RESULT_TYPE_CHANGED = 222;

    @ViewInject(R.id.rv_mytype)
    public RecyclerView rv_mytype;
    @ViewInject(R.id.rv_moretype)
    public RecyclerView rv_moretype;

    /**
     * Both adapters hold these same lists, so every change is made in place; assigning a new list
     * would leave its adapter showing the old one.
     */
    private List<ConcreteData> myList = new ArrayList<>();
    private List<ConcreteData> moreList = new ArrayList<>();
    private TypeAdapter myAdapter;
    private TypeAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_type);
        setTitleWithBack("频道管理");
        // A missing or unreadable preference gives an empty list, so that grid starts empty.
        myList.addAll(readList("ATICLE1"));
        moreList.addAll(readList("ATICLE2"));

        myAdapter = new TypeAdapter(myList, true);
        rv_mytype.setLayoutManager(new GridLayoutManager(mcontext, 4));
        rv_mytype.setAdapter(myAdapter);
        moreAdapter = new TypeAdapter(moreList, false);
        rv_moretype.setLayoutManager(new GridLayoutManager(mcontext, 4));
        rv_moretype.setAdapter(moreAdapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // getAdapterPosition is -1 (NO_POSITION) while an item is being laid out or
                // removed; such holders get no flags.
                int pos = viewHolder.getAdapterPosition();
                if (pos < 0 || !canDrag(myList.get(pos))) {
                    return 0;
                }
                // All four directions because items also move sideways in a grid; the swipe flags
                // are 0, so nothing can be swiped away.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // A drop onto an undraggable entry is refused, so a fixed tab keeps its slot when
                // another tab is dragged past it.
                if (from < 0 || to < 0 || !canDrag(myList.get(to))) {
                    return false;
                }
                // Moves one step per callback by remove-then-add, e.g. from 2 to 1: [a, b, c]
                // becomes [a, c, b], matching notifyItemMoved(2, 1).
                myList.add(to, myList.remove(from));
                myAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        // Only the upper grid is attached; the callback indexes myList, so it would read the wrong
        // list on rv_moretype.
        touchHelper.attachToRecyclerView(rv_mytype);
    }

    /**
     * Fragment2 marks only its own "推荐" tab (id -1) as not draggable; the categories from the
     * server carry no flag, so they can always be moved.
     */
    private boolean canDrag(ConcreteData data) {
        // E.g. id -1 with iscandrag false gives false; any other id gives true whatever the flag.
        return data.isIscandrag() || data.getId() != -1;
    }

    private List<ConcreteData> readList(String key) {
        String json = SharePreferenceUtil.getSharedStringData(mcontext, key);
        if (Utils.isStrCanUse(json)) {
            try {
                // Malformed JSON makes Gson throw, which is caught so an empty list is returned;
                // Gson returns null for the JSON literal null, which the check below covers.
                List<ConcreteData> list = Tools.getInstance().getGson().fromJson(json, new TypeToken<List<ConcreteData>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Every way out (back key, title back) saves the order and tells Fragment2.
     */
    @Override
    public void finish() {
        SharePreferenceUtil.setSharedStringData(mcontext, "ATICLE1", Tools.getInstance().toJson(myList));
        SharePreferenceUtil.setSharedStringData(mcontext, "ATICLE2", Tools.getInstance().toJson(moreList));
        // Set before super.finish(), as a result must be set before finishing to reach the caller;
        // it is set even when nothing changed.
        setResult(RESULT_TYPE_CHANGED);
        super.finish();
        // Called right after finish so the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * isMine picks the grid: it decides the label prefix, the text colour and which way a tap
     * moves an entry.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeHolder> {
        private List<ConcreteData> mdatalist;
        private boolean isMine;

        TypeAdapter(List<ConcreteData> datalist, boolean isMine) {
            this.mdatalist = datalist;
            this.isMine = isMine;
        }

        @Override
        public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TypeHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_drag_type, parent, false));
        }

        @Override
        public void onBindViewHolder(final TypeHolder holder, int position) {
            ConcreteData data = mdatalist.get(position);
            // Entries in the lower grid get a "+ " prefix to show that a tap adds them.
            holder.tv_type_name.setText(isMine ? data.getName() : "+ " + data.getName());
            // In the upper grid, undraggable entries get the other text colour, which marks them
            // as fixed.
            holder.tv_type_name.setTextColor(isMine && !canDrag(data) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
            holder.tv_type_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not taken from binding, because drags and
                    // moves change it afterwards; -1 means the holder is detached.
                    int pos = holder.getAdapterPosition();
                    if (pos < 0) {
                        return;
                    }
                    if (isMine) {
                        // A fixed entry ignores taps, so it never leaves the upper grid.
                        if (!canDrag(myList.get(pos))) {
                            return;
                        }
                        // A moved entry goes to the end of the other list, e.g. tapping a in [推荐,
                        // a, b] leaves [推荐, b] and appends a below.
                        moreList.add(myList.remove(pos));
                    } else {
                        myList.add(moreList.remove(pos));
                    }
                    // Both lists changed, so both grids are redrawn in full.
                    myAdapter.notifyDataSetChanged();
                    moreAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mdatalist.size();
        }

        class TypeHolder extends RecyclerView.ViewHolder {
            TextView tv_type_name;

            TypeHolder(View itemView) {
                super(itemView);
                tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
            }
        }
    }
}
