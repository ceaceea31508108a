/*
 * Binds the PlanItems of one group into rows with a title, a count line and seven weekday markers,
 * for use inside an outer group list. Two values are fixed per adapter. groupPosition goes into
 * every callback so that listeners can tell which group was touched, and planType "yes" switches
 * every row to the week-plan form. Clicks do not call listeners held by this class. Each tap
 * fetches the matching listener from the AppDataManager singleton at that moment, so a listener
 * registered after binding still receives taps. A popup is dismissed only when a listener was
 * found.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.SingleOptionPopup;
import com.obrevio.android.onemore.TrainPlanPopWindow.TrainPlanPopupMenu;
import com.obrevio.android.onemore.model.PlanGroup;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainRecyclerAdapterGroupTwo
    extends RecyclerView.Adapter<TrainRecyclerAdapterGroupTwo.ViewHolder> {

  /**
   * Index of the enclosing group in the outer list and the first argument of every callback; it is
   * read at click time, so setGroupPosition also changes rows that are already bound.
   */
  private int groupPosition;
  private List<PlanGroup.PlanItem> items;
  private Context context;
  /**
   * Compared with "yes" on every bind and every button tap, so it must not be null or those calls
   * throw a NullPointerException.
   */
  private String planType;

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView subtitle;
    Button button;
    RelativeLayout row;


    RelativeLayout weekLayout;
    RelativeLayout dayLayout;
    TextView weekCountText;
    RelativeLayout extraLayout;
    TextView dayOne;
    TextView dayTwo;
    TextView dayThree;
    TextView dayFour;
    TextView dayFive;
    TextView daySix;
    TextView daySeven;


    public ViewHolder(View view) {
      super(view);

      title = (TextView) view.findViewById(R.id.type_two_title);
      subtitle = (TextView) view.findViewById(R.id.type_two_subtitle);
      row = (RelativeLayout) view.findViewById(R.id.type_two_container);
      button = (Button) view.findViewById(R.id.type_two_button);
      weekLayout = (RelativeLayout) view.findViewById(R.id.item_day_second_layout);
      dayLayout = (RelativeLayout) view.findViewById(R.id.item_day_layout);
      weekCountText = (TextView) view.findViewById(R.id.item_day_count_text);
      extraLayout = (RelativeLayout) view.findViewById(R.id.item_day_extra_layout);
      dayOne = (TextView) view.findViewById(R.id.item_day_Monday);
      dayTwo = (TextView) view.findViewById(R.id.item_day_Tuesday);
      dayThree = (TextView) view.findViewById(R.id.item_day_Wednesday);
      dayFour = (TextView) view.findViewById(R.id.item_day_Thursday);
      dayFive = (TextView) view.findViewById(R.id.item_day_Friday);
      daySix = (TextView) view.findViewById(R.id.item_day_Saturday);
      daySeven = (TextView) view.findViewById(R.id.item_day_Sunday);

    }
  }

  @Override
  @SuppressLint("SetTextI18n") public void onBindViewHolder(@NonNull final ViewHolder holder,
      final int position) {

    // Uses the plan name when it is set and not empty, and the hiit name otherwise.
    if (items.get(position).getProgramName() != null && !items.get(position).getProgramName().equals("")) {
      holder.title.setText("" + items.get(position).getProgramName());
    } else {
      holder.title.setText("" + items.get(position).getHiitName());
    }


    // Type 1 shows the day layout and type 2 shows the week layout with the item count followed by
    // the "times" string. Any other type leaves both visibilities as the recycled row last had
    // them.
    if (items.get(position).getType() == 1) {
      holder.weekLayout.setVisibility(View.GONE);
      holder.dayLayout.setVisibility(View.VISIBLE);


    } else if (items.get(position).getType() == 2) {
      holder.weekLayout.setVisibility(View.VISIBLE);
      holder.dayLayout.setVisibility(View.GONE);
      holder.subtitle.setText(items.get(position).getItemCount() + context.getString(R.string.times));
    }

    // The week-plan form overrides the type-based visibility set above. It always shows the day
    // layout, hides the week and extra layouts, and sets weekCountText to the "there are" string,
    // then the count, then the "days" string.
    if (planType.equals("yes")) {
      holder.weekLayout.setVisibility(View.GONE);
      holder.dayLayout.setVisibility(View.VISIBLE);
      holder.extraLayout.setVisibility(View.GONE);
      int count = MethodCollectionUtil.getWeekPlanDays(context, items.get(position).getProgramDays());
      holder.weekCountText.setText(context.getString(R.string.there_are)+count+context.getString(R.string.days1));

    } else {
      // The day markers sit in the extra layout, which is visible only for rows outside the
      // week-plan form.
      holder.extraLayout.setVisibility(View.VISIBLE);

      List<String> data = new ArrayList<>();
      String trainData = "";
      // Type 1 (hiit) reads hiitDays. Every other type reads programDays.
      if (items.get(position).getType() == 1) {
        trainData = items.get(position).getHiitDays();
      } else {
        trainData = items.get(position).getProgramDays();

      }

      // The value is a dash-separated list of day numbers, for example "1-3-5" for the Monday,
      // Wednesday and Friday markers. Null or "0" means no days. All seven markers are cleared
      // first, so a recycled row keeps none of the days of the item it showed before.
      holder.dayOne.setBackground(null);
      holder.dayTwo.setBackground(null);
      holder.dayThree.setBackground(null);
      holder.dayFour.setBackground(null);
      holder.dayFive.setBackground(null);
      holder.daySix.setBackground(null);
      holder.daySeven.setBackground(null);
      if (trainData != null && !trainData.equals("0")) {
        // For example, "1-3-5" becomes ["1", "3", "5"]. Tokens other than "1" to "7" match no
        // branch and are skipped, and an empty string yields [""], which marks nothing.
        data = Arrays.asList(trainData.split("-"));
      }
      int sizex = data.size();

      if (sizex > 0) {
        for (int b = 0; b < sizex; b++) {

          if (data.get(b).equals("1")) {
            holder.dayOne.setBackgroundResource(R.drawable.discover_track_day_select);
          } else if (data.get(b).equals("2")) {
            holder.dayTwo.setBackgroundResource(R.drawable.discover_track_day_select);
          } else if (data.get(b).equals("3")) {
            holder.dayThree.setBackgroundResource(R.drawable.discover_track_day_select);
          } else if (data.get(b).equals("4")) {
            holder.dayFour.setBackgroundResource(R.drawable.discover_track_day_select);
          } else if (data.get(b).equals("5")) {
            holder.dayFive.setBackgroundResource(R.drawable.discover_track_day_select);
          } else if (data.get(b).equals("6")) {
            holder.daySix.setBackgroundResource(R.drawable.discover_track_day_select);
          } else if (data.get(b).equals("7")) {
            holder.daySeven.setBackgroundResource(R.drawable.discover_track_day_select);
          }
        }
      }
    }


    holder.row.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppDataManager.OnPlanClickListener listener = AppDataManager.getInstance().getPlanClickListener();
        if (listener != null) {
          // The position here is the bind-time value held by the final parameter, not the row's
          // current adapter position.
          listener.onItemClick(groupPosition, position);
        }
      }
    });

    holder.button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The same planType decides the popup. The week-plan form gets a single-option popup sent
        // to the week-plan listener, and other rows get the plan menu sent to the plan-type
        // listener.
        if (planType.equals("yes")) {
          final SingleOptionPopup singlePopup = new SingleOptionPopup((Activity) context);
          singlePopup.setListener(
              new SingleOptionPopup.OnOptionSelectedListener() {
                @Override
                public void onSelected(String title) {
                  AppDataManager.OnWeekPlanListener listener = AppDataManager.getInstance().getWeekPlanListener();
                  if (listener != null) {
                    // The listener gets the group index, the row index and the title of the chosen
                    // option.
                    listener.onOptionClick(groupPosition, position, title);
                    singlePopup.dismiss();
                  }
                }
              }
          );
          singlePopup.show(view);
        } else {
          final TrainPlanPopupMenu planPopup = new TrainPlanPopupMenu((Activity) context);
          planPopup.setOnItemSelectedListener(
              new TrainPlanPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String type) {
                  AppDataManager.OnPlanTypeListener listener = AppDataManager.getInstance().getPlanTypeListener();
                  if (listener != null) {
                    listener.onOptionClick(groupPosition, position, type);
                    planPopup.dismissPopup();
                  }
                }
              }
          );
          planPopup.showPopup(view);
        }
      }
    });
  }

  /**
   * Reuses the type-two row layout, which is why the holder looks up the type_two ids as well as
   * the day-marker ids.
   */
  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_recyclerview_type_two_item, parent, false);
    return new ViewHolder(view);
  }

  public TrainRecyclerAdapterGroupTwo(Context mContext,
      List<PlanGroup.PlanItem> lists, int groupPosition, String planType) {
    this.context = mContext;
    this.items = lists;
    this.groupPosition = groupPosition;
    this.planType = planType;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Lets the outer adapter update the group index without rebuilding this adapter; no notify call
   * is made here.
   */
  public void setGroupPosition(int groupPosition) {
    this.groupPosition = groupPosition;
  }
}
