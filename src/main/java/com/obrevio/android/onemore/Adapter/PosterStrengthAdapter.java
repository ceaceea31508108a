/*
 * Shows one card per poster entry in one of three layouts, picked by the mode string. "TRAIN"
 * binds Project modules as a numbered header with a set count, a total load and a nested
 * PosterStrengthGroupAdapter list of the sets. "AEROBIC" binds Project modules as a name, a time
 * taken from the first layer and a lap line. Any other mode binds HiitItem2 entries as rest or
 * plain cards. The mode also decides which of the two lists getItemCount and onBindViewHolder
 * read, so only the list that matches the mode is used. Text colors follow each item's theme
 * index: 0 and 1 have their own colors, and every other value falls into a last branch.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HiitItem2;
import com.obrevio.android.onemore.model.Project;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterStrengthAdapter extends RecyclerView.Adapter<PosterStrengthAdapter.StrengthViewHolder> {
    private Context context;
    /**
     * Project modules read in the "TRAIN" and "AEROBIC" modes. The list is held as passed in, and
     * the adapter position indexes straight into it.
     */
    private List<Project> trainingDays;
    /**
     * Compared with equals in every create, bind and count call, so it must be non-null. "TRAIN"
     * and "AEROBIC" must match exactly, and any other value means the rest layout.
     */
    private String mode;
    /**
     * HiitItem2 entries, read only when the mode is neither "TRAIN" nor "AEROBIC".
     */
    private List<HiitItem2> strengthItems;
    /**
     * Running sum for the TRAIN card being bound. It is a single field shared by all holders, and
     * it is zeroed at the start of each TRAIN bind so that one card's total never adds into the
     * next.
     */
    private float totalWeight = 0;

    public PosterStrengthAdapter(Context context, List<HiitItem2> strengthItems, List<Project> trainingDays, String mode) {
        this.context = context;
        this.trainingDays = trainingDays;
        this.mode = mode;
        this.strengthItems = strengthItems;
    }

    /**
     * Holds views for all three layouts. findViewById returns null for ids missing from the
     * inflated layout, so only the fields of the current mode's layout are non-null, and each bind
     * branch touches only those.
     */
    class StrengthViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout strengthLayout;
        private RecyclerView recyclerView;
        private PosterStrengthGroupAdapter groupAdapter;
        private TextView nameText, indexText, setsText, weightText;//力量的模块名称、第几个、共计几组、总的重量
        private TextView aerobicNameText, aerobicDetailText, aerobicTimeText;
        private RelativeLayout cardLayout;
        private  TextView itemNameText, itemDurationText;//休息时候的文本
        /**
         * Belongs to the holder. The nested group adapter keeps a reference to this list, so it is
         * cleared and refilled on each bind instead of being replaced.
         */
        private List<Project.Brush> groupItems = new ArrayList<>();//每一组的model数据集合
        public StrengthViewHolder(View itemView) {
            super(itemView);
            strengthLayout = itemView.findViewById(R.id.item_strength_layout);
            recyclerView = itemView.findViewById(R.id.item_strength_rv);
            nameText = itemView.findViewById(R.id.item_strength_name);
            indexText = itemView.findViewById(R.id.item_strength_index);
            setsText = itemView.findViewById(R.id.item_strength_sets);
            weightText = itemView.findViewById(R.id.item_strength_weight);
            aerobicNameText = itemView.findViewById(R.id.item_aerobic_name);
            aerobicDetailText = itemView.findViewById(R.id.item_aerobic_detail);
            aerobicTimeText = itemView.findViewById(R.id.item_aerobic_time);

            cardLayout = itemView.findViewById(R.id.rest_card);
            itemNameText = itemView.findViewById(R.id.item_name);
            itemDurationText = itemView.findViewById(R.id.item_duration);
        }
    }

    @Override
    public StrengthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mode.equals("TRAIN")) {
            view = LayoutInflater.from(context).inflate(R.layout.strength_item_layout, parent, false);
        } else if (mode.equals("AEROBIC")) {
            view = LayoutInflater.from(context).inflate(R.layout.aerobic_item_layout, parent, false);//有氧
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.poster_strength_card_item_layout, parent, false);//休息
        }
        return new StrengthViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(StrengthViewHolder holder, int position) {
        int level;
        // level is the theme index. 0 and 1 have their own colors, and any other value falls into
        // the last scheme. Colors are set on every bind because holders are recycled.
        if (mode.equals("TRAIN")) {
            level = trainingDays.get(position).getThemeIndex();
            if (level == 0) {
                holder.nameText.setTextColor(context.getColor(R.color.save_pb_bg_button));
                holder.setsText.setTextColor(context.getColor(R.color.gray_A5));
                holder.weightText.setTextColor(context.getColor(R.color.gray_A5));
                holder.indexText.setTextColor(context.getColor(R.color.save_pb_bg_button));
            } else if (level == 1) {
                holder.nameText.setTextColor(context.getColor(R.color.editplan_save));
                holder.setsText.setTextColor(context.getColor(R.color.body_circle_center_male));
                holder.weightText.setTextColor(context.getColor(R.color.body_circle_center_male));
                holder.indexText.setTextColor(context.getColor(R.color.editplan_save));
            } else {
                holder.nameText.setTextColor(context.getColor(R.color.gray_7E));
                holder.setsText.setTextColor(context.getColor(R.color.gray_6F));
                holder.weightText.setTextColor(context.getColor(R.color.gray_6F));
                holder.indexText.setTextColor(context.getColor(R.color.save_pb_bg_button));
            }
            //strength 训练
            totalWeight = 0;//每次加载先置0
            holder.indexText.setText((position + 1) + "");//模块的index从1开始
            //计算组数
            holder.setsText.setText(trainingDays.get(position).getLayers().size() + context.getString(R.string.sets));
            holder.nameText.setText(trainingDays.get(position).getName());

            //计算总训练容量,需要进行单位的判断，最后以lb进行切换
            if (trainingDays.get(position).getType() == 2) {//是训练 才有总训练容量
                // The view is made visible again here because a recycled holder may have hidden it
                // for a module of another type.
                holder.weightText.setVisibility(View.VISIBLE);
                // Unit "1" sums in kilograms as stored, and any other unit value multiplies each
                // term by 2.2046 to give pounds. Unilateral modules add the second weight to the
                // first weight before multiplying by the reps.
                if (trainingDays.get(position).getUnit().equals("1")) {//kg
                    //单边  不单边
                    if (trainingDays.get(position).isUnilateral()) {// 单边
                        for (int j = 0; j < trainingDays.get(position).getLayers().size(); j++) {
                            // Example: a set of 20 and 15 with 10 reps adds (20 + 15) × 10 = 350
                            // to the total.
                            totalWeight = totalWeight + (trainingDays.get(position).getLayers().get(j).getWeight() + trainingDays.get(position).getLayers().get(j).getSecondWeight()) * trainingDays.get(position).getLayers().get(j).getReps();
                        }
                    } else {//双边
                        for (int j = 0; j < trainingDays.get(position).getLayers().size(); j++) {
                            // Example: two sets of 50 with 5 reps each give 250 + 250 = 500, shown
                            // with a "kg" suffix.
                            totalWeight = totalWeight + trainingDays.get(position).getLayers().get(j).getWeight() * trainingDays.get(position).getLayers().get(j).getReps();
                        }
                    }
                    holder.weightText.setText(MethodCollectionUtil.formatDouble(totalWeight) + "kg");
                } else {//lb  转换为lb计算
                    if (trainingDays.get(position).isUnilateral()) {
                        for (int j = 0; j < trainingDays.get(position).getLayers().size(); j++) {
                            // Each term is converted on its own, so the 350 from the example above
                            // adds about 350 × 2.2046 ≈ 771.6 to the pound total.
                            totalWeight = totalWeight + (trainingDays.get(position).getLayers().get(j).getWeight() + trainingDays.get(position).getLayers().get(j).getSecondWeight()) * trainingDays.get(position).getLayers().get(j).getReps() * 2.2046f;
                        }
                    } else {//双边
                        for (int j = 0; j < trainingDays.get(position).getLayers().size(); j++) {
                            totalWeight = totalWeight + trainingDays.get(position).getLayers().get(j).getWeight() * trainingDays.get(position).getLayers().get(j).getReps() * 2.2046f;
                        }
                    }
                    holder.weightText.setText(MethodCollectionUtil.formatDouble(totalWeight) + "lb");
                }
            } else {
                // Only type 2 modules show a total. Hiding the view here also hides any total left
                // over from a recycled holder.
                holder.weightText.setVisibility(View.GONE);
            }

            //设置每组的信息
            holder.groupItems.clear();
            // The holder list is refilled in place so the reference held by the group adapter
            // stays the same. Because groupAdapter is set to null just before the check, the first
            // branch runs, and a new group adapter and layout manager are attached on each bind.
            holder.groupAdapter = null;
            holder.groupItems.addAll(trainingDays.get(position).getLayers());
            if (holder.groupAdapter == null) {
                // The group adapter receives the module's type, its unilateral flag, its unit and
                // this card's level. Each set row therefore uses the same unit conversion and
                // colors as the total above it.
                holder.groupAdapter = new PosterStrengthGroupAdapter(context, position, holder.groupItems, trainingDays.get(position).getType(), trainingDays.get(position).isUnilateral(), trainingDays.get(position).getUnit(), level);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(holder.groupAdapter);
                cn.we.swipe.helper.c_2.a(holder.recyclerView).e(2);
            } else {
                holder.groupAdapter.updatePosition(position);
                holder.groupAdapter.notifyDataSetChanged();
            }
        } else if (mode.equals("AEROBIC")) {
            level = trainingDays.get(position).getThemeIndex();
            if (level == 0) {
                holder.aerobicNameText.setTextColor(context.getColor(R.color.save_pb_bg_button));
                holder.aerobicDetailText.setTextColor(context.getColor(R.color.save_pb_bg_button));
                holder.aerobicTimeText.setTextColor(context.getColor(R.color.save_pb_bg_button));
            } else if (level == 1) {
                holder.aerobicNameText.setTextColor(context.getColor(R.color.editplan_save));
                holder.aerobicDetailText.setTextColor(context.getColor(R.color.editplan_save));
                holder.aerobicTimeText.setTextColor(context.getColor(R.color.editplan_save));
            } else {
                holder.aerobicNameText.setTextColor(context.getColor(R.color.gray_7E));
                holder.aerobicDetailText.setTextColor(context.getColor(R.color.gray_7E));
                holder.aerobicTimeText.setTextColor(context.getColor(R.color.gray_7E));
            }

            holder.aerobicNameText.setText(trainingDays.get(position).getName());
            // Only the first layer is read. Its duration is truncated to an int before formatting,
            // and its lap time decides the detail line. A non-null list must hold at least one
            // layer, since get(0) is called without a size check.
            if (trainingDays.get(position).getLayers() != null) {
                float totalSec = trainingDays.get(position).getLayers().get(0).getDuration();
                int laps = trainingDays.get(position).getLayers().get(0).getLapTime();
                String timeStr = MethodCollectionUtil.changeInTimeToStr((int) totalSec);
                holder.aerobicTimeText.setText(timeStr);
                // A lap time of 0 shows the no-lap text. Otherwise the lap count label and the
                // lapper label followed by the per-lap time from changeSecToSecMin are joined with
                // "、".
                if (laps == 0) {
                    holder.aerobicDetailText.setText(context.getString(R.string.no_lap));
                } else {
                    String lapper = MethodCollectionUtil.changeSecToSecMin(context, laps);
                    holder.aerobicDetailText.setText(context.getString(R.string.laps_count) + "、" + context.getString(R.string.lapper) + lapper);
                }
            }
        } else {//休息
            // Rest mode indexes strengthItems instead of trainingDays. The item type here is a
            // String, so "2" is compared as text.
            int colorOri = strengthItems.get(position).getThemeIndex();//current theme index
            holder.itemNameText.setText(strengthItems.get(position).getName());//模块名字
            // The duration is printed as it is with an "s" suffix, so 30 becomes "30s".
            holder.itemDurationText.setText(strengthItems.get(position).getDuration() + "s");//时间
            if (strengthItems.get(position).getType().equals("2")) {//训练模块中的休息模块
                // Type "2" cards get the drawable background. Other cards set the background to
                // null, which clears a background left on a recycled holder by a type "2" item.
                holder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.persion_history_backage));
                if (colorOri == 0) {
                    //字体颜色变灰
                    holder.itemNameText.setTextColor(context.getResources().getColor(R.color.save_pb_bg_button));
                    holder.itemDurationText.setTextColor(context.getResources().getColor(R.color.gray_99));
                } else if (colorOri == 1) {
                    //字体颜色变蓝
                    holder.itemNameText.setTextColor(context.getResources().getColor(R.color.editplan_save));
                    holder.itemDurationText.setTextColor(context.getResources().getColor(R.color.editplan_save));
                } else {
                    //字体颜色变黑
                    holder.itemNameText.setTextColor(context.getResources().getColor(R.color.save_pb_bg_button));
                    holder.itemDurationText.setTextColor(context.getResources().getColor(R.color.save_pb_bg_button));

                }
            } else {//普通模块
                holder.cardLayout.setBackground(null);
                if (colorOri == 0) {
                    //字体颜色变白色
                    holder.itemNameText.setTextColor(context.getResources().getColor(R.color.save_pb_bg_button));
                    holder.itemDurationText.setTextColor(context.getResources().getColor(R.color.save_pb_bg_button));
                } else if (colorOri == 1) {
                    //字体颜色变蓝
                    holder.itemNameText.setTextColor(context.getResources().getColor(R.color.editplan_save));
                    holder.itemDurationText.setTextColor(context.getResources().getColor(R.color.editplan_save));

                } else {
                    //暂停颜色变黑
                    holder.itemNameText.setTextColor(context.getResources().getColor(R.color.gray_7E));
                    holder.itemDurationText.setTextColor(context.getResources().getColor(R.color.gray_7E));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same mode split as onBindViewHolder, so the count always comes from the list
        // that binding indexes.
        if (mode.equals("TRAIN") || mode.equals("AEROBIC")) {
            return trainingDays.size();
        } else {
            return strengthItems.size();
        }
    }
}
