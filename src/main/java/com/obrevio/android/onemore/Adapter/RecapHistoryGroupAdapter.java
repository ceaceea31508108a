/*
 * Binds a list of Album.AlbumSlot records into rows that all use one layout, and the fixed
 * viewType field decides which record values fill each row. Every bind first styles the icon and
 * order text from the record's status. It then fills the value, unit and detail texts by mode:
 * mode 2 shows a value derived from weight and count plus a detail line, modes 1 and 4 show a
 * formatted time, and mode 3 shows a count. Mode 2 reads the global unit choice from
 * UserPreferences.getDanwei and compares it with the unitSetting passed in, applying the 2.2046
 * factor when exactly one of them is "1". Views that a branch does not set keep what a recycled
 * holder last showed.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Album;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.util.List;

import static com.obrevio.android.onemore.util.MethodCollectionUtil.calculatingPredictions;
import static com.obrevio.android.onemore.util.MethodCollectionUtil.formatDouble;
import static com.obrevio.android.onemore.util.MethodCollectionUtil.formatDoubleTwo;

public class RecapHistoryGroupAdapter extends RecyclerView.Adapter<RecapHistoryGroupAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to read colors and strings during binding.
     */
    private Context context;
    /**
     * Held by reference, not copied. Each bind reads its slot from here, and getItemCount returns
     * its size.
     */
    private List<Album.AlbumSlot> records;
    /**
     * Only used when viewType is 2. When true, the value is based on the larger of getWeight and
     * getWeightRight, and the detail shows both of them.
     */
    private boolean showTotal;
    /**
     * Read only in mode 2, where it must be non-null. "1" labels the record's own numbers as kg in
     * labelUnit, and any other value labels them as lb.
     */
    private String unitSetting;
    /**
     * Fixed for the adapter's life and separate from RecyclerView's item view type. 1 shows time
     * and distance, 2 a weight value, 3 a count and 4 a time only; any other value fills only the
     * status part of the row.
     */
    private int viewType;

    public RecapHistoryGroupAdapter(Context context,
                                    List<Album.AlbumSlot> records,
                                    boolean showTotal,
                                    String unitSetting,
                                    int viewType) {
        this.context = context;
        this.records = records;
        this.showTotal = showTotal;
        this.unitSetting = unitSetting;
        this.viewType = viewType;
    }

    /**
     * Styles the row from the status, then fills the texts by mode. UserPreferences is read at
     * bind time, so a unit change made elsewhere appears only after rows are rebound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The status must be non-null or equals throws. Values other than "0"–"3" leave the icon,
        // order text and colors as the last bind of this recycled view left them.
        if (records.get(position).getStatus().equals("0")) {
            // Status "0" hides the icon and numbers the row from 1, so position 0 shows "1" and
            // position 4 shows "5".
            holder.icon.setVisibility(View.GONE);
            holder.order.setTextColor(context.getResources().getColor(R.color.C1));
            holder.order.setText(String.valueOf(position+1));
            holder.detailText.setTextColor(context.getResources().getColor(R.color.C6));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.C6));
        } else if (records.get(position).getStatus().equals("1")) {
            // Status "1" replaces the number with the current string and uses C3 for the order,
            // detail and tag alike.
            holder.icon.setVisibility(View.GONE);
            holder.order.setTextColor(context.getResources().getColor(R.color.C3));
            holder.order.setText(context.getString(R.string.current));

            holder.detailText.setTextColor(context.getResources().getColor(R.color.C3));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.C3));

        } else if (records.get(position).getStatus().equals("2")) {
            // Statuses "2" and "3" share the C7 colors and order string and differ only in the
            // icon drawable.
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.hide_trophyg);
            holder.order.setTextColor(context.getResources().getColor(R.color.C7));
            holder.order.setText(context.getString(R.string.__b));

            holder.detailText.setTextColor(context.getResources().getColor(R.color.C7));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.C7));

        } else if (records.get(position).getStatus().equals("3")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.medal);
            holder.order.setTextColor(context.getResources().getColor(R.color.C7));
            holder.order.setText(context.getString(R.string.__b));

            holder.detailText.setTextColor(context.getResources().getColor(R.color.C7));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.C7));

        }

        // weightRight is compared against the weight when showTotal is set.
        float weight = records.get(position).getWeight();
        // count holds the same value as the getNumber calls below; it only picks between the raw
        // path and the calculatingPredictions path.
        int count = records.get(position).getNumber();
        float rm = records.get(position).getWeightRight();

        // Mode 2 sets unitText, valueText, labelUnit and detailText from weight, weightRight and
        // count, and sets tagText from getRpe.
        if (viewType == 2) {
            String label = records.get(position).getRpe();
            // A null or "0" label hides the tag. Any other label is shown with an "@" prefix, so
            // "8" appears as "@8".
            if (label == null || label.equals("0")) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText("@" + label);
            }

            // With showTotal set, the larger of weight and rm feeds the value, and a tie picks
            // weight. For weight 60 and rm 62.5 the rm branch below runs.
            if (showTotal) {

                if (weight >= rm) {

                    // Both arms of the login-status check run the same steps, so the value depends
                    // only on getDanwei, count and unitSetting.
                    if (UserPreferences.getLoginStatus() == 0) {
                        // getDanwei "1" sets unitText to kg. The record value is shown as is when
                        // unitSetting is also "1", and divided by 2.2046 otherwise.
                        if (UserPreferences.getDanwei().equals("1")) {
                            holder.unitText.setText("kg");
                            // Above 30 the converted weight is shown directly; at 30 or fewer it
                            // goes through calculatingPredictions with the count. With weight 100,
                            // count 31 and unitSetting "2", the shown value is formatDouble(100 /
                            // 2.2046), about 45.36.
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(weight));
                                } else {
                                    holder.valueText.setText(formatDouble(weight/2.2046f));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(weight, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(weight/2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }
                        } else {
                            // Any other getDanwei sets unitText to lb and multiplies by 2.2046
                            // only when unitSetting is "1". For example, weight 50 with
                            // unitSetting "1" gives about 110.23 before formatting.
                            holder.unitText.setText("lb");
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(weight*2.2046f));
                                } else {
                                    holder.valueText.setText(formatDouble(weight));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(weight*2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(weight, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }
                        }

                    } else {
                        if (UserPreferences.getDanwei().equals("1")) {
                            holder.unitText.setText("kg");
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(weight));
                                } else {
                                    holder.valueText.setText(formatDouble(weight/2.2046f));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(weight, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(weight/2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }
                        } else {
                            holder.unitText.setText("lb");
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(weight*2.2046f));
                                } else {
                                    holder.valueText.setText(formatDouble(weight));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(weight*2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(weight, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }
                        }
                    }

                    // labelUnit follows unitSetting while unitText follows getDanwei, because the
                    // detail shows the record's own numbers without conversion. Both arms build
                    // the same "(weight / rm)   ×   count" text.
                    if (unitSetting.equals("1")) {
                        holder.labelUnit.setText("kg");
                        holder.detailText.setText("(" + formatDoubleTwo(weight) + " / " + formatDoubleTwo(rm) + ")" + "   " + "×" + "   " + records.get(position).getNumber());

                    } else {
                        holder.labelUnit.setText("lb");
                        holder.detailText.setText("(" + formatDoubleTwo(weight) + " / " + formatDoubleTwo(rm) + ")" + "   " + "×" + "   " + records.get(position).getNumber());
                    }
                } else {

                    // Here rm is the larger value and takes weight's place, passing through the
                    // same getDanwei, count and unitSetting choices as the branch above.
                    if (UserPreferences.getLoginStatus() == 0) {
                        if (UserPreferences.getDanwei().equals("1")) {
                            holder.unitText.setText("kg");
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(rm));
                                }else {
                                    holder.valueText.setText(formatDouble(rm/ 2.2046f));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(rm, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(rm/ 2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }

                        } else {
                            holder.unitText.setText("lb");
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(rm * 2.2046f));
                                } else {
                                    holder.valueText.setText(formatDouble(rm));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(rm * 2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(rm, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }

                        }
                    } else {
                        if (UserPreferences.getDanwei().equals("1")) {
                            holder.unitText.setText("kg");
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(rm));
                                }else {
                                    holder.valueText.setText(formatDouble(rm/ 2.2046f));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(rm, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(rm/ 2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }

                        } else {
                            holder.unitText.setText("lb");
                            if (count > 30) {
                                if (unitSetting.equals("1")) {
                                    holder.valueText.setText(formatDouble(rm * 2.2046f));
                                } else {
                                    holder.valueText.setText(formatDouble(rm));
                                }
                            } else {
                                if (unitSetting.equals("1")) {
                                    float w = calculatingPredictions(rm * 2.2046f, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                } else {
                                    float w = calculatingPredictions(rm, records.get(position).getNumber());
                                    holder.valueText.setText(formatDouble(w));
                                }
                            }

                        }
                    }

                    // The detail is identical in both showTotal branches, so it still lists weight
                    // first and rm second whichever one fed the value.
                    if (unitSetting.equals("1")) {
                        holder.labelUnit.setText("kg");
                        holder.detailText.setText("(" + formatDoubleTwo(weight) + " / " + formatDoubleTwo(rm) + ")" + "   " + "×" + "   " + records.get(position).getNumber());
                    } else {
                        holder.labelUnit.setText("lb");
                        holder.detailText.setText("(" + formatDoubleTwo(weight) + " / " + formatDoubleTwo(rm) + ")" + "   " + "×" + "   " + records.get(position).getNumber());
                    }
                }
            } else {

                // Without showTotal only weight feeds the value, and rm is not read for display.
                if (UserPreferences.getLoginStatus() == 0) {
                    if (UserPreferences.getDanwei().equals("1")) {
                        holder.unitText.setText("kg");
                        if (count > 30) {
                            if (unitSetting.equals("1")) {
                                holder.valueText.setText(formatDouble(weight));
                            }else {
                                holder.valueText.setText(formatDouble(weight/ 2.2046f));
                            }
                        } else {
                            if (unitSetting.equals("1")) {
                                float w = calculatingPredictions(weight, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            } else {
                                float w = calculatingPredictions(weight/ 2.2046f, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            }
                        }

                    } else {
                        holder.unitText.setText("lb");
                        if (count > 30) {
                            if (unitSetting.equals("1")) {
                                holder.valueText.setText(formatDouble(weight * 2.2046f));
                            } else {
                                holder.valueText.setText(formatDouble(weight));
                            }
                        } else {
                            if (unitSetting.equals("1")) {
                                float w = calculatingPredictions(weight * 2.2046f, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            } else {
                                float w = calculatingPredictions(weight, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            }
                        }
                    }
                } else {
                    if (UserPreferences.getDanwei().equals("1")) {
                        holder.unitText.setText("kg");
                        if (count > 30) {
                            if (unitSetting.equals("1")) {
                                holder.valueText.setText(formatDouble(weight));
                            }else {
                                holder.valueText.setText(formatDouble(weight/ 2.2046f));
                            }
                        } else {
                            if (unitSetting.equals("1")) {
                                float w = calculatingPredictions(weight, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            } else {
                                float w = calculatingPredictions(weight/ 2.2046f, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            }
                        }

                    } else {
                        holder.unitText.setText("lb");
                        if (count > 30) {
                            if (unitSetting.equals("1")) {
                                holder.valueText.setText(formatDouble(weight * 2.2046f));
                            } else {
                                holder.valueText.setText(formatDouble(weight));
                            }
                        } else {
                            if (unitSetting.equals("1")) {
                                float w = calculatingPredictions(weight * 2.2046f, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            } else {
                                float w = calculatingPredictions(weight, records.get(position).getNumber());
                                holder.valueText.setText(formatDouble(w));
                            }
                        }
                    }
                }

                // The detail drops the parenthesised pair and shows "weight   ×   count".
                if (unitSetting.equals("1")) {
                    holder.labelUnit.setText("kg");
                    holder.detailText.setText(formatDoubleTwo(weight) + "   " + "×" + "   " + records.get(position).getNumber());

                } else {
                    holder.labelUnit.setText("lb");
                    holder.detailText.setText(formatDoubleTwo(weight) + "   " + "×" + "   " + records.get(position).getNumber());
                }
            }
        } else if (viewType == 1) {
            // Mode 1 shows a time and a distance with no value, units or tag.
            holder.tagText.setVisibility(View.GONE);
            // Blanks the value and unit texts, so rows in this mode never show them.
            clearTexts(holder);
            // The distance is printed with formatDoubleTwo and no unit text.
            float distance = records.get(position).getDistance();
            // getSportTime holds the raw time, which getOrganizedTime formats for display.
            String time = MethodCollectionUtil.getOrganizedTime(records.get(position).getSportTime());

            // Built as "time x distance" with a plain x, unlike the "×" sign used in mode 2.
            holder.detailText.setText(time + " x " + formatDoubleTwo(distance));

        } else if (viewType == 3) {
            // Uses the same tag rule as mode 2: a null or "0" label hides it.
            String label = records.get(position).getRpe();
            if (label == null || label.equals("0")) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText("@" + label);
            }
            clearTexts(holder);
            // Mode 3 shows only the count from getNumber, plus the tag when there is one.
            int setCount = records.get(position).getNumber();
            holder.detailText.setText(setCount + "");
        } else if (viewType == 4) {
            // Mode 4 hides the tag, blanks the same texts and shows only the formatted time.
            holder.tagText.setVisibility(View.GONE);
            clearTexts(holder);
            String time = MethodCollectionUtil.getOrganizedTime(records.get(position).getSportTime());
            holder.detailText.setText(time);
        }

    }

    /**
     * Sets valueText, unitText and labelUnit to null. Modes 1, 3 and 4 call it so that text from
     * layout defaults or an earlier bind does not remain.
     */
    private void clearTexts(ViewHolder holder) {
        holder.valueText.setText(null);
        holder.unitText.setText(null);
        holder.labelUnit.setText(null);
    }

    /**
     * Every row inflates the same layout; the mode only changes what onBindViewHolder fills in.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recap_list_item_one, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Reads the list size at call time, so the caller must notify the adapter after changing the
     * list.
     */
    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the row's seven views once per holder, so each bind only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView order, detailText, tagText;
        private TextView labelUnit, valueText, unitText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            order = itemView.findViewById(R.id.order);
            detailText = itemView.findViewById(R.id.detail);
            labelUnit = itemView.findViewById(R.id.rm_unit);
            valueText = itemView.findViewById(R.id.rm_value);
            unitText = itemView.findViewById(R.id.unit);
            tagText = itemView.findViewById(R.id.tag);
        }
    }

}
