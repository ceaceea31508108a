/*
 * Lists program folders as choices for a move target. Each row shows the folder name, a selected
 * or unselected icon from its check state, and a count line whose wording depends on the folder
 * type. A tap reports the row position to the FolderSelectListener held by the AppDataManager
 * singleton, which is looked up at click time. The icon only reflects checkState, so it changes
 * when that value is updated and the row is rebound.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ProgramFolder;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

public class MoveProgramToFolderAdapter extends RecyclerView.Adapter<MoveProgramToFolderAdapter.ViewHolder> {
    /**
     * Folders to show. getItemCount reads its size, so it must not be null.
     */
    private List<ProgramFolder> programs;
    private Context context;

    public MoveProgramToFolderAdapter(Context context, List<ProgramFolder> programs) {
        this.context = context;
        this.programs = programs;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView nameText,countText;
        private ImageView iconImage;

        public ViewHolder(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.moveProgramFolderItemlayout);
            nameText = view.findViewById(R.id.FolderNameTextView);
            iconImage = view.findViewById(R.id.item_choose_selectpng);
            countText = view.findViewById(R.id.CountTextView);
        }
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(programs.get(position).getName());

        // checkState must be non-null. Only the exact string "yes" shows the selected icon;
        // anything else, including "YES", shows the unselected one.
        if (programs.get(position).getCheckState().equals("yes")) {
            holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.warkoutplan_selected_icon));
        } else {
            holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.warkoutplan_unselected_icon));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.FolderSelectListener listener = AppDataManager.getInstance().getFolderSelectListener();
                if (listener != null) {
                    listener.onFolderSelected(position);
                }
            }
        });

        // type must be non-null. WEEK folders show the number of days that
        // MethodCollectionUtil.getDaysAWeek derives from weekDays, between the two DayAWeek
        // strings. FOLDER and every other type show the folder's count followed by
        // WorkoutCountInFolder, so the count is used only outside WEEK.
        int foldersCount = programs.get(position).getCount();
        if (programs.get(position).getType().equals("WEEK")) {
            int daysPerWeek = MethodCollectionUtil.getDaysAWeek(programs.get(position).getWeekDays());
            holder.countText.setText(context.getString(R.string.DayAWeek1) +daysPerWeek+ context.getString(R.string.DayAWeek2));
        } else if (programs.get(position).getType().equals("FOLDER")) {
            holder.countText.setText(foldersCount + context.getString(R.string.WorkoutCountInFolder));
        } else {
            holder.countText.setText(foldersCount + context.getString(R.string.WorkoutCountInFolder));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the row's XML layout parameters
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcv_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }
}
