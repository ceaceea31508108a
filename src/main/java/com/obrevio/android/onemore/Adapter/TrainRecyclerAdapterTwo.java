/*
 * Shows PlanGroups as expandable sections, each with a header and a body that holds a nested list
 * built by TrainRecyclerAdapterGroupTwo. At most one group is expanded. selectedPosition and
 * selectedHolder track it, and a header tap updates both and calls notifyItemChanged so
 * onBindViewHolder redraws the affected rows. The header's action button depends on the group's
 * isFolder and isWeekGroup strings and reports through listeners fetched from AppDataManager at
 * click time.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.TwoOptionPopup;
import com.obrevio.android.onemore.model.PlanGroup;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.ArrayList;
import java.util.List;

public class TrainRecyclerAdapterTwo
    extends RecyclerView.Adapter<TrainRecyclerAdapterTwo.ViewHolder> {
  private List<PlanGroup> groups;
  private Context context;
  /**
   * Index of the expanded group, or RecyclerView.NO_POSITION when none is expanded; as an int
   * field it starts at 0, so the first group opens on first display.
   */
  private int selectedPosition;

  public TrainRecyclerAdapterTwo(Context context, List<PlanGroup> groups) {
    this.context = context;
    this.groups = groups;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView countText;
    TextView titleText;
    RelativeLayout header;
    LinearLayout body;
    RecyclerView recycler;
    ImageView arrow;
    private TrainRecyclerAdapterGroupTwo innerAdapter;
    private List<PlanGroup.PlanItem> items = new ArrayList<>();

    public ViewHolder(View view) {
      super(view);
      icon = (ImageView) view.findViewById(R.id.train_group_expand_two_image);
      countText = (TextView) view.findViewById(R.id.train_group_expand_two_count_text);
      titleText = (TextView) view.findViewById(R.id.train_group_expand_two_title);
      arrow = (ImageView) view.findViewById(R.id.add_train_plan);
      recycler = (RecyclerView) view.findViewById(R.id.train_group_expand_two_recyclerview);
      header = (RelativeLayout) view.findViewById(R.id.train_group_expand_two_header);
      body = (LinearLayout) view.findViewById(R.id.train_group_expand_two_body);
    }
  }

  @SuppressLint("SetTextI18n") @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.titleText.setText(groups.get(position).getName());

    // A group with no items list shows "(0)".
    if (groups.get(position).getItems() != null) {
      // The count reflects the group's list size at bind time, for example "(4)" for four items.
      holder.countText.setText("(" + groups.get(position).getItems().size() + ")");
    } else {
      holder.countText.setText("(0)");
    }

    // Computed once per bind, so the header listener below toggles against the state that was
    // drawn.
    final boolean isSelected = position == selectedPosition;
    if (isSelected) {
      selectedHolder = holder;
    }
    holder.body.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    holder.header.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //展开
        if (selectedHolder != null) {
          selectedHolder.body.setVisibility(View.GONE);
          notifyItemChanged(selectedPosition);
        }
        // Tapping the expanded header sets NO_POSITION and collapses everything; tapping another
        // header selects it. For example, with group 2 open, a tap on group 4 hides body 2,
        // notifies 2, stores 4, and notifies 4, so the rebinds draw 2 closed and 4 open.
        selectedPosition = isSelected ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
        selectedHolder = isSelected ? null : holder;
        notifyItemChanged(holder.getAdapterPosition());
      }
    });
    if (isSelected) {
      holder.icon.setBackgroundResource(R.drawable.expandable_train_plan_expand);
    } else {
      holder.icon.setBackgroundResource(R.drawable.expandable_train_plan_collapsed);
    }

    // isFolder "yes" shows the add button with its two-option popup. Otherwise isWeekGroup decides:
    // "no" hides the button and "yes" shows a delete button. Both values must be non-null.
    if (groups.get(position).getIsFolder().equals("yes")) {
      holder.arrow.setVisibility(View.VISIBLE);
      holder.arrow.setClickable(true);
      holder.arrow.setBackgroundResource(R.drawable.add_train_plan_bg);
      holder.arrow.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          final TwoOptionPopup popup = new TwoOptionPopup((Activity) context);

          popup.setListener(new TwoOptionPopup.OnOptionSelectedListener() {
            @Override public void onSelected(String title) {
              AppDataManager.OnReminderListener listener = AppDataManager.getInstance().getReminderListener();
              if (listener != null) {
                // Reports the chosen option title and the bind-time group position.
                listener.onOptionClick(title, position);
                popup.dismiss();
              }
            }
          });
          popup.show(view);


        }
      });
    } else {
      if (groups.get(position).getIsWeekGroup().equals("no")) {
        holder.arrow.setVisibility(View.GONE);
        holder.arrow.setClickable(false);
      } else if (groups.get(position).getIsWeekGroup().equals("yes")) {
        holder.arrow.setVisibility(View.VISIBLE);
        holder.arrow.setClickable(true);
        holder.arrow.setBackgroundResource(R.drawable.id_plan_delete);
        holder.arrow.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            AppDataManager.OnActionListener listener = AppDataManager.getInstance().getActionListener();
            if (listener != null) {
              // onClick takes no arguments, so the listener is not told which group's button was
              // pressed.
              listener.onClick();

            }
          }
        });
      }
    }

    // 以下是 嵌套 二级的 tc
    holder.items.clear();
    // The holder keeps its own list, filled with the group's item references, so the inner adapter
    // reads this copy rather than the group's list.
    holder.innerAdapter = null;
    if (groups.get(position).getItems() != null) {
      holder.items.addAll(groups.get(position).getItems());
    }

    if (holder.innerAdapter == null) {
      holder.innerAdapter = new TrainRecyclerAdapterGroupTwo(context, holder.items, position,
          groups.get(position).getIsWeekGroup());
      LinearLayoutManager layoutManagerav = new LinearLayoutManager(context);
      layoutManagerav.setOrientation(RecyclerView.VERTICAL);
      holder.recycler.setLayoutManager(layoutManagerav);
      holder.recycler.setAdapter(holder.innerAdapter);
      // 为子列表启用滑动
      cn.we.swipe.helper.c_2.a(holder.recycler).e(2);
    } else {
      holder.innerAdapter.setGroupPosition(position);
      holder.innerAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Holder of the expanded group, used to hide its body on the next header tap; null when nothing
   * is expanded.
   */
  private ViewHolder selectedHolder;

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_recyclerview_groups_two_item, parent, false);
    return new ViewHolder(v);
  }

  @Override public int getItemViewType(int position) {
    // Each position becomes its own view type, so RecyclerView reuses a holder only for the same
    // position.
    return position;
  }

  @Override public int getItemCount() {
    return groups.size();
  }
}
