/*
 * Fills a month calendar grid with one cell per day. Each cell shows the day number, highlights
 * the current date and gives days outside the current month another text colour. It then collects
 * each mark whose date matches the cell and shows up to five of them as coloured, labelled slots.
 * When the matching marks' weights add up to a non-zero total, that total takes the first slot
 * after unit conversion and rounding, and the marks move one slot down. removeMarkById queues a
 * message to removeHandler, which later deletes the mark from the shared list and asks the grid to
 * redraw.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.HistoryRecord2;
import com.obrevio.android.onemore.util.DateUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the two lists it was given rather than copies of them. The handler's removals therefore
 * change the caller's mark list too, and changes the caller makes to either list show up at the
 * next redraw.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * One entry per grid cell. getCount, getItem and getView all index this list by cell position,
     * so its order is the order of the cells.
     */
    private List<EditorState> days;
    /**
     * Every mark the grid can show, across all dates. getView scans the whole list for each cell,
     * and removeHandler deletes entries from it in place.
     */
    private List<HistoryRecord2> marks;
    /**
     * Scratch list shared by all getView calls. It is cleared and refilled for each cell, so its
     * contents only describe the cell currently being built and must not be relied on between
     * calls.
     */
    private List<HistoryRecord2> filteredItems = new ArrayList<>();
    /**
     * The activity passed to the constructor, used to look up strings, colours and drawables while
     * building cells.
     */
    private Context context;

    //待移除标记的 id
    private String selectedId;

    //移除指定 id 的标记并刷新列表
    @SuppressLint("HandlerLeak")
    private Handler removeHandler = new Handler() {
        // Runs on the Looper of the thread that created the adapter, because the no-argument
        // Handler constructor binds to that thread. The adapter must be built on a thread that has
        // a Looper, normally the main thread, or creating the handler throws.
        @Override
        public void handleMessage(Message msg) {
            // With an empty list nothing is compared, nothing is removed and no redraw is
            // requested.
            if (marks.size() > 0) {
                for (int i = 0; i < marks.size(); i++) {
                    // The id travels in the message, so each message removes the id it was sent
                    // with, even if removeMarkById is called again before it runs.
                    if (marks.get(i).getId().equals(msg.obj)) {
                        // The removal happens in place on the list passed to the constructor, so
                        // getView no longer finds this mark for its date.
                        marks.remove(i);

                        // Asks the grid to call getView again for its cells so the removed mark's
                        // slot disappears. The request is made once for each match found.
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Keeps the activity as the Context for resource lookups. Neither list is checked for null, so
     * a null days list fails at the first getCount and a null marks list fails in getView.
     */
    public CalendarAdapter(FragmentActivity activity, List<EditorState> days, List<HistoryRecord2> marks) {
        this.days = days;
        this.context = activity;
        this.marks = marks;
    }

    /**
     * Returns the same list object the adapter draws from, so changes made through it reach the
     * grid after the next notifyDataSetChanged.
     */
    public List<EditorState> getDays() {
        return this.days;
    }

    /**
     * Removal is deferred: the mark stays in the list until removeHandler processes the message.
     * Code that reads marks right after this call still finds it. The id is also stored in
     * selectedId.
     */
    public void removeMarkById(String id) {
        selectedId = id;

        // Message.obtain takes a message from the platform's pool instead of allocating a new one
        // on each call.
        Message message = Message.obtain();
        message.arg1 = 1;
        // The id travels in obj, and handleMessage compares it with each mark's getId() using
        // equals.
        message.obj = id;
        // Queues the message behind any messages already waiting, so the removal runs later on the
        // handler's thread and not inside this call.
        removeHandler.sendMessage(message);
    }

    @Override
    public int getCount() {
        // One cell per entry in days; marks play no part in the cell count.
        return days.size();
    }

    @Override
    public Object getItem(int i) {
        return days.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so an id refers to a different day whenever days
        // changes order or length.
        return i;
    }

    @SuppressLint({"SetTextI18n", "ViewHolder", "UseCompatLoadingForDrawables"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // Builds one cell in two stages. First it sets the day label and its colours. Then it lays
        // out the marks whose date prefix matches this day across five fixed slots.
        EditorState dayState = days.get(position);
        // Inflates a new cell on every call instead of reusing contentView. Every cell therefore
        // starts from the layout's defaults, and nothing set for a previously shown day carries
        // over.
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_calendar, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // Starts with the plain day number; if the cell is today, the label is replaced below by a
        // text resource.
        holder.dayText.setText(dayState.getDate().day + "");
        String dateString = DateUtil.getDateString();
        // DateUtil.getDateString() gives the same unpadded year-month-day form as the cell date
        // built below.
        boolean isToday = dateString.equals(days.get(position).getDate().year + "-" + days.get(position).getDate().month + "-" + days.get(position).getDate().day);
        // Today gets the highlighted text colour and the circle background. Every other day is
        // given the normal colour and the plain circle drawable explicitly.
        if (isToday) { // 设置今天的背景
            holder.dayText.setText(context.getString(R.string.JinTian));
            holder.dayText.setTextColor(context.getColor(R.color.colorNavigationbar));
            holder.dayText.setBackground(context.getResources().getDrawable(R.drawable.circle_text_bk));
        } else {
            holder.dayText.setTextColor(context.getColor(R.color.colorEditUserInfoText));
            holder.dayText.setBackground(context.getResources().getDrawable(R.drawable.circle_text_no_bk));
        }
        // Runs after the today branch and only changes the text colour. A day from a neighbouring
        // month keeps the highlighted colour if it is today; otherwise it takes the outside-month
        // colour.
        if (!days.get(position).isCurrentMonth()) {// 设置非当月日期的字体颜色，今天除外
            if (isToday) {
                holder.dayText.setTextColor(context.getColor(R.color.colorNavigationbar));
            } else {
                holder.dayText.setTextColor(context.getColor(R.color.colorOutRing));
            }
        }

        // The same date is built again, this time zero-padded to two digits for month and day,
        // because mark dateTime strings are compared in that form.
        int year = days.get(position).getDate().year;
        int month = days.get(position).getDate().month;
        int day = days.get(position).getDate().day;
        String dateText = "";
        // Example: month 3 and day 7 give yyyy-03-07, month 11 and day 5 give yyyy-11-05, and
        // month 12 with day 25 gives yyyy-12-25 with no padding.
        if ((month < 10) && (day < 10)) {
            dateText = year + "-" + "0" + month + "-" + "0" + day;
        } else if (month < 10) {
            dateText = year + "-" + "0" + month + "-" + day;
        } else if (day < 10) {
            dateText = year + "-" + month + "-" + "0" + day;
        } else {
            dateText = year + "-" + month + "-" + day;
        }

        // All five slots start hidden and are shown again only if at least one mark matches this
        // date.
        holder.slot1.setVisibility(View.INVISIBLE);
        holder.slot2.setVisibility(View.INVISIBLE);
        holder.slot3.setVisibility(View.INVISIBLE);
        holder.slot4.setVisibility(View.INVISIBLE);
        holder.slot5.setVisibility(View.INVISIBLE);

        // Resets the shared scratch list so marks collected for the previously built cell are not
        // counted for this one.
        filteredItems.clear();

        int markSize = marks.size();
        if (markSize > 0) {
            for (int i = 0; i < markSize; i++) {
                // Keeps marks whose dateTime text before the first T equals the padded date, e.g.
                // yyyy-03-07T08:30 matches yyyy-03-07. A dateTime without a T is compared whole,
                // and a null dateTime makes split throw.
                if (marks.get(i).getDateTime().split("T")[0].equals(dateText)) {
                    // The fields are copied into a new record so the shortened name never replaces
                    // the full name in the shared marks list.
                    HistoryRecord2 record2 = new HistoryRecord2();
                    // Names of six or more UTF-16 units are shortened to their first four units
                    // plus an ellipsis, so Running becomes Runn…. Names of five or fewer units are
                    // kept whole.
                    if (marks.get(i).getName().length() >= 6) {
                        // codePointCount over the first four units, followed by
                        // offsetByCodePoints, finds the cut point. The cut stays at index 4 unless
                        // the fourth unit starts a surrogate pair; then it moves to index 5 so the
                        // pair stays intact.
                        String str = marks.get(i).getName().substring(0, marks.get(i).getName().offsetByCodePoints(0, marks.get(i).getName().codePointCount(0, 4))) + "\u2026";
                        record2.setName(str);
                    } else {
                        record2.setName(marks.get(i).getName());
                    }
                    // Weight, id, dateTime and colour type are copied unchanged. The weight stays
                    // a string and is parsed only when the total is summed.
                    record2.setWeight(marks.get(i).getWeight());
                    record2.setId(marks.get(i).getId());
                    record2.setDateTime(marks.get(i).getDateTime());
                    record2.setColorType(marks.get(i).getColorType());
                    // filteredItems keeps the order of marks, which decides which mark lands in
                    // which slot and which marks the overflow hides.
                    filteredItems.add(record2);
                }
            }
        }

        int size = filteredItems.size();
        // From here the layout depends on how many marks matched and on whether their weights add
        // up to zero.
        if (size > 0) {
            // All five slots are made visible first, and each branch below hides the slots it does
            // not fill.
            holder.slot1.setVisibility(View.VISIBLE);
            holder.slot2.setVisibility(View.VISIBLE);
            holder.slot3.setVisibility(View.VISIBLE);
            holder.slot4.setVisibility(View.VISIBLE);
            holder.slot5.setVisibility(View.VISIBLE);

            // Sums the weights of the matching marks. A null weight adds nothing, while a weight
            // string that is not a number makes parseFloat throw a NumberFormatException, which
            // getView does not catch.
            float count2 = 0.0f;
            for (int i = 0; i < size; i++) {
                if (filteredItems.get(i).getWeight() != null) {
                    count2 += Float.parseFloat(filteredItems.get(i).getWeight());
                }
            }

            // 单位设置不是 "1" 时按 2.2046 换算（kg 转 lb）
            if (!UserPreferences.getWeightUnit().equals("1")) {
                // Example: a total of 70 becomes 154.322 here, which the weight branch shows as
                // 154.
                count2 *= 2.2046F;
            }

            // A zero total means there is no weight slot, and the marks fill the slots starting
            // from the first. This includes a day whose marks all have null weights.
            if (count2 == 0.0F) {
                // label1 gets the normal text colour here, while the weight branch gives it the
                // highlighted colour.
                holder.label1.setTextColor(context.getColor(R.color.colorEditUserInfoText));

                // With one mark, only slot1 stays visible, showing the mark's name on a background
                // picked by its colour type.
                if (size == 1) {
                    holder.slot2.setVisibility(View.INVISIBLE);
                    holder.slot3.setVisibility(View.INVISIBLE);
                    holder.slot4.setVisibility(View.INVISIBLE);
                    holder.slot5.setVisibility(View.INVISIBLE);
                    holder.label1.setText(filteredItems.get(0).getName());

                    // Colour types 0 to 3 each pick one of four background drawables. Any other
                    // value sets nothing, so the slot keeps the background from the item_calendar
                    // layout.
                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot1.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot1.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot1.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot1.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size == 2) {
                    // Two marks fill slots 1 and 2 in list order, and slots 3 to 5 are hidden
                    // again.
                    holder.slot3.setVisibility(View.INVISIBLE);
                    holder.slot4.setVisibility(View.INVISIBLE);
                    holder.slot5.setVisibility(View.INVISIBLE);
                    holder.label1.setText("" + filteredItems.get(0).getName());
                    holder.label2.setText("" + filteredItems.get(1).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot1.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot1.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot1.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot1.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size == 3) {
                    // Three marks fill slots 1 to 3, and the last two slots are hidden.
                    holder.slot4.setVisibility(View.INVISIBLE);
                    holder.slot5.setVisibility(View.INVISIBLE);
                    holder.label1.setText("" + filteredItems.get(0).getName());
                    holder.label2.setText("" + filteredItems.get(1).getName());
                    holder.label3.setText("" + filteredItems.get(2).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot1.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot1.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot1.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot1.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(2).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size == 4) {
                    // Four marks fill slots 1 to 4, and only slot5 is hidden.
                    holder.slot5.setVisibility(View.INVISIBLE);
                    holder.label1.setText("" + filteredItems.get(0).getName());
                    holder.label2.setText("" + filteredItems.get(1).getName());
                    holder.label3.setText("" + filteredItems.get(2).getName());
                    holder.label4.setText("" + filteredItems.get(3).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot1.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot1.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot1.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot1.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(2).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(3).getColorType() == 0) {
                        holder.slot4.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 1) {
                        holder.slot4.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 2) {
                        holder.slot4.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 3) {
                        holder.slot4.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size == 5) {
                    // Five marks fill all five slots, one mark each, with no overflow text.
                    holder.label1.setText("" + filteredItems.get(0).getName());
                    holder.label2.setText("" + filteredItems.get(1).getName());
                    holder.label3.setText("" + filteredItems.get(2).getName());
                    holder.label4.setText("" + filteredItems.get(3).getName());
                    holder.label5.setText("" + filteredItems.get(4).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot1.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot1.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot1.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot1.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(2).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(3).getColorType() == 0) {
                        holder.slot4.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 1) {
                        holder.slot4.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 2) {
                        holder.slot4.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 3) {
                        holder.slot4.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(4).getColorType() == 0) {
                        holder.slot5.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(4).getColorType() == 1) {
                        holder.slot5.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(4).getColorType() == 2) {
                        holder.slot5.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(4).getColorType() == 3) {
                        holder.slot5.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size > 5) {
                    // With more than five marks, slots 1 to 4 show the first four names and slot5
                    // becomes an overflow marker. For seven marks, the names of marks five to
                    // seven are not shown.
                    holder.label1.setText("" + filteredItems.get(0).getName());
                    holder.label2.setText("" + filteredItems.get(1).getName());
                    holder.label3.setText("" + filteredItems.get(2).getName());
                    holder.label4.setText("" + filteredItems.get(3).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot1.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot1.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot1.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot1.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(2).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(3).getColorType() == 0) {
                        holder.slot4.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 1) {
                        holder.slot4.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 2) {
                        holder.slot4.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 3) {
                        holder.slot4.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    // Slot5 takes the background of the fifth mark, although its label shows the
                    // overflow text instead of that mark's name.
                    if (filteredItems.get(4).getColorType() == 0) {
                        holder.slot5.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(4).getColorType() == 1) {
                        holder.slot5.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(4).getColorType() == 2) {
                        holder.slot5.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(4).getColorType() == 3) {
                        holder.slot5.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    // Every mark past the fourth is represented only by this text.
                    holder.label5.setText("...");
                }
            } else {
                // Adding 0.5 before the int cast rounds a positive total to the nearest whole
                // number, with halves going up: 62.4 shows 62 and 62.5 shows 63.
                holder.label1.setText("" + (int) (count2 + 0.5F));
                holder.label1.setTextColor(context.getColor(R.color.colorNavigationbar));
                // Slot1 is now the weight slot with its own background. The marks shift one slot
                // down, so the first mark goes to slot2, the second to slot3 and so on, leaving
                // room for four.
                holder.slot1.setBackgroundResource(R.drawable.weight_bk);

                // With one mark, slots 1 and 2 are used and slots 3 to 5 are hidden.
                if (size == 1) {
                    holder.slot3.setVisibility(View.INVISIBLE);
                    holder.slot4.setVisibility(View.INVISIBLE);
                    holder.slot5.setVisibility(View.INVISIBLE);
                    holder.label2.setText("" + filteredItems.get(0).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size == 2) {
                    // Two marks take slots 2 and 3, and slots 4 and 5 are hidden.
                    holder.slot4.setVisibility(View.INVISIBLE);
                    holder.slot5.setVisibility(View.INVISIBLE);
                    holder.label2.setText("" + filteredItems.get(0).getName());
                    holder.label3.setText("" + filteredItems.get(1).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size == 3) {
                    // Three marks take slots 2 to 4, and slot5 is hidden.
                    holder.slot5.setVisibility(View.INVISIBLE);
                    holder.label2.setText("" + filteredItems.get(0).getName());
                    holder.label3.setText("" + filteredItems.get(1).getName());
                    holder.label4.setText("" + filteredItems.get(2).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(2).getColorType() == 0) {
                        holder.slot4.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 1) {
                        holder.slot4.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 2) {
                        holder.slot4.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 3) {
                        holder.slot4.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size == 4) {
                    // Four marks take slots 2 to 5, so together with the weight every slot is
                    // filled.
                    holder.label2.setText("" + filteredItems.get(0).getName());
                    holder.label3.setText("" + filteredItems.get(1).getName());
                    holder.label4.setText("" + filteredItems.get(2).getName());
                    holder.label5.setText("" + filteredItems.get(3).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(2).getColorType() == 0) {
                        holder.slot4.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 1) {
                        holder.slot4.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 2) {
                        holder.slot4.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 3) {
                        holder.slot4.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(3).getColorType() == 0) {
                        holder.slot5.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 1) {
                        holder.slot5.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 2) {
                        holder.slot5.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 3) {
                        holder.slot5.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }
                } else if (size > 4) {
                    // With five or more marks, the first three names go in slots 2 to 4 and slot5
                    // becomes the overflow marker. With five marks, the fourth and fifth names are
                    // not shown.
                    holder.label2.setText("" + filteredItems.get(0).getName());
                    holder.label3.setText("" + filteredItems.get(1).getName());
                    holder.label4.setText("" + filteredItems.get(2).getName());

                    if (filteredItems.get(0).getColorType() == 0) {
                        holder.slot2.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 1) {
                        holder.slot2.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 2) {
                        holder.slot2.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(0).getColorType() == 3) {
                        holder.slot2.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(1).getColorType() == 0) {
                        holder.slot3.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 1) {
                        holder.slot3.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 2) {
                        holder.slot3.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(1).getColorType() == 3) {
                        holder.slot3.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    if (filteredItems.get(2).getColorType() == 0) {
                        holder.slot4.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 1) {
                        holder.slot4.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 2) {
                        holder.slot4.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(2).getColorType() == 3) {
                        holder.slot4.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    // Slot5 uses the fourth mark's background, the same way the zero-total layout
                    // colours its overflow slot with the next mark's background.
                    if (filteredItems.get(3).getColorType() == 0) {
                        holder.slot5.setBackgroundResource(R.drawable.routine_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 1) {
                        holder.slot5.setBackgroundResource(R.drawable.hiit_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 2) {
                        holder.slot5.setBackgroundResource(R.drawable.stretch_train_bk);
                    } else if (filteredItems.get(3).getColorType() == 3) {
                        holder.slot5.setBackgroundResource(R.drawable.aerobic_train_bk);
                    }

                    // Marks from the fourth onward are represented only by this text.
                    holder.label5.setText("...");
                }
            }
        } else {
            // No mark matched this day, so the slots stay hidden as they were before the scan and
            // the cell shows only the day label.
            holder.slot1.setVisibility(View.INVISIBLE);
            holder.slot2.setVisibility(View.INVISIBLE);
            holder.slot3.setVisibility(View.INVISIBLE);
            holder.slot4.setVisibility(View.INVISIBLE);
            holder.slot5.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Holds the day label and the five slot containers with their labels from the item_calendar
     * layout. slotN is the container and labelN the text inside it, paired by number.
     */
    public static class ViewHolder {
        private final TextView dayText;
        private final RelativeLayout slot1;
        private final RelativeLayout slot2;
        private final RelativeLayout slot3;
        private final RelativeLayout slot4;
        private final RelativeLayout slot5;
        private final TextView label1;
        private final TextView label2;
        private final TextView label3;
        private final TextView label4;
        private final TextView label5;

        /**
         * A missing id leaves the field null, and a view of another type makes the cast throw. The
         * item_calendar layout must provide all eleven ids with these view types.
         */
        public ViewHolder(View view) {
            dayText = (TextView) view.findViewById(R.id.day_view);
            slot1 = (RelativeLayout) view.findViewById(R.id.markup_1_container);
            slot2 = (RelativeLayout) view.findViewById(R.id.markup_2_container);
            slot3 = (RelativeLayout) view.findViewById(R.id.markup_3_container);
            slot4 = (RelativeLayout) view.findViewById(R.id.markup_4_container);
            slot5 = (RelativeLayout) view.findViewById(R.id.markup_5_container);
            label1 = (TextView) view.findViewById(R.id.markup_1_label);
            label2 = (TextView) view.findViewById(R.id.markup_2_label);
            label3 = (TextView) view.findViewById(R.id.markup_3_label);
            label4 = (TextView) view.findViewById(R.id.markup_4_label);
            label5 = (TextView) view.findViewById(R.id.markup_5_label);
        }
    }
}
