/*
 * Shows a list of TrainItem rows in one of two layouts, chosen by each item's getType value of 1
 * or 2. getItemViewType passes that value to onCreateViewHolder, which inflates the matching
 * holder, and onBindViewHolder hands the item to that holder's bind. bind sets the text and wires
 * two click paths. Tapping the row reports the layout position and the whole list to the item
 * click listener. Tapping the button opens a TrainPlanPopupMenu, and the chosen option goes to the
 * more-click listener with the row's id and a row-type tag. Both listeners are optional and stay
 * null until their setters are called.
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

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.TrainPlanPopupMenu;
import com.obrevio.android.onemore.model.TrainItem;

import java.util.List;

public class TrainRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Used for string resources and cast to Activity when a popup is built, so the adapter must be
   * created with an Activity context.
   */
  Context context;
  private LayoutInflater inflater;
  /**
   * Per instance, so each adapter reads and reports its own list.
   */
  private List<TrainItem> items;

  /**
   * Null until setOnItemClickListener is called; row taps are ignored while it is null.
   */
  OnItemClickListener itemClickListener;
  public interface OnItemClickListener {
    void onItemClick(View v, int position, List<TrainItem> items);
  }

  /**
   * Receives popup choices from both row types; while it is null a choice is ignored and the popup
   * stays open.
   */
  OnMoreClickListener planSelectListener;
  public interface OnMoreClickListener {
    void onMoreClick(int position, String id, String text, String type);
  }

  public TrainRecyclerAdapter(Context context, List<TrainItem> items) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public void setOnMoreClickListener(OnMoreClickListener listener) {
    this.planSelectListener = listener;
  }


  /**
   * Common base so that onBindViewHolder can call bind without knowing which of the two layouts
   * the holder was built from.
   */
  public abstract class TypeAbstartViewHolder extends RecyclerView.ViewHolder {
    public TypeAbstartViewHolder(View view) {
      super(view);
    }

    public abstract void bind(TrainItem object, int position);

  }


  /*
    类型1 的holder*/
  public class TypeOneHolder extends TypeAbstartViewHolder {
    private TextView title;
    private Button button;
    private RelativeLayout container;

    public TypeOneHolder(View itemView) {
      super(itemView);

      container = (RelativeLayout) itemView.findViewById(R.id.type_one_container);
      title = (TextView) itemView.findViewById(R.id.type_one_title);
      button = (Button) itemView.findViewById(R.id.type_one_button);

    }

    @Override
    @SuppressLint("SetTextI18n") public void bind(TrainItem object, int position) {
      title.setText(object.hiitName);
      container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            // getLayoutPosition is read at tap time, so the reported index follows the row even if
            // it moved after bind.
            itemClickListener.onItemClick(v, getLayoutPosition(), items);
          }
        }
      });

      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A new popup is built on every tap; the cast fails unless the context passed to the
          // constructor is an Activity.
          final TrainPlanPopupMenu planPopup = new TrainPlanPopupMenu((Activity) context);
          planPopup.setOnItemSelectedListener(
              new TrainPlanPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String type) {
                  if (planSelectListener != null) {
                    // The last argument tells the listener the row type. Type-one rows send
                    // object.hiitId and type-two rows send object.programId.
                    planSelectListener.onMoreClick(position, object.hiitId, type, "1");
                    planPopup.dismissPopup();
                  }
                }
              }
          );
          planPopup.showPopup(view);
        }
      });


    }
  }

  /*
    类型2 的holder*/
  public class TypeTwoHolder extends TypeAbstartViewHolder {
    TextView title;
    TextView count;
    Button button;
    RelativeLayout container;

    public TypeTwoHolder(View itemView) {
      super(itemView);


      title = (TextView) itemView.findViewById(R.id.type_two_title);
      count = (TextView) itemView.findViewById(R.id.type_two_subtitle);
      container = (RelativeLayout) itemView.findViewById(R.id.type_two_container);
      button = (Button) itemView.findViewById(R.id.type_two_button);
    }

    @Override
    @SuppressLint("SetTextI18n") public void bind(TrainItem object, int position) {
      title.setText(object.programName);
      // The sport count is placed directly before the "days" string, so a count of 3 shows as "3"
      // followed by that string with no space added.
      count.setText(object.getSportCount() + context.getString(R.string.days));
      container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(view, getLayoutPosition(), items);
          }

        }
      });

      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          final TrainPlanPopupMenu planPopup = new TrainPlanPopupMenu((Activity) context);
          planPopup.setOnItemSelectedListener(
              new TrainPlanPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String type) {
                  if (planSelectListener != null) {
                    // Unlike the row tap, this reports the position captured at bind time, and it
                    // identifies the row by programId rather than hiitId.
                    planSelectListener.onMoreClick(position, object.programId, type, "2");
                    planPopup.dismissPopup();
                  }
                }
              }
          );
          planPopup.showPopup(view);
        }
      });


    }
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // viewType comes from getItemViewType, that is, the item's own type; any value other than 1 or
    // 2 falls through to return null.
    switch (viewType) {
      case 1:
        return new TypeOneHolder(
            inflater.inflate(R.layout.train_recyclerview_type_one_item, parent, false));
      case 2:
        return new TypeTwoHolder(
            inflater.inflate(R.layout.train_recyclerview_type_two_item, parent, false));
    }
    return null;
  }

  // 绑定数据到每个item上面
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
      final int position) {

    ((TypeAbstartViewHolder) holder).bind(
        items.get(position), position);
  }

  @Override
  public int getItemCount() {
    // The adapter reads the caller's list directly, so changes to that list show only after a
    // notify call.
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {

    // The item type doubles as the RecyclerView view type, which ties the model values 1 and 2 to
    // the two holders.
    return items.get(position).getType();
  }


}
